/*
 * Application base class that creates one ActivityLifeCycleCallback, registers it with the
 * framework in onCreate, and forwards current-activity lookups and callback notifications to it.
 * It also holds a static Application reference that only setApplication writes.
 */
package cn.fenvonix.base;

import android.app.Activity;
import android.app.Application;

import cn.fenvonix.base.app.ActivityCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseApp extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static Application application;
    private ActivityLifeCycleCallback activityLifeCycleCallback = new ActivityLifeCycleCallback();

    public ActivityLifeCycleCallback getActivityLifeCycleCallback() {
        return activityLifeCycleCallback;
    }

    /**
     * Only the instance present during onCreate is registered; a replacement set later receives no
     * lifecycle events, yet getCurrentActivity and notifyCallbacks read from it.
     */
    public void setActivityLifeCycleCallback(ActivityLifeCycleCallback activityLifeCycleCallback) {
        this.activityLifeCycleCallback = activityLifeCycleCallback;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(activityLifeCycleCallback);
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        // The field is static, so the value is shared by all BaseApp instances.
        BaseApp.application = application;
    }

    public Activity getCurrentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Returns null if the callback was set to null.
        if (activityLifeCycleCallback != null) {
            return activityLifeCycleCallback.getCurrentActivity();
        }
        return null;
    }

    public void notifyCallbacks(ActivityCallback... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 6, new Class[]{ActivityCallback[].class}, void.class).isSupported) {
            return;
        }
        // A null array is dropped here; an empty one is still forwarded.
        if (args != null) {
            activityLifeCycleCallback.notifyCallbacks(args);
        }
    }
}
