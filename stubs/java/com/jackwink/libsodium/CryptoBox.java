package com.jackwink.libsodium;

import com.iwebpp.crypto.TweetNacl;

/**
 * Stand-in for the libsodium binding's crypto_box (not served): the same public-key
 * authenticated encryption (Curve25519, XSalsa20, Poly1305) through tweetnacl-java. The "easy"
 * form: the ciphertext carries its 16-byte MAC in front.
 */
public class CryptoBox {

    /** crypto_box_easy: seals m for the holder of pk's secret key, from the holder of sk. */
    public static byte[] create_easy(byte[] m, byte[] nonce, byte[] pk, byte[] sk) {
        return new TweetNacl.Box(pk, sk).box(m, nonce);
    }

    /** crypto_box_open_easy: the message, or null when the box doesn't verify. */
    public static byte[] open_easy(byte[] c, byte[] nonce, byte[] pk, byte[] sk) {
        return new TweetNacl.Box(pk, sk).open(c, nonce);
    }

    /** crypto_box_keypair into the two 32-byte buffers. */
    public static void keypair(byte[] pk, byte[] sk) {
        TweetNacl.Box.KeyPair pair = TweetNacl.Box.keyPair();
        System.arraycopy(pair.getPublicKey(), 0, pk, 0, pk.length);
        System.arraycopy(pair.getSecretKey(), 0, sk, 0, sk.length);
    }
}
