/*
 * Checks the BaseBean body of responses passing through a ResponseChain, then forwards the request
 * down the chain. A body whose code marks the session invalid triggers login(), which notifies
 * activity callbacks, clears the held presenter, logs out through LoginManager, opens
 * LoginActivity and finishes the current activity. A body carrying version data goes to
 * handleVersion, which, depending on the update type, applies a hotfix patch through HotfixManager
 * and may show VersionFragment on the UI thread. Most methods, and the posted Runnable, first ask
 * Robust's PatchProxy whether a loaded patch replaces them, and return its result if so.
 */
package cn.fenvonix.dc.controller.login;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenvonix.base.app.ActivityCallback;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.LauncherActivity;
import cn.fenvonix.dc.VersionFragment;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.VersionBean;
import cn.fenvonix.dc.bridge.core.network.ResponseChain;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.third.hotfix.HotfixManager;
import cn.fenvonix.dc.third.hotfix.PatchVersionBean;
import cn.fenvonix.dc.ui.mine.LoginActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginInterceptor implements Interceptor {

    /**
     * Set by Robust when a patch for this class is loaded; PatchProxy reads it, and while none is
     * set the original code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor from the activity that is current at that moment, so it stays
     * null unless that activity was a BaseActivity; login() clears it when present.
     */
    private CalendarPresenter activityHolder;

    public LoginInterceptor() {
        if (DCApplication.getInstance().getCurrentActivity() instanceof BaseActivity) {
            activityHolder = new CalendarPresenter(false);
            activityHolder.setActivity((BaseActivity) DCApplication.getInstance()
                    .getCurrentActivity());
        }
    }

    /**
     * Type 0 logs and reaches the final applyPatch; type 1 patches and then either stops or falls
     * through; type 2 never patches and shows the update screen only when an activity and a URL
     * allow it; any other value matches no case and also reaches the final applyPatch.
     */
    private void handleVersion(BaseBean body, VersionBean version) {
        if (PatchProxy.proxy(new Object[]{body, version}, this, changeQuickRedirect, false, 1127, new Class[]{BaseBean.class, VersionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (version.getUpdate_type()) {
            case 0: {
                Logger.i("Version", "not app update info...");
                break;
            }
            case 1: {
                Logger.i("Version", "not force update app...");
                applyPatch(version.getApp_patch());
                // Returning here when isShowVersion is false keeps type 1 from showing the update
                // screen, after its patch has already been applied.
                if (!DCApplication.getInstance().isShowVersion()) {
                    Logger.i("Version", "no force update app is already show... return");
                    return;
                }
                // fall through to show the update screen
            }
            case 2: {
                Logger.i("Version", "type 2 --> start app version...");
                final Activity topActivity = DCApplication.getInstance().getTopActivity();
                // Without a top activity or a download URL nothing is shown, and the return also
                // skips the trailing applyPatch.
                if (topActivity == null || TextUtils.isEmpty(version.getAndroid_app_url())) {
                    return;
                }
                if (isLoginOrLauncher(body.getCode(), topActivity)) {
                    return;
                }
                // The update screen is posted to the activity's UI thread so VersionFragment.start
                // runs there, whatever thread intercept was called on.
                topActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        VersionFragment.start(topActivity, version);
                    }
                });
                // Returning here means a type 2 body never reaches applyPatch, and type 1 does not
                // patch a second time.
                return;
            }
        }
        applyPatch(version.getApp_patch());
    }

    /**
     * A patch starts only with a non-null bean, a non-empty patch number and pack URL, and a
     * version number that is empty or exactly "1.5.7". For example, versionNo "1.5.8" is ignored,
     * while "" is accepted.
     */
    private void applyPatch(PatchVersionBean version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 1128, new Class[]{PatchVersionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (version != null
                && !TextUtils.isEmpty(version.getPatchNo())
                && !TextUtils.isEmpty(version.getPackUrl())
                && (TextUtils.isEmpty(version.getVersionNo()) || version.getVersionNo().equals
                ("1.5.7")
                            )) {
            HotfixManager.startPatch(DCApplication.getInstance().getApplicationContext(), version);
        }
    }

    /**
     * Uses instanceof, so subclasses of LoginActivity or LauncherActivity also count; the code
     * argument does not change the result.
     */
    private boolean isLoginOrLauncher(int errcode, Activity activity) {
        if (activity instanceof LoginActivity) {
            return true;
        }
        if (activity instanceof LauncherActivity) {
            return true;
        }
        return false;
    }

    /**
     * Only codes 10003 and 40003 count; a null body or any other code gives false.
     */
    private boolean isSessionInvalid(BaseBean body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 1129, new Class[]{BaseBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (body == null) {
            return false;
        }

        if (body.getCode() == 10003) {
            return true;
        }
        if (body.getCode() == 40003) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the chain is not a ResponseChain; otherwise it proceeds with the original
     * request even after a session redirect or version handling.
     */
    @Override
    public Response intercept(Chain chain) throws ErrorException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1126, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }

        if (chain instanceof ResponseChain) {
            ResponseChain responseChain = (ResponseChain) chain;
            if (responseChain != null) {
                // A null response, or a value that is not a BaseBean, passes through without any
                // check.
                if (responseChain.response() != null && responseChain.response().getValue() instanceof BaseBean) {
                    BaseBean body = (BaseBean) responseChain.response().getValue();
                    if (isSessionInvalid(body)) {
                        login(body.getMessage());
                    }
                    // Version handling runs even after login() has redirected, so one body can
                    // trigger both.
                    if (body != null && body.getVersion() != null) {
                        handleVersion(body, body.getVersion());
                    }
                }
                return responseChain.proceed(chain.request());
            }
        }
        return null;
    }

    public void login(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getClass() equality means only LoginActivity itself stops the redirect; a subclass does
        // not, unlike the instanceof test in isLoginOrLauncher.
        if (DCApplication.getInstance().getCurrentActivity() != null && DCApplication.getInstance()
                .getCurrentActivity().getClass() == LoginActivity.class) {
            return;
        }
        // The current activity is handed to notifyCallbacks only when it implements
        // ActivityCallback; otherwise the no-argument overload is used.
        if (DCApplication.getInstance().getCurrentActivity() instanceof ActivityCallback) {
            DCApplication.getInstance().notifyCallbacks((ActivityCallback) DCApplication
                    .getInstance().getCurrentActivity());
        } else {
            DCApplication.getInstance().notifyCallbacks();
        }

        if (activityHolder != null) {
            activityHolder.clearAll();
        }
        // logout blanks the stored token and notifies LoginManager's listeners with false before
        // LoginActivity opens.
        LoginManager.getInstance().logout();
        LoginActivity.start(DCApplication.getInstance(), true, msg);
        // The current activity is read again after LoginActivity is started, and finished if
        // present.
        if (DCApplication.getInstance().getCurrentActivity() != null) {
            DCApplication.getInstance().getCurrentActivity().finish();
        }
    }
}
