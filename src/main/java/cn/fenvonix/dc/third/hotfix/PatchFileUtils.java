/*
 * File helpers for patch checks. getFileMD5 streams a file through MD5 and formats the digest with
 * toHex, and deleteFile removes a file that failed verification. Failures come back as null or
 * false.
 */
package cn.fenvonix.dc.third.hotfix;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class PatchFileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Masking with 0xFF keeps negative bytes from sign-extending, and single digits are
     * zero-padded, so 0x0A becomes "0a". A 16-byte MD5 gives 32 lowercase characters, and a null
     * or empty digest gives null.
     */
    private static String toHex(byte[] digest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, null, changeQuickRedirect, true, 1419, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder("");
        if (digest == null || digest.length <= 0) {
            return null;
        }
        for (byte b : digest) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /***
     * 根据路径删除指定的文件
     *
     * @param strFileName 文件路径
     */
    public static boolean deleteFile(String strFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strFileName}, null, changeQuickRedirect, true, 1417, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false for an empty path, a missing file, or a delete that did not succeed.
        if (TextUtils.isEmpty(strFileName)) {
            return false;
        }
        File file = new File(strFileName);
        if (file.exists() && file.delete()) {
            return true;
        }
        return false;
    }

    /**
     * Computes MD5 of the given input file
     *
     * @param file
     * @return file MD5
     */
    public static String getFileMD5(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1418, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for a null, missing or non-regular file, and also when opening, reading or
        // hashing throws.
        if (file == null || !file.exists()) {
            return null;
        }
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

}
