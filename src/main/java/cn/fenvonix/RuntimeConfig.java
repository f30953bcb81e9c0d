/*
 * Hands the running Application to the base module by having a BaseApp store itself.
 */
package cn.fenvonix;

import android.app.Application;

import cn.fenvonix.base.BaseApp;

/**
 * Run-time set-up that the application runs first thing in onCreate.
 */
public final class RuntimeConfig {

    private RuntimeConfig() {
    }

    /** Hands the running application to the base module (BaseApp.getApplication). */
    public static void runApplication(Application application) {
        // Any other Application subclass falls through, and nothing is stored.
        if (application instanceof BaseApp) {
            ((BaseApp) application).setApplication(application);
        }
    }
}
