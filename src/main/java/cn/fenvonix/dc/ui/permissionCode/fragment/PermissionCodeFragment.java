/*
 * Shows the signed-in user's avatar, name and store next to a QR code fetched from the server, and
 * keeps that code current with two Handler timer loops. loadPermissionCode and refreshTask send a
 * PermissionCodeRequest; on success the submit-side callback draws a 200x200 QR bitmap, stores its
 * text in qrCodeContent and schedules the next fetch 100 s later. Separately, logRefreshTask runs
 * every 2 s: it waits until qrCodeContent is set, then sends a PermissionLogRequest with that
 * text, and the query-side callbacks may replace the code and always post the task again. Each
 * method first lets PatchProxy take the call and skips its body when isSupported is true.
 */
package cn.fenvonix.dc.ui.permissionCode.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.PermissionCodeBean;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.message.MsgSettingController;
import cn.fenvonix.dc.controller.mine.PermissionCodeQueryContract.PermissionCodeQueryPresenter;
import cn.fenvonix.dc.controller.mine.PermissionCodeQueryContract.PermissionCodeQueryView;
import cn.fenvonix.dc.controller.mine.PermissionCodeSubmitContract.PermissionCodeSubmitPresenter;
import cn.fenvonix.dc.controller.mine.PermissionCodeSubmitContract.PermissionCodeSubmitView;
import cn.fenvonix.dc.request.mine.PermissionCodeRequest;
import cn.fenvonix.dc.request.mine.PermissionLogRequest;
import cn.fenvonix.dc.ui.utils.format.CircleCropTransformation;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;

import com.bumptech.glide.Glide;
import com.tallalix.zxing.BitmapBarcodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能:后台授权页面
 */
