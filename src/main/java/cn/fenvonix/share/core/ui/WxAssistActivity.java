/*
 * Runs a WeChat share whose outcome arrives as a broadcast from BaseWXEntryActivity. onCreate
 * registers resultReceiver for ACTION_RESULT after the base class has started the share, and
 * onDestroy unregisters it. The receiver maps status 200, 202 and 201 to success, error and cancel
 * on the dispatcher, then finishes. Because resumeCancel is empty, returning here without a result
 * finishes the activity without reporting a cancel.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.wechat.WeChatShareHandler;
import cn.fenvonix.share.core.shareparam.BaseShareParam;

/* Function:
 *  负责将无回调分享的回调定位到一个 有回调的activity中
 */
public class WxAssistActivity extends BaseAssistActivity {

    public static final String ACTION_RESULT = "cn.fenvonix.share.wechat.result";

    /**
     * These are the extra keys the receiver reads; BaseWXEntryActivity fills them with the status
     * code and an optional message.
     */
    public static final String BUNDLE_STATUS_CODE = "status_code";
    public static final String BUNDLE_STATUS_MSG = "status_msg";

    private WeChatShareHandler wxHelper;

    public static void start(Activity activity, BaseShareParam param) {
        Intent assistActivity = new Intent(activity, WxAssistActivity.class);
        assistActivity.putExtra(keyParam, param);
        activity.startActivity(assistActivity);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void initShare(BaseShareParam param) {
        wxHelper = new WeChatShareHandler(this);
        wxHelper.share(new ShareCallback() {
            @Override
            public void shareSuccess() {
                if (getShareHandler() != null) {
                    getShareHandler().shareSuccess();
                }
                finish();
            }

            @Override
            public void shareError(String errMsg) {
                if (getShareHandler() != null) {
                    getShareHandler().shareError(errMsg);
                }
                finish();
            }

            @Override
            public void shareCancel() {
                if (getShareHandler() != null) {
                    getShareHandler().shareCancel();
                }
                finish();
            }
        }, param);
    }

    //微信的结果由广播返回 这里不回调取消
    @Override
    public void resumeCancel() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate may already have called finish, yet registration still runs, and
        // onDestroy unregisters in either case.
        super.onCreate(savedInstanceState);
        try {
            IntentFilter intentFilter = new IntentFilter(ACTION_RESULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the receiver is registered as not exported, so broadcasts
                // from other apps do not reach it.
                registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, intentFilter);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate registers it.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            mHasGetResult = true;
            // A missing code reads as -1 and, like any code other than 200, 201 or 202, is ignored
            // without finishing.
            int code = intent.getIntExtra(BUNDLE_STATUS_CODE, -1);
            String msg = intent.getStringExtra(BUNDLE_STATUS_MSG);
            if (code == 200) {
                if (getShareHandler() != null) {
                    getShareHandler().shareSuccess();
                }
            } else if (code == 202) {
                if (getShareHandler() != null) {
                    getShareHandler().shareError(msg);
                }
            } else if (code == 201) {
                if (getShareHandler() != null) {
                    getShareHandler().shareCancel();
                }
            } else {
                return;
            }
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wxHelper != null) {
            wxHelper.onDestroy();
        }
        try {
            // Unregistering throws IllegalArgumentException if registration failed in onCreate;
            // that case is caught.
            unregisterReceiver(resultReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
