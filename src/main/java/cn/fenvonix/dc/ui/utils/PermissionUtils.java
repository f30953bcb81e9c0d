package cn.fenvonix.dc.ui.utils;

import android.Manifest;

/**
 * Permissions the app asks for up front.
 */
public class PermissionUtils {

    /** The storage permissions that NeedStorageActivity asks the user to allow. */
    public static String[] getNeedAllowPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
