/*
 * Reports device facts: a token derived only from Build fields and the serial number, the external
 * storage path, and network availability and type read from ConnectivityManager. The methods are
 * independent static lookups with no shared state. Each one first lets PatchProxy answer the call
 * when a loaded patch covers it, and runs its own body otherwise.
 */
package cn.fenvonix.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.fenvonix.common.crypt.MD5Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.UUID;

/**
 * 获取设备的一些状态信息
 */
@SuppressWarnings("unused")
public class DeviceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getToken(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 497,
                new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only null is checked. context is not read otherwise, so the token depends on Build
        // values alone and is the same on every call on one device.
        if (context == null)
            return null;
        // Each field length adds its last decimal digit after the leading 35, giving a
        // 15-character string: a 7-character MODEL adds 7 and a 12-character BOARD adds 2.
        int m = 10;
        String rndToken = "35" + (Build.BOARD.length() % m)
                + (Build.BRAND.length() % m) + (Build.CPU_ABI.length() % m)
                + (Build.DEVICE.length() % m) + (Build.DISPLAY.length() % m)
                + (Build.HOST.length() % m) + (Build.ID.length() % m)
                + (Build.MANUFACTURER.length() % m)
                + (Build.MODEL.length() % m) + (Build.PRODUCT.length() % m)
                + (Build.TAGS.length() % m) + (Build.TYPE.length() % m)
                + (Build.USER.length() % m);

        String serial = "serial";
        String token = null;

        try {
            // Read by reflection. If the lookup fails, or the value is null so toString throws,
            // serial keeps its default and token stays null.
            serial = Build.class.getField("SERIAL").get(null).toString();
            // Each int hashCode is widened to long for one UUID half, and a negative hash
            // sign-extends: -5 becomes 0xFFFFFFFFFFFFFFFB.
            token = new UUID(rndToken.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 读取序列号失败时使用默认值 "serial"
        }

        // After a failed read this builds the UUID from the default serial, so a token is always
        // produced.
        if (TextUtils.isEmpty(token)) {
            token = new UUID(rndToken.hashCode(), serial.hashCode()).toString();
        }

        // 增加MD5加密
        token = MD5Utils.MD5(token);

        return token;

    }

    public static File getSDCardPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 498,
                new Class[0], File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        // Returns the path without checking whether the storage is mounted or readable.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 检测网络状态
     *
     * @param context 当前上下文
     * @return true:可用, false: 不可用
     */
    public static boolean isNetworkAvalible(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 499,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unlike the other checks, context is not null-checked here, so null throws
        // NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo sInfo = cm.getActiveNetworkInfo();
            // isAvailable reports that connectivity is possible, which can be true before a
            // connection is established.
            return sInfo != null ? sInfo.isAvailable() : false;
        }
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    public static boolean isWifiConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 500,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                // Looks up the Wi-Fi network even when it is not the active one; a device without
                // Wi-Fi gets null here and the method returns false.
                NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null) {
                    return netInfo.isAvailable();
                }
            }
        }

        return false;
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    public static boolean isMobileConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 501,
                new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                // Same lookup as isWifiConnected for the mobile network, and also based on
                // isAvailable rather than on an established connection.
                NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null) {
                    return netInfo.isAvailable();
                }
            }
        }

        return false;
    }

    /**
     * Get Connected Type
     *
     * @return the type of the active network, or -1 if none is available
     */
    public static int getConnectedType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 502,
                new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    // Returns a ConnectivityManager TYPE_ constant such as TYPE_MOBILE (0) or
                    // TYPE_WIFI (1). The -1 below covers a null context or manager, no active
                    // network, or one that is not available.
                    return netInfo.getType();
                }
            }
        }
        return -1;
    }

}
