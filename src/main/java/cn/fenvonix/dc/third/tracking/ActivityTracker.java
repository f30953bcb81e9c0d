/*
 * Lifecycle callback that reports page resumes and pauses to Umeng through MobclickAgent. It also
 * keeps the Activity most recently created, resumed or paused. The constructor sets the normal
 * scenario type before any of these callbacks can run.
 */
package cn.fenvonix.dc.third.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.fenvonix.base.ActivityLifeCycleCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

/**
 * 记录最近活动的 Activity，并上报友盟页面统计
 */
public class ActivityTracker extends ActivityLifeCycleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pause also updates this field, so between A's pause and B's creation it still holds A. No
     * callback here clears it, so it keeps the last Activity even after that Activity is
     * destroyed.
     */
    private Activity topActivity = null;

    public ActivityTracker(Context context){
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 1458, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(activity, savedInstanceState);
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1460, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityPaused(activity);
        // Each pause is paired with the onResume call below, so Umeng can measure how long the
        // page was shown.
        MobclickAgent.onPause(activity);
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1459, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResumed(activity);
        MobclickAgent.onResume(activity);
        topActivity = activity;
    }

}
