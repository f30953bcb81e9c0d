/*
 * Keeps app-wide activity state: a count of created minus destroyed activities, the activity
 * resumed last, and an ActivityCallbackManager holding every created activity that implements
 * ActivityCallback so notifyCallbacks can reach them. onActivityCreated adds to both the count and
 * the manager, while onActivityDestroyed removes from both and clears the current activity only
 * when the count falls to zero. Each method with a PatchProxy guard lets an installed patch handle
 * the call and returns early when it does.
 */
package cn.fenvonix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.fenvonix.base.app.ActivityCallback;
import cn.fenvonix.base.activity.ActivityCallbackManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity currentActivity = null;
    private ActivityCallbackManager activityCollector = new ActivityCallbackManager();
    private volatile int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 1, new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        activityCount++;
        // Other activities are counted but not registered, so notifyCallbacks never reaches them.
        if (activity instanceof ActivityCallback) {
            activityCollector.addActivity(((ActivityCallback) activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pause and stop leave this untouched, so it keeps pointing at the last resumed activity
        // until another one resumes or the count reaches zero.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity instanceof ActivityCallback) {
            activityCollector.removeActivity(((ActivityCallback) activity));
        }
        activityCount--;
        // Example: creating two activities gives 2; destroying one leaves 1 and keeps
        // currentActivity, and destroying the other gives 0 and drops the reference.
        if (activityCount == 0) {
            currentActivity = null;
        }
    }

    /**
     * Returns the most recently resumed Activity, or null once all activities are destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void notifyCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3, new Class[0], void.class).isSupported) {
            return;
        }
        if (activityCollector != null) {
            activityCollector.notifyCallbacks();
        }
    }

    public void notifyCallbacks(ActivityCallback... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 4, new Class[]{ActivityCallback[].class}, void.class).isSupported) {
            return;
        }
        if (activityCollector != null) {
            activityCollector.notifyCallbacks(args);
        }
    }
}
