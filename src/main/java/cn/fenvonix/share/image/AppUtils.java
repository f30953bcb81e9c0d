/*
 * Checks whether QQ is installed by asking the package manager for its package info. Finding it
 * means installed, NameNotFoundException means not installed, and a null activity counts as not
 * installed.
 */
package cn.fenvonix.share.image;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Whether a share client is installed on the phone.
 */
public class AppUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isQQInstalled(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
