/*
 * Common base for the app's POST requests. The constructor sets the JSON content type, the
 * push-token, user and patch headers, adds the stored login token as a post parameter and installs
 * a LoginInterceptor, so each subclass only supplies its endpoint, result class and its own
 * parameters. start checks connectivity before handing the request to the network layer, and
 * reports an offline failure through the callback instead of sending.
 */
package cn.fenvonix.dc.request.base;

import android.text.TextUtils;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.common.util.DeviceUtils;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.core.network.DCHttpRequest;
import cn.fenvonix.dc.controller.login.LoginInterceptor;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.third.hotfix.HotfixManager;
import cn.fenvonix.dc.third.push.JPushManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 必须继承
 *
 * @method http协议方式 POST
 * @header content-Type = application/json
 */

public abstract class BaseRequest<T> extends DCHttpRequest<T> {

    private static final String LOGIN_TOKEN_KEY = "login_token";
    private static final String J_PUSH_TOKEN_HEADER = "HTTP-J-HTTP-PUSHTOKEN";
    private static final String X_PUSH_TOKEN_HEADER = "HTTP-X-HTTP-PUSHTOKEN";
    /**
     * Set by the Robust runtime when a patch covers this class. While it is null, PatchProxy.proxy
     * reports the call as unsupported and the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PATCH_NO_HEADER = "HTTP-PATCHNO"; //热修复版本号
    private static final String USER_ID_HEADER = "user-id";


    public BaseRequest() {
        super(DCApplication.getInstance());
        setContentType("application/json");
        String loginToken = LoginManager.getInstance().getLoginToken();
        // Only whether a token exists is logged. A non-empty token prints as asterisks and never
        // in clear.
        Logger.d("BaseRequest", LOGIN_TOKEN_KEY + (TextUtils.isEmpty(loginToken) ? "" : "******"));
        // The same push token goes out under both header names.
        addHeader(J_PUSH_TOKEN_HEADER, JPushManager.getPushToken(DCApplication.getInstance()));
        addHeader(X_PUSH_TOKEN_HEADER, JPushManager.getPushToken(DCApplication.getInstance()));
        // user-id is added only when both the app entity and its user are present, so a request
        // built without a user carries no such header.
        if (DCApplication.getInstance().getEntity() != null && DCApplication.getInstance().getEntity().getUser() != null) {
            addHeader(USER_ID_HEADER, DCApplication.getInstance().getEntity().getUser().getUser_id());
        }
        if (!TextUtils.isEmpty(HotfixManager.getPatchVersion())) {
            addHeader(PATCH_NO_HEADER, HotfixManager.getPatchVersion());
        }
        // The token is sent even when it is empty. The log line above treats that case as "no
        // token".
        addPostParams(LOGIN_TOKEN_KEY, loginToken);
        setInterceptor(new LoginInterceptor());
    }

    /**
     * 请求方式为POST
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Returns true in both branches, so false can only come from a patch or from super.start. When
     * offline, nothing is sent, and the callback, if one is set, gets an ErrorException with state
     * 6 and the dc_data_error text.
     */
    @Override
    public boolean start(boolean reserve) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(reserve ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1303, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (DeviceUtils.isNetworkAvalible(DCApplication.getInstance())) {
            return super.start(reserve);
        } else {
            if (null != getCallback()) {
                ErrorException errorException = new ErrorException(DCApplication.getInstance().getString(R.string.dc_data_error));
                errorException.setState(6);
                getCallback().onFailure(BaseRequest.this, errorException);
            }
        }
        return true;
    }
}
