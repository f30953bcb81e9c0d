/*
 * Shares params to QQ through the Tencent SDK, with this object acting as the SDK's IUiListener.
 * The SDK's onComplete, onCancel and onError are mapped to success, cancel and error on the stored
 * ShareCallback. share stores the callback, then posts to the main looper a task that checks QQ is
 * installed before calling shareToQQ. The host activity must pass its activity results to
 * onActivityResult, which forwards them to the SDK only once a callback is set. onDestroy drops
 * the activity and removes pending main-thread tasks, so a queued share does not run after
 * teardown.
 */
package cn.fenvonix.share.core.dispatch.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.fenvonix.share.ShareResources;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;
import cn.fenvonix.share.image.AppUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * @description : qq分享
 */

public class QQSharer implements Sharer, IUiListener {
    private Tencent tencent;
    private Activity activity;
    private ShareCallback callback;
    /**
     * Bound to the main looper and set to null in onDestroy, after which doOnMainThread posts
     * nothing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public QQSharer(Activity activity, String appId) {
        this.activity = activity;
        // One Tencent instance is created per sharer, from the app id and this activity.
        tencent = Tencent.createInstance(appId, activity);
    }

    /**
     * 在main线程中执行任务
     *
     * @param runnable
     */
    public void doOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored until share has stored a callback.
        if (callback == null) return;
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.shareCancel();
        }
    }

    @Override
    public void onComplete(Object o) {
        if (callback != null) {
            callback.shareSuccess();
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (callback != null) {
            // Only the SDK's error message text is passed on.
            callback.shareError(uiError.errorMessage);
        }
    }

    @Override
    public void share(final ShareCallback callback, final BaseShareParam param) {
        this.callback = callback;
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread; when QQ is not installed it reports
                // share_qq_uninstall and skips the SDK call.
                if (!AppUtils.isQQInstalled(activity)) {
                    if (QQSharer.this.callback != null) {
                        QQSharer.this.callback.shareError(activity.getString(ShareResources.ShareStrings.share_qq_uninstall));
                    }
                    return;
                }
                tencent.shareToQQ(activity, param.getParams(), QQSharer.this);
            }
        });

    }

}
