/*
 * Runs a QQ share and forwards its result to the current dispatcher. start launches this activity
 * with the param and no transition, and the base onCreate then calls initShare. initShare builds a
 * QQSharer with the configured QQ app id and shares with a callback. Each callback branch flags
 * mHasGetResult, notifies the dispatcher when one exists, and finishes. Activity results and
 * destruction are passed on to the helper.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.dispatch.qq.QQSharer;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

/* Function:
 *  负责将无回调分享的回调定位到一个 有回调的activity中
 */
public class QQAssistActivity extends BaseAssistActivity {

    private QQSharer qqHelper;

    public static void start(Activity activity, BaseShareParam param) {
        Intent assistActivity = new Intent(activity, QQAssistActivity.class);
        assistActivity.putExtra(keyParam, param);
        activity.startActivity(assistActivity);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initShare(BaseShareParam param) {
        qqHelper = new QQSharer(this, ShareManager.getInstance().getConfiguration().getQqAppId());
        qqHelper.share(new ShareCallback() {
            @Override
            public void shareSuccess() {
                // Flagging the result first keeps onResume from reporting a cancel if the activity
                // resumes before it finishes.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper stays null when initShare never ran, such as for a restored instance or a
        // missing param.
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qqHelper != null) {
            qqHelper.onDestroy();
        }
    }
}
