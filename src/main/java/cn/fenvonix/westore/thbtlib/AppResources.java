/*
 * Holds a fixed integer resource id for the app name string.
 */
package cn.fenvonix.westore.thbtlib;

public final class AppResources {
    public static final class StringIds {
        public static final int app_name = 2131689516; // string/app_name
    }
}
