/*
 * Startup screen that gates the app on agreement consent, then routes to the guide, login or main
 * screen. checkAgreement reads an encrypted "hasAgr" flag. If the flag is missing it shows a type
 * 1 consent dialog, and declining that opens a type 2 dialog whose decline finishes the activity.
 * Acceptance initializes third-party components, stores the flag and calls jumpToNext, which
 * compares the stored guide version with the app version and, for a logged-in user, starts the
 * grant presenter. The presenter answers through success, empty or error; failures retry after a
 * delay or fall back to login, and onDestroy drops pending callbacks and cancels the request.
 */
package cn.fenvonix.dc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.mine.GrantContract;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.mine.GrantRequest;
import cn.fenvonix.dc.third.push.PushActivity;
import cn.fenvonix.dc.ui.mine.LoginActivity;
import cn.fenvonix.dc.ui.mine.TermAndAgreementDialog;
import cn.fenvonix.widget.ToastHelper;

import com.umeng.analytics.MobclickAgent;

public class LauncherActivity extends PushActivity implements GrantContract.GrantView {
    /**
     * Created only on the logged-in path of jumpToNext; jumpToLoginDelayed reuses it for retries
     * and onDestroy cancels it, so null means no grant request was started.
     */
    private GrantContract.GrantPresenter presenter;

    private EncryptedSpStorage prefs;

    /**
     * Limits the failure toast to one per jumpToNext pass: jumpToNext resets it to 0 and the first
     * empty or error callback raises it to 1, so later retries stay silent.
     */
    private int errorToastCount;

