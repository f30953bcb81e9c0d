/*
 * Derives a fixed-length key from a password through CryptoProvider's SHA1PRNG.
 */
package cn.fenvonix.common.crypt;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Key derivation of old ciphertexts: the key is the first bytes of a SHA1PRNG seeded with the
 * password, so the same password always gives the same key.
 */
public class InsecureKeyDerivator {

    public static byte[] deriveInsecureKey(byte[] password, int keySizeInBytes) {
        try {
            // A new provider per call gives a fresh engine with its counter at 0. A 16-byte key is
            // therefore the first 16 bytes of SHA-1(SHA-1(password) then eight zero bytes).
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
            random.setSeed(password);
            byte[] key = new byte[keySizeInBytes];
            random.nextBytes(key);
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
