/*
 * Wraps libsodium's crypto_box for exchanging data with a server. Client keys arrive as hex
 * strings and are converted by hexToBytes, while the fourth string argument and the ciphertext are
 * Base64. The Map overloads flatten parameters into a URL-encoded k=v&k=v string and hand its
 * bytes to the byte[] overloads, which call CryptoBox.create_easy and Base64-encode the box. The
 * decode methods Base64-decode and call open_easy. Nonce and generateKeyPair produce fresh random
 * values with libsodium.
 */
package cn.fenvonix.crypto;

import android.util.Base64;

import com.jackwink.libsodium.CryptoBox;
import com.jackwink.libsodium.RandomBytes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CryptoBoxUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills 24 random bytes and Base64-encodes them; 24 bytes make exactly 32 characters with no
     * padding, and the trailing newline that Base64.DEFAULT adds is stripped, so a normal result
     * is 32 characters long.
     */
    public static String Nonce() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5627, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Generate random Nonce data of 24 bytes
        byte[] buf = new byte[24];
        // RandomBytes draws from libsodium's random source.
        RandomBytes.fillBuffer(buf);
        byte[] encode = Base64.encode(buf, Base64.DEFAULT);
        String encodeStr = null;
        try {
            encodeStr = new String(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodeStr != null) {
            return encodeStr.replace("\n", "");
        }
        // Reached only when the UTF-8 conversion threw; callers then get an empty string, not
        // null.
        return "";
    }

    private static byte hexDigitValue(final char c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 5636, new Class[]{char.class}, byte.class);
        if (result.isSupported) {
            return (Byte) result.result;
        }
        // The character's index in the uppercase digit string is its value, so 'A' gives 10; any
        // other character gives indexOf's -1, which casts to byte 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    static byte[] hexToBytes(String hexStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hexStr}, null, changeQuickRedirect, true, 5635, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Null or empty input gives null, not an empty array.
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase digits match the lookup string.
        hexStr = hexStr.toUpperCase();
        // Integer division drops a trailing odd character, so "ABC" yields one byte.
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Example: "1f" becomes "1F"; 1 << 4 = 0x10, OR 15 gives 0x1F, which is byte 31.
            bytes[i] = (byte) ((hexDigitValue(hexChars[pos]) << 4) | hexDigitValue(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * 解析服务端返回数据 公钥版本
     *
     * @param data             服务端响应数据 经过base64加密的数据
     * @param clientPublicKey  客户端公钥
     * @param clientSecretKey  客户端私钥
     * @param serverPublicKey  服务端公钥
     * @param charset          编码格式 UTF-8
     */
    public static byte[] decodeByServerPublicKey(String data, String clientPublicKey, String clientSecretKey, String serverPublicKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverPublicKey, charset}, null, changeQuickRedirect, true, 5630, new Class[]{String.class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] base64result;
        try {
            byte[] clientPublicKey3 = hexToBytes(clientPublicKey);
            byte[] clientSecretKey3 = hexToBytes(clientSecretKey);

            byte[] serverNonce3 = null;
            try {
                // An unsupported charset is only printed here, leaving the bytes null for the
                // Base64 decode; the same charset used on data below is rethrown as a
                // RuntimeException.
                serverNonce3 = serverPublicKey.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The decoded fourth argument goes to open_easy as its second argument.
            byte[] decode = Base64.decode(serverNonce3, Base64.DEFAULT);

            // A charset the JVM lacks makes getBytes throw here; the exception is caught below and
            // rethrown.
            byte[] data3 = data.getBytes(charset);
            byte[] data4 = Base64.decode(data3, Base64.DEFAULT);

            // Keys go in as client secret key then client public key, the reverse order of
            // decodeByServerSecretKey; the returned bytes are whatever open_easy yields, not
            // Base64.
            base64result = CryptoBox.open_easy(data4, decode, clientSecretKey3, clientPublicKey3);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
        return base64result;
    }

    /**
     * 解析服务端返回数据 私钥版本
     *
     * @param data              服务端返回数据 经过base64加密的数据
     * @param clientPublicKey   客户端公钥
     * @param clientSecretKey   客户端私钥
     * @param serverSecretKey   服务端私钥
     * @param charset           编码格式 UTF-8
     */
    public static byte[] decodeByServerSecretKey(String data, String clientPublicKey, String clientSecretKey, String serverSecretKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverSecretKey, charset}, null, changeQuickRedirect, true, 5633, new Class[]{String.class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] base64result;
        try {
            byte[] clientPublicKey3 = hexToBytes(clientPublicKey);
            byte[] clientSecretKey3 = hexToBytes(clientSecretKey);

            byte[] serverNonce3 = null;
            try {
                // Same handling as in decodeByServerPublicKey: the Base64 string is turned into
                // bytes with the charset and then decoded.
                serverNonce3 = serverSecretKey.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] decode = Base64.decode(serverNonce3, Base64.DEFAULT);

            byte[] data3 = data.getBytes(charset);
            byte[] data4 = Base64.decode(data3, Base64.DEFAULT);

            // Keys go in as client public key then client secret key.
            base64result = CryptoBox.open_easy(data4, decode, clientPublicKey3, clientSecretKey3);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
        return base64result;
    }

    /**
     * 客户端用map加密数据 公钥版本
     *
     * @param data              参数map 形式为 k=v& 格式
     * @param clientPublicKey   客户端公钥
     * @param clientSecretKey   客户端私钥
     * @param serverPublicKey   服务端公钥
     * @param charset           编码格式 UTF-8
     */
    public static byte[] encodeByClientPublicKey(Map<String, String> data, String clientPublicKey, String clientSecretKey, String serverPublicKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverPublicKey, charset}, null, changeQuickRedirect, true, 5631, new Class[]{Map.class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        StringBuilder postData = new StringBuilder();
        try {
            int cnt = 0;
            // cnt is compared with the map size so that '&' separates pairs but never trails.
            // Example: {a=1, b=x y} gives "a=1&b=x+y" in the map's iteration order; a null value
            // becomes an empty string, and an empty map gives an empty string that is still
            // encrypted.
            int elementCount = data.size();
            for (Map.Entry<String, String> e : data.entrySet()) {
                ++cnt;
                postData.append(URLEncoder.encode(e.getKey(), charset));
                postData.append('=');
                postData.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
                if (cnt != elementCount) {
                    postData.append('&');
                }
            }
            // The query string is converted with the same charset and boxed by the byte[]
            // overload; charset failures become a RuntimeException.
            return encodeByClientPublicKey(postData.toString().getBytes(charset), clientPublicKey, clientSecretKey, serverPublicKey, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    /**
     * 客户端发送数据加密 公钥版本
     *
     * @param data              发送的数据
     * @param clientPublicKey   客户端公钥
     * @param clientSecretKey   客户端私钥
     * @param serverPublicKey   服务端公钥
     * @param charset           编码格式 UTF-8
     */
    public static byte[] encodeByClientPublicKey(byte[] data, String clientPublicKey, String clientSecretKey, String serverPublicKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverPublicKey, charset}, null, changeQuickRedirect, true, 5632, new Class[]{byte[].class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // create_easy receives the bytes of clientPublicKey third and the bytes of clientSecretKey
        // fourth.
        byte[] clientSecretKey2 = hexToBytes(clientPublicKey);
        byte[] serverPublicKey2 = hexToBytes(clientSecretKey);

        // Here the Base64 string is decoded directly, with no charset step.
        byte[] encode = Base64.decode(serverPublicKey, Base64.DEFAULT);
        byte[] box = CryptoBox.create_easy(data, encode, clientSecretKey2, serverPublicKey2);
        // Base64.DEFAULT inserts line breaks every 76 characters and adds a final newline, so
        // callers receive them in the returned bytes.
        return Base64.encode(box, Base64.DEFAULT);
    }

    /**
     * 客户端用map加密数据 私钥版本
     *
     * @param data              参数map 形式为 k=v& 格式
     * @param clientPublicKey   客户端公钥
     * @param clientSecretKey   客户端私钥
     * @param serverSecretKey   服务端私钥
     * @param charset           编码格式 UTF-8
     */
    public static byte[] encodeByClientSecretKey(Map<String, String> data, String clientPublicKey, String clientSecretKey, String serverSecretKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverSecretKey, charset}, null, changeQuickRedirect, true, 5628, new Class[]{Map.class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        StringBuilder postData = new StringBuilder();
        try {
            int cnt = 0;
            int elementCount = data.size();
            for (Map.Entry<String, String> e : data.entrySet()) {
                ++cnt;
                postData.append(URLEncoder.encode(e.getKey(), charset));
                postData.append('=');
                postData.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
                if (cnt != elementCount) {
                    postData.append('&');
                }
            }
            // Same k=v& flattening as the public-key overload, then the byte[] secret-key
            // overload.
            return encodeByClientSecretKey(postData.toString().getBytes(charset), clientPublicKey, clientSecretKey, serverSecretKey, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    /**
     * 客户端发送数据加密 私钥版本
     *
     * @param data              发送的数据
     * @param clientPublicKey   客户端公钥
     * @param clientSecretKey   客户端私钥
     * @param serverSecretKey   服务端私钥
     * @param charset           编码格式 UTF-8
     */
    public static byte[] encodeByClientSecretKey(byte[] data, String clientPublicKey, String clientSecretKey, String serverSecretKey, String charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, clientPublicKey, clientSecretKey, serverSecretKey, charset}, null, changeQuickRedirect, true, 5629, new Class[]{byte[].class, String.class, String.class, String.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // create_easy receives the bytes of clientSecretKey third and the bytes of clientPublicKey
        // fourth, the reverse of encodeByClientPublicKey.
        byte[] clientPublicKey2 = hexToBytes(clientPublicKey);
        byte[] serverSecretKey2 = hexToBytes(clientSecretKey);

        byte[] encode = Base64.decode(serverSecretKey, Base64.DEFAULT);
        byte[] box = CryptoBox.create_easy(data, encode, serverSecretKey2, clientPublicKey2);
        // The output is Base64 with line breaks, as in encodeByClientPublicKey.
        return Base64.encode(box, Base64.DEFAULT);
    }

    public static KeyPair generateKeyPair() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5634, new Class[0], KeyPair.class);
        if (result.isSupported) {
            return (KeyPair) result.result;
        }
        try {
            // crypto_box public and secret keys are 32 bytes each; keypair fills both arrays in
            // place.
            byte[] generatedPublicKey = new byte[32];
            byte[] generatedSecretKey = new byte[32];
            CryptoBox.keypair(generatedPublicKey, generatedSecretKey);
            return new KeyPair(generatedPublicKey, generatedSecretKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and null is returned, so callers must handle null.
        return null;
    }
}
