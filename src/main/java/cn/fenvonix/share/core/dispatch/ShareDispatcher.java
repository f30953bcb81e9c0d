/*
 * Sends a share request to one of the assist activities according to the integer type fixed at
 * construction. It also acts as a ShareCallback that passes cancel, error and success on to the
 * callback stored by the most recent share call. Results reach the caller only while that callback
 * is stored, and onDestroy clears both the callback and the activity.
 */
package cn.fenvonix.share.core.dispatch;

import android.app.Activity;

import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.api.Sharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;
import cn.fenvonix.share.core.ui.QQAssistActivity;
import cn.fenvonix.share.core.ui.SinaAssistActivity;
import cn.fenvonix.share.core.ui.WxAssistActivity;

/**
 * @description : 分享任务分发
 */

public class ShareDispatcher implements ShareCallback, Sharer {
    private Activity activity;
    private ShareCallback callback;
    /**
     * Type 0 starts QQAssistActivity, 1 starts SinaAssistActivity, 2 and 3 both start
     * WxAssistActivity, and any other value is reported as an error.
     */
    private int shareType;

    public ShareDispatcher(Activity activity, int shareType) {
        this.shareType = shareType;
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        callback = null;
        activity = null;
    }


    @Override
    public void share(ShareCallback callback, BaseShareParam param) {
        // The callback is stored before dispatch so that the forwarding methods below can reach
        // it; a later share call replaces it.
        this.callback = callback;
        switch (shareType) {
            case 0:  // QQ
                QQAssistActivity.start(activity, param);
                break;
            case 1:  // 微博
                SinaAssistActivity.start(activity, param);
                break;
            case 2:
            case 3:  // 微信
                WxAssistActivity.start(activity, param);
                break;
            default:
                // An unknown type fails at once through the callback passed in, and no activity is
                // started.
                callback.shareError("暂不支持其他分享");
                break;
        }
    }

    @Override
    public void shareCancel() {
        // Each forwarding method checks for null first, so results that arrive before share or
        // after onDestroy are dropped silently.
        if (callback != null) {
            callback.shareCancel();
        }
    }

    @Override
    public void shareError(String reason) {
        if (callback != null) {
            callback.shareError(reason);
        }
    }

    @Override
    public void shareSuccess() {
        if (callback != null) {
            callback.shareSuccess();
        }
    }

}