    /**
     * Carries every delayed navigation and retry Runnable; onDestroy clears them all so none fires
     * after the activity is gone.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Reused across both consent stages so only one instance is configured at a time; an existing
     * dialog is dismissed before being set up again.
     */
    private TermAndAgreementDialog agreementDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features are requested before super.onCreate because Android rejects
        // requestWindowFeature once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_launcher;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        checkAgreement();
    }

    private void checkAgreement() {
        // Kept in a field because the confirm callbacks below write the consent flag through it
        // later.
        prefs = new EncryptedSpStorage(DCApplication.getInstance());
        boolean hasAgr = prefs.getValue("hasAgr", false);
        // Consent already given: third-party setup still runs on every launch, but the dialogs are
        // skipped.
        if (hasAgr) {
            DCApplication.getInstance().initThird();
            jumpToNext();
            return;
        }
        if (agreementDialog == null) {
            agreementDialog = new TermAndAgreementDialog();
        } else {
            agreementDialog.dismiss();
        }
        // The first prompt (type 1) does not exit on decline; it opens a second prompt (type 2)
        // instead.
        agreementDialog.setType(1)
                .setActionListener(new TermAndAgreementDialog.ActionListener() {
                    @Override
                    public void cancel() {
                        if (agreementDialog == null) {
                            agreementDialog = new TermAndAgreementDialog();
                        } else {
                            agreementDialog.dismiss();
                        }
                        // Second prompt: declining finishes the activity without storing consent,
                        // so the next launch asks again; accepting repeats the steps of the first
                        // confirm.
                        agreementDialog.setType(2)
                                .setActionListener(new TermAndAgreementDialog.ActionListener() {
                                    @Override
                                    public void cancel() {
                                        agreementDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void confirm() {
                                        agreementDialog.dismiss();
                                        DCApplication.getInstance().initThird();
                                        MobclickAgent.enableEncrypt(true);
                                        prefs.setValue("hasAgr", true);
                                        jumpToNext();
                                    }
                                })
                                .show(getSupportFragmentManager(), TermAndAgreementDialog.class.getName());
                    }

                    @Override
                    public void confirm() {
                        // Third-party setup runs before the flag is stored; once stored, later
                        // launches take the shortcut at the top of checkAgreement.
                        agreementDialog.dismiss();
                        DCApplication.getInstance().initThird();
                        MobclickAgent.enableEncrypt(true);
                        prefs.setValue("hasAgr", true);
                        jumpToNext();
                    }
                })
                .show(getSupportFragmentManager(), TermAndAgreementDialog.class.getName());
    }

    private void jumpToNext() {
        {
            // Final so both delayed Runnables can capture the same Intent; each sets its own
            // target class.
            final Intent intent = new Intent();
            errorToastCount = 0;
            // The guide preference holds the app version name for which the guide was shown, or ""
            // before any. For example, a stored "1.2" against a current "1.3" routes to
            // GuideActivity after 1000 ms.
            SharedPreferences preferences = getSharedPreferences("hasGuide",0);
            String guide = preferences.getString("hasGuide", "");
            if (guide.equals(AppUtils.getAppVersionName(this))) {
                // A grant request needs both a login token and a cached entity; without either the
                // user goes to LoginActivity after 1000 ms.
                if (!TextUtils.isEmpty(LoginManager.getInstance().getLoginToken())
                        && DCApplication.getInstance().getEntity() != null) {
                    //获取权限
                    presenter = new GrantContract.GrantPresenter();
                    presenter.setView(this);
                    presenter.setModel(new GrantRequest());
                    // The outcome comes back asynchronously through success, empty or error below.
                    presenter.start();
                } else {
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intent.setClass(LauncherActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                }
            } else {
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent.setClass(LauncherActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);

            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void success(GrantContract.GrantPresenter presenter, GrantBean bean) {
        // Rejects a null bean, a code other than REQ_SUCCESS, or missing routes. A message is
        // shown only when a bean exists, and this branch schedules no retry, so the activity stays
        // open.
        if (bean == null || bean.getCode() != BaseBean.REQ_SUCCESS || bean.getRoutes() == null) {
            if (bean != null) {
                ToastHelper.showToast(getApplicationContext(), bean.getMessage(), ToastHelper.WRONG);
            }
            return;
        }
        // Routes are stored before MainActivity.start because MainActivity builds its tabs from
        // them through hasRoutes.
        DCApplication.getInstance().setRoutes(bean.getRoutes());
        DCApplication.getInstance().setGrant(bean);
        MainActivity.start(LauncherActivity.this);
        finish();
    }

    @Override
    public void empty(GrantContract.GrantPresenter presenter, String msg) {
        if (errorToastCount == 0) {
            ToastHelper.showToast(getApplicationContext(), msg, ToastHelper.WRONG);
            errorToastCount++;
        }
        // Every empty or error result schedules another check after 2000 ms, so a lasting failure
        // keeps retrying while the user stays logged in.
        jumpToLoginDelayed();
    }

    @Override
    public void error(GrantContract.GrantPresenter presenter, String msg) {
        if (errorToastCount == 0) {
            ToastHelper.showToast(getApplicationContext(), msg, ToastHelper.WRONG);
            errorToastCount++;
        }
        jumpToLoginDelayed();
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        return false;
    }

    private void jumpToLoginDelayed() {
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login state is checked again when the Runnable runs, so a token cleared in the
                // meantime leads to LoginActivity instead of another request.
                if (!TextUtils.isEmpty(LoginManager.getInstance().getLoginToken())
                        && DCApplication.getInstance().getEntity() != null) {
                    //执行请求
                    if (presenter != null) {
                        // A fresh GrantRequest model is set before each restart of the presenter.
                        presenter.setModel(new GrantRequest());
                        presenter.start();
                    }
                } else {
                    final Intent intent = new Intent();
                    intent.setClass(LauncherActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending retry and navigation Runnable.
        retryHandler.removeCallbacksAndMessages(null);
        if (null != presenter) {
            presenter.cancel();
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Walks the granted results; the next step runs regardless of the outcome
            for (int i = 0, len = grantResults.length; i < len && grantResults[i] == PackageManager.PERMISSION_GRANTED; i++) {
            }
            // Runs for request code 1 whatever the grant results were; jumpToNext also resets
            // errorToastCount, so a new pass can toast again.
            jumpToNext();
        }
    }
}
