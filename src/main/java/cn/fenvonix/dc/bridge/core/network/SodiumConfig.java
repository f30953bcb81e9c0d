/*
 * Keeps one fixed client key in a constant and returns it through a static getter, so every caller
 * gets the same value.
 */
package cn.fenvonix.dc.bridge.core.network;

/**
 * Key material of the client. The secret key is the password of the app's encrypted local
 * storage (login data, grant, token).
 */
public class SodiumConfig {

    private static final String CLIENT_SECRET_KEY =
            "5f1c9a0e7b3d42a8c6e1f09b2d7a4c3e8b5f6a1d0c9e2b7f4a3d8c5e1b6f0a92";

    public static String getClientSecretKey() {
        return CLIENT_SECRET_KEY;
    }
}
