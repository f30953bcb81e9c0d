/*
 * Holds a public and a secret key together.
 */
package cn.fenvonix.crypto;

/**
 * A crypto_box key pair: the 32-byte public and secret keys.
 */
public class KeyPair {

    private final byte[] publicKey;
    private final byte[] secretKey;

    public KeyPair(byte[] publicKey, byte[] secretKey) {
        // The arrays are kept as given and the getters return them unchanged, so a change made to
        // one shows in the pair.
        this.publicKey = publicKey;
        this.secretKey = secretKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }
}
