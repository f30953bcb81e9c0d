/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (not served by any registry): only the
 * members the app calls. It answers as a phone without QQ would: a share is refused with an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Without the QQ client there is nothing to hand the share to.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
            return;
        }
        // Even with QQ installed the stub starts nothing and reports an error, whereas the real
        // SDK opens QQ's share screen and answers through the listener afterwards.
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ did not answer", null));
        }
    }

    /**
     * No QQ activity was started, so no result of one is ever handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
