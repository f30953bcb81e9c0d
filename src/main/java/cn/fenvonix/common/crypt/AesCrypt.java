/*
 * Encrypts and decrypts strings with AES-CBC and PKCS5 padding, and converts between bytes and
 * uppercase hex text. On the public path, encrypt and decrypt get a 32-byte key from pbkdf2Key
 * with a fixed salt. encryptBytes or decryptBytes then run the cipher with an IV of zero bytes,
 * and toHex or toByte carry the ciphertext as text. encryptCipher and decryptCipher hand out
 * ciphers built the same way for callers that work on raw bytes. CryptHelper wraps the string path
 * with one stored password and returns its input when a step fails.
 */
package cn.fenvonix.common.crypt;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密封装类
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AesCrypt {
    // The table is uppercase, so toHex emits A-F, while toByte still accepts either case.
    private static final String HEX_DIGITS = "0123456789ABCDEF";
    // Length handed to InsecureKeyDerivator on the aesEncrypt and aesDecrypt path only.
    private static final int KEY_LENGTH = 32;

    // Not used as raw bytes: pbkdf2Key passes it through MD5Utils.MD5 and hex-decodes the result
    // into the PBKDF2 salt, so changing it makes earlier ciphertext unreadable.
    private static String SALT = "0e4f7bb41d5d4e9cfc2aea96afb377ca";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    private static byte[] generateAesKey(byte[] skey) throws Exception {
        // When a loaded patch covers this method, its result replaces the body below; otherwise
        // the body runs. Every method in these files starts with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{skey}, null, changeQuickRedirect, true, 389,
                new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom random;
        // The provider depends on API level: from 24 a CryptoProvider instance, from 17 to 23 the
        // provider named Crypto, and earlier the platform default.
        if (Build.VERSION.SDK_INT >= 24) {
            random = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else if (Build.VERSION.SDK_INT > 16) {
            random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            random = SecureRandom.getInstance("SHA1PRNG");
        }
        // The seed is set before kgen.init, so the 128-bit key is drawn from the stream seeded
        // with skey.
        random.setSeed(skey);
        kgen.init(128, random);
        return kgen.generateKey().getEncoded();
    }

    private static SecretKeySpec deriveAesKey(String keyStr, int length) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyStr, length}, null, changeQuickRedirect, true,
                390, new Class[]{String.class, int.class}, SecretKeySpec.class);
        if (proxyResult.isSupported) {
            return (SecretKeySpec) proxyResult.result;
        }
        byte[] bytes;
        // StandardCharsets exists only from KitKat; the older branch looks the charset up by name,
        // which declares UnsupportedEncodingException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bytes = keyStr.getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = keyStr.getBytes("UTF-8");
        }
        // The derived bytes must be 16, 24 or 32 long for an AES key, otherwise cipher.init throws
        // InvalidKeyException.
        byte[] insecureKey = InsecureKeyDerivator.deriveInsecureKey(bytes,
                length);
        return new SecretKeySpec(insecureKey, "AES");
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        if (PatchProxy.proxy(new Object[]{sb, b}, null, changeQuickRedirect, true, 399,
                new Class[]{StringBuffer.class, byte.class}, void.class).isSupported) {
            return;
        }
        // Masking with 0x0f after the shift drops the sign extension of negative bytes. For b = -1
        // (0xFF), b >> 4 is -1 and masks to 15, giving FF; b = 0x3A gives 3A.
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
    }

    /**
     * 加密
     *
     * @param plainTextByte 要加密的内容
     * @return 加密后的内容
     */
    private static byte[] aesEncrypt(String key, byte[] plainTextByte) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, plainTextByte}, null, changeQuickRedirect,
                true, 391, new Class[]{String.class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // The key string goes through deriveAesKey, not PBKDF2, so only aesDecrypt with the same
        // key string reverses this output, not decrypt().
        SecretKeySpec skeySpec = deriveAesKey(key, KEY_LENGTH);
        // "算法/模式/补码方式"
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // getBlockSize is 16 for AES, so the IV is 16 zero bytes, the same value aesDecrypt
        // rebuilds.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        byte[] encrypt = cipher.doFinal(plainTextByte);
        return encrypt;
    }

    /**
     * 解密
     *
     * @param encryptedByte 要解密的内容
     * @return 返回解密后内容
     */
    private static byte[] aesDecrypt(String secretKey, byte[] encryptedByte) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secretKey, encryptedByte}, null,
                changeQuickRedirect, true, 392, new Class[]{String.class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        SecretKeySpec skeySpec = deriveAesKey(secretKey, KEY_LENGTH);
        // iv 为全零数组，长度为分组大小
        // 算法/模式/补码方式
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        // A different key string or altered bytes normally make doFinal throw on bad padding.
        byte[] decrypt = cipher.doFinal(encryptedByte);
        return decrypt;
    }

    // raw is used directly as the key, so its length picks the AES variant; the 32 bytes from
    // pbkdf2Key give AES-256.
    private static byte[] encryptBytes(byte[] raw, byte[] plainTextByte) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{raw, plainTextByte}, null, changeQuickRedirect,
                true, 393, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        // PKCS5 padding always adds 1 to 16 bytes: a 6-byte input becomes 16 bytes and a 16-byte
        // input becomes 32.
        byte[] encrypted = cipher.doFinal(plainTextByte);
        return encrypted;
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{raw, encrypted}, null, changeQuickRedirect,
                true, 394, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is rebuilt exactly as in encryptBytes, so raw is the only thing both sides must
        // share.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    private static byte[] pbkdf2Key(String password) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 388,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // toByte requires MD5Utils.MD5 to return hex text; each pair of characters becomes one
        // salt byte.
        byte[] keyBytes = toByte(MD5Utils.MD5(SALT));
        // 1000 iterations and 256 bits of output give a 32-byte key. Salt and count are fixed, so
        // one password always maps to the same key, which lets decrypt recreate the key that
        // encrypt used.
        PBEKeySpec pbe = new PBEKeySpec(password.toCharArray(), keyBytes, 1000, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbe).getEncoded();
    }

    private static String encodeBase64(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 385,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input returns null rather than an empty string.
        if (null != key && key.length() > 0) {
            // key.getBytes uses the platform default charset; Base64.DEFAULT wraps long output
            // with line breaks and ends it with a newline.
            byte[] bytes = Base64.encode(key.getBytes(), Base64.DEFAULT);
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static String decodeBase64(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 386,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null != key && key.length() > 0) {
            // Base64.decode throws IllegalArgumentException on malformed input, and it is not
            // caught here.
            byte[] bytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    // Returns a cipher already in encrypt mode with the same key and IV as encrypt(). Its doFinal
    // output, once hex-encoded, can be read back by decrypt() with the same password. The caller
    // owns the instance.
    public static Cipher encryptCipher(String password) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 382,
                new Class[]{String.class}, Cipher.class);
        if (proxyResult.isSupported) {
            return (Cipher) proxyResult.result;
        }
        byte[] key = pbkdf2Key(password);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
                new byte[cipher.getBlockSize()]));
        return cipher;
    }

    // Counterpart of encryptCipher; it reads the bytes of encrypt() after toByte, or the output of
    // encryptCipher directly.
    public static Cipher decryptCipher(String password) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password}, null, changeQuickRedirect, true, 383,
                new Class[]{String.class}, Cipher.class);
        if (proxyResult.isSupported) {
            return (Cipher) proxyResult.result;
        }
        byte[] key = pbkdf2Key(password);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }

    public static String encrypt(String password, String value) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, value}, null, changeQuickRedirect,
                true, 384, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] key = pbkdf2Key(password);
        // value.getBytes uses the platform default charset, and decrypt rebuilds the text with
        // that same default. For example, 张三 is 6 bytes in UTF-8, pads to one 16-byte block and
        // comes out as 32 hex characters. A null value throws NullPointerException.
        byte[] result = encryptBytes(key, value.getBytes());
        return toHex(result);
    }

    public static String decrypt(String password, String hex) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{password, hex}, null, changeQuickRedirect,
                true, 387, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] key = pbkdf2Key(password);
        // An odd-length hex string loses its last character in toByte, which usually leaves a
        // length that is not a multiple of 16, and then doFinal throws.
        byte[] encrypted = toByte(hex);
        byte[] result = decryptBytes(key, encrypted);
        return new String(result);
    }

    // Round-trip demo that prints the hex and then the decrypted text; print adds no newline, so
    // both appear on one line.
    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 400, new Class[]{String[].class},
                void.class).isSupported) {
            return;
        }
        try {
            String key = "32";
            String value = "张三";
            String v = encrypt(key, value);
            System.out.print("encrypt:" + v);

            String p = decrypt(key, v);
            System.out.print("decrypt:" + p);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 十六进制字符串转换为byte[]
     */
    public static byte[] toByte(String hexString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexString}, null, changeQuickRedirect, true, 397,
                new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Integer division drops a trailing odd character; for example, ABC gives one byte, 0xAB.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    /**
     * 十六进制字符串转换为字符串
     */
    public static String fromHex(String hexStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hexStr}, null, changeQuickRedirect, true, 396,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Bytes are decoded with the platform default charset, the inverse of toHex(String).
        String result = new String(toByte(hexStr));
        return result;
    }

    /**
     * 字符串转换为十六进制字符串
     */
    public static String toHex(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 395,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Encodes with the platform default charset; a null str throws, unlike toHex(byte[]).
        return toHex(str.getBytes());
    }

    /**
     * 二进制数组转换为十六进制字符串
     */
    public static String toHex(byte[] source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 398,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both null and an empty array give an empty string.
        if (source == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(source.length * 2);
        for (int i = 0; i < source.length; i++) {
            appendHexByte(sb, source[i]);
        }
        return sb.toString();
    }

    // Instance wrapper over encrypt and decrypt that holds one password and never throws: empty
    // input or any failure returns the input unchanged, or null for the typed decrypt.
    public static class CryptHelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Password for every call on this instance; the same value must be set before decrypting
         * text that another instance encrypted.
         */
        private String masterPsw = "";

        public String encrypt(String src) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 401,
                    new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String result = src;
            // TextUtils.isEmpty covers both null and empty, so those come back as they were,
            // without encryption.
            if (!TextUtils.isEmpty(src)) {
                try {
                    // If encryption throws, result still holds src, so the plaintext is returned.
                    result = AesCrypt.encrypt(masterPsw, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public String encrypt(Integer integer) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false,
                    402, new Class[]{Integer.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // A null number becomes the literal -1 without encryption; 5 becomes encrypt("5").
            return integer != null ? encrypt(integer.toString()) : "-1";
        }

        public String encrypt(Long longVar) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{longVar}, this, changeQuickRedirect, false,
                    404, new Class[]{Long.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return longVar != null ? encrypt(longVar.toString()) : "-1";
        }

        public String encrypt(Boolean boolVar) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{boolVar}, this, changeQuickRedirect, false,
                    403, new Class[]{Boolean.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return boolVar != null ? encrypt(boolVar.toString()) : "-1";
        }

        public String decrypt(String src) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 405,
                    new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // On failure src is returned unchanged, so plain text passes through. For the -1
            // marker, toByte gives the single byte 0xFF, doFinal rejects a 1-byte block, and -1
            // comes back.
            String result = src;
            if (!TextUtils.isEmpty(src)) {
                try {
                    result = AesCrypt.decrypt(masterPsw, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Builds T through its String constructor, which Integer, Long and Boolean have. If
         * decryption throws, result keeps src, and the second block builds T from the undecrypted
         * text: src -1 with Integer.class yields -1. If the constructor itself fails, the second
         * try fails the same way and null is returned.
         */
        @SuppressWarnings("unchecked")
        public <T> T decrypt(String src, Class<T> clazz) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, clazz}, this, changeQuickRedirect, false,
                    406, new Class[]{String.class, Class.class}, Object.class);
            if (proxyResult.isSupported) {
                return (T) proxyResult.result;
            }
            String result = src;
            T resultInstance = null;
            if (!TextUtils.isEmpty(src)) {
                try {
                    result = AesCrypt.decrypt(masterPsw, src);
                    Constructor<T> constructor = clazz.getDeclaredConstructor(String.class);
                    // setAccessible lets a non-public String constructor be used as well.
                    constructor.setAccessible(true);
                    resultInstance = constructor.newInstance(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Also reached for empty src, where the first block is skipped; Integer then fails to
            // parse the empty string and null is returned.
            if (null == resultInstance) {
                try {
                    Constructor<T> constructor = clazz.getDeclaredConstructor(String.class);
                    constructor.setAccessible(true);
                    resultInstance = constructor.newInstance(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return resultInstance;
        }

        /**
         * Affects every later call on this instance, including decrypts of text made under the old
         * password.
         */
        public void setMasterPsw(String masterPsw) {
            this.masterPsw = masterPsw;
        }
    }
}
