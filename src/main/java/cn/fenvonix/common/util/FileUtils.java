/*
 * Saves a Bitmap or a string as a file on external storage, resolves the rootDir folder there, and
 * captures a View's drawing as a Bitmap. Both save methods check that external storage is mounted,
 * create one missing folder level, write the file and report success as a boolean instead of
 * throwing. Text files and getFileCatelog share the rootDir folder under the external storage
 * root, while images go to its Pictures folder. As elsewhere, each method first lets
 * PatchProxy.proxy supply the result when it reports isSupported.
 */
package cn.fenvonix.common.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件保存相关的工具类
 */
public class FileUtils {
    /**
     * Folder name, with both slashes, that SaveText and getFileCatelog append to the external
     * storage root.
     */
    private static final String rootDir = "/rainbowdc/";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean SavePNG(Bitmap bitmap, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, name}, null, changeQuickRedirect, true, 487, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isSucc = false;
        FileOutputStream fos = null;
        try {
            try {
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                File path = new File(Environment.getExternalStorageDirectory() + "/Pictures/");
                File file;
                if (sdCardExist) {
                    if (!path.exists()) {
                        // mkdir creates only this last folder level. Its result is not checked, so
                        // a failure shows up when the stream is opened.
                        path.mkdir();
                    }
                    file = new File(path, name + ".jpg");
                } else {
                    throw new Exception("创建文件失败!");
                }
                fos = new FileOutputStream(file);
                // Whatever the method name says, the image is encoded as JPEG at quality 100 into
                // name + ".jpg". An existing file of that name is overwritten.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures before or during writing, including unmounted storage, return false.
                return isSucc;
            }
            // once the image is written, a failure while closing still counts as saved
            isSucc = true;
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally discards any exception from flush or close, so the method
            // reports only through its result.
            return isSucc;
        }
    }

    /**
     * 将字符串数据保存下来
     */
    public static boolean SaveText(String info, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, name}, null, changeQuickRedirect, true, 488, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isSucc = false;
        FileOutputStream fos = null;
        try {
            try {
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                File path = new File(Environment.getExternalStorageDirectory() + rootDir);
                if (sdCardExist) {
                    if (!path.exists()) {
                        path.mkdir();
                    }
                } else {
                    throw new Exception("创建文件失败!");
                }
                File file;
                // Files get the .text extension and are overwritten when they already exist.
                file = new File(path, name + ".text");
                fos = new FileOutputStream(file);
                // getBytes uses the platform default charset.
                fos.write(info.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
                return isSucc;
            }
            // once the file is created, a failure while closing still counts as saved
            isSucc = true;
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return isSucc;
        }
    }

    public static String getFileCatelog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 486, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String path = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File dir = new File(Environment.getExternalStorageDirectory()
                    + rootDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            path = dir.getAbsolutePath();
        }
        // Empty string when external storage is not mounted. Otherwise it is the absolute folder
        // path, returned even if mkdir did not succeed.
        return path;
    }

    /**
     * 将view 转换为Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromView(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 489, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // The bitmap is created from the drawing cache while caching is on, and caching is
        // switched off only afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