public class PermissionCodeFragment extends DCBaseFragment implements PermissionCodeQueryView,
        PermissionCodeSubmitView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView qrCodeImage;
    private CoordinatorLayout permissionLayout;
    private RelativeLayout mainLayout;
    //头像
    private ImageView headImage;
    //姓名
    private TextView nameText;
    //门店
    private TextView shopText;

    /**
     * Created lazily by loadPermissionCode or refreshTask and then reused for every code fetch;
     * only the request model is replaced each time.
     */
    private PermissionCodeSubmitPresenter permissionCodePresenter;


    @Override
    public int getContent() {
        return R.layout.dc_fragment_permission_code;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        qrCodeImage = (ImageView) findViewById(R.id.qr_code_iv);
        permissionLayout = (CoordinatorLayout) findViewById(R.id.dc_permission_rl);
        mainLayout = (RelativeLayout) findViewById(R.id.dc_main_rl);
        headImage = (ImageView) findViewById(R.id.dc_my_head_iv);
        nameText = (TextView) findViewById(R.id.dc_name_tv);
        shopText = (TextView) findViewById(R.id.dc_shop_tv);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Tapping the empty or the error placeholder retries the code fetch from the start.
        findViewById(R.id.dc_view_empty).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4466, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadPermissionCode();
            }
        });
        findViewById(R.id.dc_view_error).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4467, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadPermissionCode();
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4451, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The profile header comes from the application-wide user entity; Glide crops the avatar
        // to a circle and shows the default head image if loading fails.
        Glide.with(getActivity())
                .load(DCApplication.getInstance().getEntity().getUser().getAvatar())
                .transform(new CircleCropTransformation(getActivity()))
                .error(R.mipmap.dc_image_user_head_login)
                .into(headImage);
        nameText.setText(DCApplication.getInstance().getEntity().getUser().getRealname());
        shopText.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
        // The code area stays hidden until a success callback has drawn the first QR bitmap.
        permissionLayout.setVisibility(View.GONE);

        // The state manager switches between the content layout dc_permission_rl and the empty and
        // error placeholders that initListener wires up for retry.
        mStateViewMgr = new StateViewManager(getActivity(), findViewById(R.id.dc_permission_rl),
                findViewById(R.id.dc_view_empty),
                findViewById(R.id.dc_view_error));
        loadPermissionCode();
        // Starts the status polling loop 2000 ms from now; removing first means a repeated
        // initData does not leave two chains of the same runnable running side by side.
        if (logHandler != null && logRefreshTask != null) {
            logHandler.removeCallbacks(logRefreshTask);
            logHandler.postDelayed(logRefreshTask, 2000);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * 获取权限码
     */
    private void loadPermissionCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        if (permissionCodePresenter == null) {
            permissionCodePresenter = new PermissionCodeSubmitPresenter();
            permissionCodePresenter.setView(this);
        }
        PermissionCodeRequest model = new PermissionCodeRequest();
        permissionCodePresenter.setModel(model);
        permissionCodePresenter.start();
    }


    /**
     * Handler() without a Looper argument binds to the thread that constructs the fragment, so
     * refreshTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Repeats the steps of loadPermissionCode. The submit-side success posts it again 100000 ms
     * (100 s) after each new code, so it keeps repeating only while fetches succeed and produce a
     * bitmap.
     */
    private Runnable refreshTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4464, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (permissionCodePresenter == null) {
                permissionCodePresenter = new PermissionCodeSubmitPresenter();
                permissionCodePresenter.setView(PermissionCodeFragment.this);
            }
            PermissionCodeRequest model = new PermissionCodeRequest();
            permissionCodePresenter.setModel(model);
            permissionCodePresenter.start();
        }
    };

    /**
     * 当前二维码的内容
     */
    private String qrCodeContent;
    /**
     * Null until initData runs, which is why every callback checks it before use.
     */
    protected StateViewManager mStateViewMgr;

    @Override
    public void success(PermissionCodeSubmitPresenter presenter, PermissionCodeBean result) {
        if (PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 4460, new Class[]{PermissionCodeSubmitPresenter.class, PermissionCodeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 200 with a bitmap counts as success. Traced cases: code 200 and the data
        // encodes to a bitmap gives a visible layout, a stored qrCodeContent and a next fetch in
        // 100 s; code 200 but generateBitmap returns null gives the error state and no new fetch
        // is scheduled; any other code gives the error state plus a toast with the server message;
        // a null result gives the error state only.
        if (null != result && result.getCode() == 200) {
            Bitmap bitmap = BitmapBarcodes.generateBitmap(result.getData(), 200, 200);
            if (bitmap != null) {
                permissionLayout.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(bitmap);
                qrCodeContent = result.getData();
                if (null != mStateViewMgr) {
                    mStateViewMgr.showHasData();
                }
                // Removing before posting keeps at most one refresh pending, even if another
                // success arrives before the timer fires.
                if (handler != null && refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 100000);
                }
            } else {
                if (null != mStateViewMgr) {
                    mStateViewMgr.showError();
                }
            }
        } else {
            if (null != result) {
                if (null != mStateViewMgr) {
                    mStateViewMgr.showError();
                }
                ToastHelper.showToast(getActivity(), result.getMessage(), ToastHelper.WRONG);
            } else {
                if (null != mStateViewMgr) {
                    mStateViewMgr.showError();
                }
            }
        }
    }

    @Override
    public void empty(PermissionCodeSubmitPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4459, new Class[]{PermissionCodeSubmitPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty reply shows the empty placeholder and schedules nothing; the user retries by
        // tapping it.
        Logger.v(getClass().getName(), "empty");
        if (null != mStateViewMgr) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(PermissionCodeSubmitPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4458, new Class[]{PermissionCodeSubmitPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.v(getClass().getName(), "error");
        // The presenter's message is shown as a toast before the error state, unlike the
        // null-result branch of success, which shows no toast.
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
        if (null != mStateViewMgr) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean active) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(active ? (byte) 1 :
                (byte) 0)}, this, changeQuickRedirect, false, 4457, new Class[]{PresenterContract.Presenter.class,
                boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The loading indicator is shown only for a MsgSettingPresenter, with an empty message;
        // for any other presenter nothing is shown, and this path returns false in every case.
        if (presenter instanceof MsgSettingController.MsgSettingPresenter) {
            showLoading(active, "");
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the pending code refresh and status query so nothing new is posted after
        // destruction, and cancels the code and query presenters.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        if (permissionCodePresenter != null) {
            permissionCodePresenter.cancel();
        }
        if (logHandler != null && logRefreshTask != null) {
            logHandler.removeCallbacks(logRefreshTask);
        }
        if (permissionLogPresenter != null) {
            permissionLogPresenter.cancel();
        }
    }

//    ========================================二维码状态查询=======================================

    private PermissionCodeQueryPresenter permissionLogPresenter;
    /**
     * Drives the status poll on the thread that constructed the fragment, separate from the
     * code-refresh handler so each loop can be removed on its own.
     */
    private Handler logHandler = new Handler();
    /**
     * While no code has arrived, this only schedules itself again 2000 ms later; once
     * qrCodeContent is set it sends that text as the query parameter and leaves the next post to
     * the query callbacks.
     */
    private Runnable logRefreshTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(qrCodeContent)) {
                // Created lazily on the first query that has a code to send, then reused; each
                // poll builds a new request model.
                if (permissionLogPresenter == null) {
                    permissionLogPresenter = new PermissionCodeQueryPresenter();
                    permissionLogPresenter.setView(PermissionCodeFragment.this);
                }
                PermissionLogRequest model = new PermissionLogRequest();
                model.addParams(qrCodeContent);
                permissionLogPresenter.setModel(model);
                permissionLogPresenter.start();
            } else {
                if (logHandler != null && logRefreshTask != null) {
                    logHandler.removeCallbacks(logRefreshTask);
                    logHandler.postDelayed(logRefreshTask, 2000);
                }
            }
        }
    };

    @Override
    public void success(PermissionCodeQueryPresenter presenter, PermissionCodeBean result) {
        if (PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 4463,
                new Class[]{PermissionCodeQueryPresenter.class, PermissionCodeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A 200 reply with non-empty data replaces the stored code and redraws it; if no bitmap is
        // produced, the previous image stays. Whatever the reply, the poll is posted again 2 s
        // later, so the loop runs until onDestroy removes it.
        if (null != result && result.getCode() == 200 &&
                !TextUtils.isEmpty(result.getData())) {
            qrCodeContent = result.getData();
            Bitmap bitmap = BitmapBarcodes.generateBitmap(qrCodeContent, 200, 200);
            if (bitmap != null) {
                permissionLayout.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(bitmap);
            }
        }
        if (logHandler != null && logRefreshTask != null) {
            logHandler.removeCallbacks(logRefreshTask);
            logHandler.postDelayed(logRefreshTask, 2000);
        }
    }

    @Override
    public void empty(PermissionCodeQueryPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4462,
                new Class[]{PermissionCodeQueryPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty and error replies from the status query show nothing to the user and only keep the
        // 2 s poll going.
        if (logHandler != null && logRefreshTask != null) {
            logHandler.removeCallbacks(logRefreshTask);
            logHandler.postDelayed(logRefreshTask, 2000);
        }
    }

    @Override
    public void error(PermissionCodeQueryPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4461,
                new Class[]{PermissionCodeQueryPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logHandler != null && logRefreshTask != null) {
            logHandler.removeCallbacks(logRefreshTask);
            logHandler.postDelayed(logRefreshTask, 2000);
        }

    }


}
