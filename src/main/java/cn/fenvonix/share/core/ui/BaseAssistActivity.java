/*
 * Hosts one share for a platform and forwards its outcome to the dispatcher held by ShareManager.
 * On a fresh launch, onCreate passes the BaseShareParam stored under keyParam to the subclass's
 * initShare. A missing intent reports a cancel and a missing param reports an error, and each then
 * finishes. Subclass callbacks set mHasGetResult, and onResume uses it to spot a return to this
 * activity with no result.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.dispatch.ShareDispatcher;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

public abstract class BaseAssistActivity extends Activity {

    public static final String keyParam = "param";

    protected boolean mIsFirstIntent;  //是否是第一次启动
    //分享是否获得回调
    protected boolean mHasGetResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance keeps mIsFirstIntent false, so initShare is skipped and its next
        // onResume reports a cancel unless a result has been flagged.
        if (savedInstanceState == null) {
            mIsFirstIntent = true;
        }
        if (getIntent() == null) {
            if (getShareHandler() != null) {
                getShareHandler().shareCancel();
            }
            finish();
            return;
        }
        BaseShareParam param = getIntent().getParcelableExtra(keyParam);
        if (mIsFirstIntent) {
            if (param == null) {
                if (getShareHandler() != null) {
                    getShareHandler().shareError("分享参数丢失，请重试");
                }
                finish();
                return;
            }
            initShare(param);
        }
    }

    public abstract void initShare(BaseShareParam param);

    @Override
    public void onResume() {
        super.onResume();
        // 第一次 onResume 不做处理
        if (mIsFirstIntent) {
            mIsFirstIntent = false;
            return;
        }
        if (mHasGetResult) {
            return;
        }
        //返回时未获得回调 直接回调取消
        resumeCancel();
        finish();
    }

    public void resumeCancel() {
        if (getShareHandler() != null) {
            getShareHandler().shareCancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the exit animation, matching the zero transition the start helpers use.
        overridePendingTransition(0, 0);
    }

    public ShareDispatcher getShareHandler() {
        return (ShareDispatcher) ShareManager.getInstance().getCurrentHandler();
    }
}
