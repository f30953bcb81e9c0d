/*
 * Supplies a deterministic SHA1PRNG engine: a caller asks SecureRandom.getInstance for that name
 * with a CryptoProvider, seeds it, then draws bytes. The bytes depend only on the seeds and on how
 * many bytes were drawn before.
 */
package cn.fenvonix.common.crypt;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Provider of a "SHA1PRNG" SecureRandom that, once seeded, always gives the same bytes for the
 * same seed (as the old platform provider did). AesCrypt and InsecureKeyDerivator derive keys
 * from it.
 */
public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG key derivation");
        // The provider stores only the class name and creates Sha1Prng by reflection, so that
        // class must stay public and keep a public no-argument constructor.
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    /** SHA-1 over the seeded state and a block counter. */
    public static final class Sha1Prng extends SecureRandomSpi {
        private byte[] state;
        private long counter;

        public Sha1Prng() {
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
            MessageDigest sha1 = sha1();
            // A later seed is mixed in rather than replacing the state, which becomes SHA-1(old
            // state then seed); the counter is not reset.
            if (state != null) {
                sha1.update(state);
            }
            state = sha1.digest(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            // If bytes are drawn before any seed, the engine falls back to a random seed, so that
            // output can't be repeated.
            if (state == null) {
                engineSetSeed(new SecureRandom().generateSeed(20));
            }
            int offset = 0;
            while (offset < bytes.length) {
                MessageDigest sha1 = sha1();
                sha1.update(state);
                // Block k is SHA-1(state then k as 8 big-endian bytes). A 32-byte request takes
                // all 20 bytes of block 0 and 12 of block 1, and the next call starts at block 2.
                sha1.update(ByteBuffer.allocate(8).putLong(counter++).array());
                byte[] block = sha1.digest();
                int n = Math.min(block.length, bytes.length - offset);
                System.arraycopy(block, 0, bytes, offset, n);
                offset += n;
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return new SecureRandom().generateSeed(numBytes);
        }

        private static MessageDigest sha1() {
            try {
                return MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
