/*
 * Receives WeChat SDK callbacks and relays each response as a broadcast that WxAssistActivity
 * listens for. onCreate builds the IWXAPI and hands it the launching intent, onNewIntent hands it
 * later ones, and the SDK then calls onReq or onResp. handleResp turns the error code into a
 * status of 200, 201 or 202 plus an optional message. Both callbacks finish the activity unless a
 * subclass overrides the auto-finish hooks.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.fenvonix.share.ShareResources;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/* Function:
 *  微信回调的 activity 基类，将结果以广播形式发出
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (wxApi == null) {
            initWxApi();
        }
    }

    //接受新的intent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, getAppId(), true);
        // The app is registered only when WeChat is installed; the intent is still passed to the
        // SDK either way.
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp(getAppId());
        }
        //处理微信传来的数据
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // A failure here is only printed: no broadcast is sent and the activity is not
            // finished.
            e.printStackTrace();
        }
    }

    //微信发来的请求
    @Override
    public void onReq(BaseReq baseReq) {
        if (isAutoFinishAfterOnReq())
            finish();
    }

    //微信返回的结果
    @Override
    public void onResp(BaseResp resp) {
        handleResp(resp);
        if (isAutoFinishAfterOnResp())
            finish();
    }

    private void handleResp(BaseResp resp) {
        String result;
        int statusCode;
        // Success maps to 200 and user cancel to 201, both with a null message; every other code
        // maps to 202. For example, ERR_SENT_FAILED with an empty errStr sends 202 with the
        // share_error string, while ERR_AUTH_DENIED sends 202 with share_auth_error.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                statusCode = 200;
                sendResultBroadcast(statusCode, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                statusCode = 201;
                sendResultBroadcast(statusCode, null);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (TextUtils.isEmpty(resp.errStr)) {
                    result = getString(ShareResources.strings.share_error);
                    sendResultBroadcast(202, result);
                } else {
                    result = resp.errStr;
                    sendResultBroadcast(202, result);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(ShareResources.strings.share_auth_error);
                sendResultBroadcast(202, result);
                break;
            default:
                result = getString(ShareResources.strings.share_error);
                sendResultBroadcast(202, result);
                break;
        }
    }

    private void sendResultBroadcast(int statusCode, String errMsg) {
        Intent intent = new Intent(WxAssistActivity.ACTION_RESULT);
        // Restricting the broadcast to this app's package keeps it from leaving the app.
        intent.setPackage(getPackageName());
        intent.putExtra(WxAssistActivity.BUNDLE_STATUS_CODE, statusCode);
        intent.putExtra(WxAssistActivity.BUNDLE_STATUS_MSG, errMsg);
        sendBroadcast(intent);
    }

    // 子类可实现的 微信api所需的appid
    public abstract String getAppId();

    public boolean isAutoFinishAfterOnReq() {
        return true;
    }

    public boolean isAutoFinishAfterOnResp() {
        return true;
    }
}
