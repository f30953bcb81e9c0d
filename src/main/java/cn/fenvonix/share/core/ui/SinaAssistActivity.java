/*
 * Runs a Weibo share and forwards its result to the current dispatcher. start launches this
 * activity with the param and no transition. On a fresh launch the base onCreate calls initShare,
 * which builds a WeiboSharer from the configured Sina app id and redirect URL. Each callback
 * branch flags mHasGetResult, notifies the dispatcher when one exists, and finishes. New intents
 * and destruction are passed on to the helper.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.dispatch.weibo.WeiboSharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

/* Function:
 *  负责将无回调分享的回调定位到一个 有回调的activity中
 */
public class SinaAssistActivity extends BaseAssistActivity {

    private WeiboSharer sinaHelper;

    public static void start(Activity activity, BaseShareParam param) {
        Intent assistActivity = new Intent(activity, SinaAssistActivity.class);
        assistActivity.putExtra(keyParam, param);
        activity.startActivity(assistActivity);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initShare(BaseShareParam param) {
        sinaHelper = new WeiboSharer(this, ShareManager.getInstance().getConfiguration().getSinaAppId(),
                ShareManager.getInstance().getConfiguration().getSinaRedirectUrl());
        sinaHelper.share(new ShareCallback() {
            @Override
            public void shareSuccess() {
                // Set before finish so that a later onResume does not also report a cancel.
                mHasGetResult = true;
                if (getShareHandler() != null) {
                    getShareHandler().shareSuccess();
                }
                finish();
            }

            @Override
            public void shareError(String errMsg) {
                mHasGetResult = true;
                if (getShareHandler() != null) {
                    getShareHandler().shareError(errMsg);
                }
                finish();
            }

            @Override
            public void shareCancel() {
                mHasGetResult = true;
                if (getShareHandler() != null) {
                    getShareHandler().shareCancel();
                }
                finish();
            }
        }, param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sinaHelper != null) {
            sinaHelper.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents reach the helper only once initShare has created it; before that they are
        // ignored.
        if (sinaHelper != null) {
            sinaHelper.onNewIntent(intent);
        }
    }
}
