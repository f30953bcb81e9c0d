/*
 * Static helpers that read facts about the running app from the Android PackageManager, resources
 * and asset manager: its icon, version name and code, package name, a SHA-1 fingerprint of its
 * signing certificate, permission state, manifest meta-data values, screen size, whether its task
 * is in front, and asset text. Every method first calls PatchProxy.proxy with its arguments, their
 * types and its return type. When that result reports isSupported, the method returns the proxied
 * value and its own body never runs. Apart from the static changeQuickRedirect field no state is
 * shared. Lookup failures are caught inside each method and turned into a fallback such as null,
 * 0, false or an empty string.
 */
package cn.fenvonix.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * app相关工具类
 */
public class AppUtils {
    /**
     * Handed to PatchProxy.proxy at the start of every method here. Whenever the returned
     * PatchProxyResult reports isSupported, the method returns that result instead of running its
     * own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取此应用中的图标
     *
     * @return
     */
    public static Drawable getAppIcon(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 463, new Class[]{Context.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        // Looks up this package's own ApplicationInfo with no flags and lets it load the icon
        // through the same PackageManager. A NameNotFoundException is printed and the method falls
        // through to null, so callers must handle a null Drawable. The context must be non-null
        // because it is dereferenced at once.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得此应用程序的版本名称
     *
     * @return
     */
    public static String getAppVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 464, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // versionName is taken from the package's PackageInfo fetched with no flags. A missing
            // package also ends in null after the stack trace is printed.
            return pm.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getDisplayWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 465, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Width in pixels from the context's resources' display metrics. Unlike most methods here,
        // a null context is tolerated and yields 0.
        return context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
    }

    public static int getDisplayHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 466, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Same rule as getDisplayWidth: height in pixels from the display metrics, or 0 for a null
        // context.
        return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
    }

    /**
     * 获得此应用程序的包名称
     *
     * @return
     */
    public static String getAppPackageName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 467, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        //get packageName
        return context.getPackageName();
    }

    /**
     * 获取此应用程序签名的SHA1值
     *
     * @return
     */
    public static String getAppSignSHA1(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 468, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // GET_SIGNATURES is needed so that packageInfo.signatures is filled in; without it the
            // indexing below would fail.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signer is hashed and any further certificates are ignored. An empty
            // or missing array throws, and the catch-all below turns that into a null return.
            Signature sign3 = signs[0];
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(sign3.toByteArray());
            byte[] publicKey = messageDigest.digest();
            // SHA-1 yields 20 bytes, which toHexString turns into 40 uppercase hex digits with no
            // separators. For example, a digest starting with bytes 0x0A 0xFF begins "0AFF".
            String sha1 = HexUtils.toHexString(publicKey);
            return sha1;
        } catch (Exception e) {
            // Any failure, including an unavailable digest algorithm, ends in a null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得此应用程序的版本代码
     *
     * @return
     */
    public static int getAppVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 469, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        //getVersionCode
        try {
            // versionCode is the int from the manifest. A missing package also returns 0, so a 0
            // result cannot tell the two cases apart.
            return pm.getPackageInfo(packageName, 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean checkPermission(Context context, String paramString) {
        // Starts true and is cleared only when the check does not report a grant.
        boolean bool = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, paramString}, null, changeQuickRedirect, true, 476, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            int i = context.getPackageManager().checkPermission(paramString, context.getPackageName());
            // PackageManager.checkPermission returns PERMISSION_GRANTED, whose value is 0, when
            // this package holds paramString. Any other value, such as PERMISSION_DENIED (-1),
            // gives false.
            if (i != 0) {
                bool = false;
            }
            return bool;
        } catch (Throwable e) {
            // Any Throwable, including a NullPointerException from a null context, is logged under
            // this class's name and reported as not granted.
            Log.e(AppUtils.class.getName(), "checkPermission error", e);
        }
        return false;
    }

    /**
     * 取meta-data应用程序级别的布尔数据，它需要先在
     * AndroidManifest.xml，例如：
     * <meta-data android:name="channel_id" android:value="12" />
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getAppBooleanData(Context context, String key, boolean defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 471, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            // GET_META_DATA is needed for metaData to be filled from the manifest's
            // application-level meta-data entries.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // When the application has no meta-data at all, the result is false whatever defValue
            // is. defValue only applies when meta-data exists but lacks key or holds a non-boolean
            // value under it.
            if (info == null || info.metaData == null) {
                return false;
            }
            return info.metaData.getBoolean(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package also gives false, not defValue.
        return false;
    }

    /**
     * get double from meta data in AndroidManifest.xml
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static double getAppDoubleData(Context context, String key,
                                          double defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Double(defValue)}, null, changeQuickRedirect, true, 474, new Class[]{Context.class, String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null) {
                // As in getAppBooleanData, the absence of all meta-data gives 0 rather than
                // defValue.
                return 0;
            }
            // Bundle.getDouble returns defValue when key is absent or maps to a value of another
            // type.
            return info.metaData.getDouble(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * get long from meta data in AndroidManifest.xml
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static long getAppLongData(Context context, String key, long defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Long(defValue)}, null, changeQuickRedirect, true, 473, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null) {
                return 0;
            }
            // Bundle.getLong returns defValue when key is absent or maps to a value of another
            // type. With no meta-data or a missing package the result is 0.
            return info.metaData.getLong(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * get String from meta data in AndroidManifest.xml
     *
     * @param context
     * @param key
     * @return
     */
    public static String getAppStringData(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 472, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info == null || info.metaData == null) {
                // With no meta-data the result is the empty string. When meta-data exists but key
                // is absent, Bundle.getString returns null, so callers can see either value for a
                // missing key.
                return "";
            }
            return info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * is Top Running
     *
     * @param context
     * @return
     */
    public static boolean isTopRunning(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 470, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String pkg = context.getPackageName();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks ActivityManager for at most one running task, the front one, and compares the
        // package of its top activity with this app's package.
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        // An empty list gives false.
        if (list.size() > 0) {
            if (pkg.equals(list.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static String loadFromAssetsFile(String name, Resources r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, r}, null, changeQuickRedirect, true, 475, new Class[]{String.class, Resources.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;

        try {
            // The name is a path relative to the assets folder, opened through the given
            // Resources' AssetManager.
            InputStream is = r.getAssets().open(name);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            // Reads one byte per call until read returns -1 at end of stream. Bytes are collected
            // first and decoded as UTF-8 only at the end, so multi-byte characters are never
            // split.
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            is.close();
            result = new String(imgdata, "UTF-8");
            // replaceAll takes a regular expression: \r\n matches each CR LF pair and turns it
            // into a single \n, while a lone CR is left as it is.
            result = result.replaceAll("\\r\\n", "\n");
            return result;
        } catch (Exception e) {
            // 异常时需要记日志
            e.printStackTrace();
        }
        // result stays null until decoding, so any failure while opening or reading the asset
        // returns null.
        return result;
    }

    public static String readAssets(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 477, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike loadFromAssetsFile, the fallback here is the empty string: both a null context
        // and an IOException return "".
        String result = "";
        try {
            if (context != null) {
                InputStream is = context.getAssets().open(fileName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                // Copies in 1024-byte chunks. Only the first length bytes of each read are
                // written, since a read can fill the buffer partly, as the last one usually does.
                while ((length = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                // Decoded as UTF-8 after all bytes are in, with line endings kept as they are.
                result = baos.toString("UTF-8");
                is.close();
                baos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
