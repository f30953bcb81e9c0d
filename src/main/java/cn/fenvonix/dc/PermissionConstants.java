/*
 * Keeps permission name strings; the nested class holds the one for push messages.
 */
package cn.fenvonix.dc;

public final class PermissionConstants {

    public static final class PushPermission {
        public static final String JPUSH_MESSAGE = "cn.fenvonix.dc.permission.JPUSH_MESSAGE";
    }
}
