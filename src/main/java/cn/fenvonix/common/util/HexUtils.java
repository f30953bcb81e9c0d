/*
 * Converts between bytes and uppercase hexadecimal text. byte2hex appends the two digits of one
 * byte to a caller's StringBuilder and is the building block for toHexString and toHexStringMac.
 * byteHEX returns the same two digits as a String, while hexStringToBytes, with charToByte, runs
 * the other way at two characters per byte. Each method first lets PatchProxy.proxy supply the
 * result when it reports isSupported.
 */
package cn.fenvonix.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 16进制转换工具类
 */
public class HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 字节转16进制
     *
     * @param b
     * @param sb
     */
    public static void byte2hex(byte b, StringBuilder sb) {
        if (PatchProxy.proxy(new Object[]{new Byte(b), sb}, null, changeQuickRedirect, true, 493, new Class[]{Byte.TYPE, StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sb == null) {
            return;
        }
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // b is sign-extended to int, so masking with 0xF0 before shifting keeps only the high
        // nibble. For example, -85 (0xAB) gives 10, which is 'A', and the low nibble 11 then gives
        // 'B'.
        sb.append(chars[(b & 0xF0) >> 4]);
        sb.append(chars[b & 0x0F]);
    }

    /**
     * 字节转16进制
     *
     * @param b
     */
    public static String byteHEX(byte b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(b)}, null, changeQuickRedirect, true, 494, new Class[]{Byte.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] strs = new char[2];
        // >>> binds tighter than &, so the shifted value is masked to 0..15, dropping the
        // sign-extended bits of negative bytes.
        strs[0] = chars[b >>> 4 & 0x0F];
        strs[1] = chars[b & 0x0F];
        return new String(strs);
    }

    public static byte charToByte(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 496, new Class[]{Character.TYPE}, Byte.TYPE);
        if (proxyResult.isSupported) {
            return ((Byte) proxyResult.result).byteValue();
        }
        // Only uppercase hex digits are found. Any other character makes indexOf return -1, which
        // is cast to byte -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static byte[] hexStringToBytes(String hexString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexString}, null, changeQuickRedirect, true, 495, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Null or empty input gives null. Lowercase digits work because the string is uppercased
        // before lookup.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two characters make one byte, and an odd trailing character is ignored; for example,
        // "1a2" gives the single byte 0x1A.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first character supplies the high nibble, shifted left 4, and is OR-ed with the
            // second character as the low nibble.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * to Hex String
     *
     * @param bytes
     * @return
     */
    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 492, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // bytes must be non-null; an empty array gives "".
        for (byte b : bytes) {
            byte2hex(b, sb);
        }
        return sb.toString();
    }

    public static String toHexStringMac(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 491, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        int len = bytes.length;
        for (int i = 0; i < len; ++i) {
            byte2hex(bytes[i], sb);
            // A colon goes only between pairs, never after the last one: {0x01, 0x02} gives
            // "01:02".
            if (i < len - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }
}
