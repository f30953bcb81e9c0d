/*
 * Drives the settings screen: views are bound in initView, title and version text are filled in
 * initData, and every row is wired in initListener. Two presenters report back through the view
 * callbacks here. The push presenter sends the on/off request, and the checkbox flips only in its
 * success callback. The logout presenter runs after a confirm dialog; on success it clears the
 * login, opens the login screen and finishes the host activity. The password and printer rows are
 * shown or hidden by the current user's type and routes, and both presenters are cancelled in
 * onDestroy.
 */
package cn.fenvonix.dc.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.ActivityCallback;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.msg.MsgSettingBean;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.mine.ContextOperationContract;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.controller.message.MsgSettingController;
import cn.fenvonix.dc.request.mine.LogoutRequest;
import cn.fenvonix.dc.request.mine.message.MsgSettingRequest;
import cn.fenvonix.dc.ui.base.WebViewActivity;
import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设置
 */
public class SettingFragment extends DCBaseFragment implements MsgSettingController.MsgSettingView,
        ContextOperationContract.ContextOperationView {
    /**
     * Robust patch slot: each method checks PatchProxy for a loaded patch under its method id and
     * returns early, or with the patch's result, when one claims it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    TextView titleTv;
    ImageView backIv;
    TextView versionTv;
    TextView signOutBt;
    RelativeLayout aboutRl;
    RelativeLayout privacyRl;
    RelativeLayout clearCacheRl;
    CheckBox pushCb;
    RelativeLayout pushSettingRl;
    private RelativeLayout modifyPasswordRl;
    private RelativeLayout printerRl;
    private TextView printerTv;
    /**
     * 退出登录
     */
    private ContextOperationContract.ContextOperationPresenter logoutPresenter;
    /**
     * Created with the fragment, so it is never null. logoutPresenter, by contrast, exists only
     * after initData has run.
     */
    private MsgSettingController.MsgSettingPresenter pushPresenter = new MsgSettingController.MsgSettingPresenter();

    /**
     * Sends the wanted push state as 1 or 0 and does not touch the checkbox. The visible state
     * changes only when success reports REQ_SUCCESS. The view is set again on every call, always
     * to this fragment.
     */
    private void setPushEnabled(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3785, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pushPresenter.setView(this);
        MsgSettingRequest request = new MsgSettingRequest();
        request .addParams(isChecked ? 1 : 0);
        pushPresenter.setModel(request);
        pushPresenter.start();
    }

    /**
     * An empty reply leaves the checkbox at its current state, so the toggle shows no change.
     */
    @Override
    public void empty(MsgSettingController.MsgSettingPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3791, new Class[]{MsgSettingController.MsgSettingPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushCb.setChecked(pushCb.isChecked());
    }

    /**
     * An empty logout reply is only logged; the user stays signed in and on this screen.
     */
    @Override
    public void empty(ContextOperationContract.ContextOperationPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3788, new Class[]{ContextOperationContract.ContextOperationPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.v(this.getClass().getName(), "empty");
    }

    /**
     * A failed push request shows the presenter's message as an error toast. The checkbox was
     * never flipped, so it still shows the old state.
     */
    @Override
    public void error(MsgSettingController.MsgSettingPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3790, new Class[]{MsgSettingController.MsgSettingPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastHelper.showToast(getContext(), message, ToastHelper.WRONG);
    }

    /**
     * A logout failure is logged and toasted; no session state is touched.
     */
    @Override
    public void error(ContextOperationContract.ContextOperationPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3787, new Class[]{ContextOperationContract.ContextOperationPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.v(this.getClass().getName(), "error");
        ToastHelper.showToast(getContext(), message, ToastHelper.WRONG);
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_setting;
    }

    /**
     * Needs initView to have run first, since titleTv and versionTv are assigned there. The logout
     * presenter is built here, bound to the host activity, so logout works only after this method
     * has run. versionTv shows the version name AppUtils reads for the activity.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTv.setText(getString(R.string.dc_my_setting));

        logoutPresenter = new ContextOperationContract.ContextOperationPresenter(getActivity());
        logoutPresenter.setView(this);

        versionTv.setText(AppUtils.getAppVersionName(getActivity()));
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        privacyRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3793, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PrivacyActivity.start(getActivity());
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3794, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                getActivity().finish();
            }
        });
        // Logout takes two steps: this tap only shows a confirm dialog, and the request starts
        // from the OK button after the dialog is dismissed. The result returns through the
        // ContextOperationPresenter success or error callbacks.
        signOutBt.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3795, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
                dialog.setContent(R.string.dc_sure_to_logout);
                dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3796, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3797, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // A new LogoutRequest per confirm becomes the presenter's model, then
                        // start sends it.
                        LogoutRequest logoutRequest = new LogoutRequest();
                        logoutPresenter.setModel(logoutRequest);
                        logoutPresenter.start();
                    }
                });
                dialog.show();
            }
        });

        aboutRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3798, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the about page in WebViewActivity. The address is a fixed host plus the
                // dc_about_url string, and dc_setting_about gives the title.
                WebViewActivity.start(getActivity(), "https://portal.example" + getString(R.string.dc_about_url), getString(R.string.dc_setting_about));
            }
        });

        clearCacheRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3799, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
                dialog.setContent(R.string.dc_sure_to_clear_cache_title);
                dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3800, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3801, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Asks for the opposite of the current checkbox state. Example: a checked box sends 0, and
        // only a successful reply then unchecks it, so a failed or empty reply leaves it checked.
        pushSettingRl.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3802, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setPushEnabled(!pushCb.isChecked());
            }
        });

        // The password row is visible and clickable only when the user type string equals "2". For
        // any other value, including null, it is hidden and gets no listener.
        if ("2".equals(DCApplication.getInstance().getEntity().getUser().getUser_type())) {
            modifyPasswordRl.setVisibility(View.VISIBLE);
            modifyPasswordRl.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3803, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ModifyPasswordAcitvity.start(getActivity());
                }
            });
        } else {
            modifyPasswordRl.setVisibility(View.GONE);
        }

        // The printer row needs both user type "1" and the "dc.my.printer" route from
        // DCApplication.hasRoutes; failing either hides it. Since the two type tests exclude each
        // other, at most one of the password and printer rows is visible.
        if ("1".equals(DCApplication.getInstance().getEntity().getUser().getUser_type()) && DCApplication.getInstance().hasRoutes("dc.my.printer")) {
            printerRl.setVisibility(View.VISIBLE);
            printerRl.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3804, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SearchDeviceActivity.start(getActivity());
                }
            });
        } else {
            printerRl.setVisibility(View.GONE);
        }
    }

    /**
     * Every view is looked up through getView(), so this must run after the fragment's view
     * exists. initData and initListener read these fields.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleTv = getView().findViewById(R.id.dc_title_tv);
        backIv = getView().findViewById(R.id.dc_back_iv);
        versionTv = getView().findViewById(R.id.dc_setting_version_tv);
        signOutBt = getView().findViewById(R.id.dc_sign_out_bt);
        aboutRl = getView().findViewById(R.id.dc_setting_about_rl);
        clearCacheRl = getView().findViewById(R.id.dc_setting_clear_cache_rl);
        pushCb = getView().findViewById(R.id.dc_setting_push_cb);
        pushSettingRl = getView().findViewById(R.id.dc_setting_push_setting_rl);
        modifyPasswordRl = getView().findViewById(R.id.dc_modify_password_rl);
        printerRl = getView().findViewById(R.id.dc_connection_printer_rl);
        privacyRl =getView().findViewById(R.id.dc_setting_privacy_rl);
        printerTv = getView().findViewById(R.id.tv_printer);
    }

    /**
     * Only the push presenter drives the loading indicator, with an empty message, so logout shows
     * no loading state. Returns false unless a patch supplies the result.
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3786, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (presenter instanceof MsgSettingController.MsgSettingPresenter) {
            showLoading(isLoading,"");
        }
        return false;
    }

    /**
     * Cancels any work either presenter still has when the fragment is destroyed. The null checks
     * cover a logoutPresenter that initData never built.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (logoutPresenter != null) {
            logoutPresenter.cancel();
        }
        if (pushPresenter != null) {
            pushPresenter.cancel();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Flips the checkbox only on REQ_SUCCESS, matching the inverted value setPushEnabled sent. A
     * null bean or any other code leaves it unchanged and shows nothing.
     */
    @Override
    public void success(MsgSettingController.MsgSettingPresenter presenter, MsgSettingBean bean) {
        if (PatchProxy.proxy(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 3792, new Class[]{MsgSettingController.MsgSettingPresenter.class, MsgSettingBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
            pushCb.setChecked(!pushCb.isChecked());
        }
    }

    /**
     * On REQ_SUCCESS the steps run in order: the login is cleared through LoginManager, the host
     * activity cast to ActivityCallback is passed to DCApplication.notifyCallbacks, the login
     * screen starts with false, and only then does the host activity finish. Any other code shows
     * the bean's message as an error toast, and a null bean does nothing.
     */
    @Override
    public void success(ContextOperationContract.ContextOperationPresenter presenter, BaseBean bean) {
        if (PatchProxy.proxy(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 3789, new Class[]{ContextOperationContract.ContextOperationPresenter.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
            LoginManager.getInstance().logout();
            DCApplication.getInstance().notifyCallbacks((ActivityCallback) getActivity());
            LoginActivity.start(getActivity(), false);
            getActivity().finish();
        } else if (bean != null) {
            ToastHelper.showToast(getActivity(), bean.getMessage(), ToastHelper.WRONG);
        }
    }

}
