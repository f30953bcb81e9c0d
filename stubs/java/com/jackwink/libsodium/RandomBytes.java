package com.jackwink.libsodium;

import java.security.SecureRandom;

/**
 * Stand-in for the libsodium binding's randombytes (not served): fills a buffer from the JVM's
 * SecureRandom.
 */
public class RandomBytes {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void fillBuffer(byte[] buf) {
        RANDOM.nextBytes(buf);
    }
}
