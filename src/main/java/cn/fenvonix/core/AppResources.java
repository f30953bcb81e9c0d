/*
 * Holds one integer constant, app_name, in a nested StringResources holder.
 */
package cn.fenvonix.core;

public final class AppResources {
    public static final class StringResources {
        public static final int app_name =2131689516;
    }
}
