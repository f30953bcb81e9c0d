/*
 * Runs a barcode-scanning screen on top of the ZXing capture activity and sends each decoded code
 * either back to the caller or to the server. In result mode (the SCAN_FOR_RESULT extra),
 * handleDecode returns the decoded text under SCAN_RESULT and finishes. Otherwise sendRequest
 * hands the text to a ScanGrantPresenter, which answers through success, error or toast. success
 * opens a detail screen chosen by the returned view string; the other outcomes restart the camera
 * preview after a delay when the ScanController allows scanning. The camera starts only after a
 * first-run consent dialog (remembered under scan_hit) and a granted CAMERA permission, and
 * onDestroy releases the shared presenter, request and loading dialog.
 */
package cn.fenvonix.dc.ui.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.base.activity.PermissionHelper;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;
import cn.fenvonix.dc.bean.scan.ScanGrantBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.scangrant.ScanGrantContract;
import cn.fenvonix.dc.request.scan.ScanGrantRequest;
import cn.fenvonix.dc.ui.base.WebViewActivity;
import cn.fenvonix.dc.ui.groupon.GrouponDetailActivity;
import cn.fenvonix.dc.ui.luckydraw.LuckyDrawOrderDetailActivity;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.mine.pintuan.DetailsActivity;
import cn.fenvonix.dc.ui.mini.MiniWriteOffSelectActivity;
import cn.fenvonix.dc.ui.order.OrderPhoneDetaileActivity;
import cn.fenvonix.dc.ui.order.OrderPrintsDetaileActivity;
import cn.fenvonix.dc.ui.presale.MaotaiOrderDetailActivity;
import cn.fenvonix.dc.ui.renting.RentingOrderDetailActivity;
import cn.fenvonix.dc.ui.scan.capture.ScanController;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.PermissionUtils;
import cn.fenvonix.widget.LoadingDialog;
import cn.fenvonix.widget.ToastHelper;

import com.tallalix.zxing.ZXingCaptureActivity;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * Acts as the capture screen, the permission listener and the ScanGrantView that receives server
 * replies for scanned codes.
 */
public class ScanActivity extends ZXingCaptureActivity implements
        PermissionHelper.PermissionListener, ScanGrantContract.ScanGrantView {

    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous listener declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Boolean extra keys filled by startActivityForResult from its canGallery and canInput
     * arguments.
     */
    public static final String SCAN_CAN_GALLERY = "SCAN_CAN_GALLERY";
    public static final String SCAN_CAN_INPUT   = "SCAN_CAN_INPUT";

    /**
     * Extra key under which handleDecode returns the decoded text in result mode.
     */
    public static final String SCAN_RESULT = "scan_result";

    /**
     * Created in onCreate before super.onCreate; getContentView dereferences it without a null
     * check, so it must exist whenever the base class asks for the layout.
     */
    private ScanController               presenter;

    /**
     * Created lazily by the first showLoading(true) call and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Encrypted preference storage that keeps the scan_hit flag controlling the first-run consent
     * dialog.
     */
    private EncryptedSpStorage cache;

    /**
     * The most recent server request; sendRequest replaces it on each scan and onDestroy cancels
     * it.
     */
    private ScanGrantRequest scanRequest;

    /**
     * True when the screen was opened through startActivityForResult, so a decoded code is
     * returned to the caller instead of being sent to the server.
     */
    private boolean fromResult;

    /**
     * Created once in onCreate and reused for every scan, with a fresh request model set each
     * time.
     */
    private ScanGrantContract.ScanGrantPresenter requestPresenter;

    /**
     * Matches the case 1 handled in onPermissionsResult.
     */
    private final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Same value as the literal 2000 ms delay passed to restartPreviewAfterDelay in the reply
     * callbacks.
     */
    private final long RESTART_PREVIEW_DELAY = 2000L;

    private TextTitleBar titleBar = null;

    /**
     * Receives every runtime-permission result forwarded from onRequestPermissionsResult.
     */
    private PermissionHelper permissionDelegate = new PermissionHelper();

    /**
     * Opens the scanner in normal mode; no SCAN_FOR_RESULT extra is set, so fromResult stays false
     * and decoded codes go to the server.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4732, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    /**
     * Result mode with manual input and gallery picking both turned off.
     */
    public static void startActivityForResult(BaseActivity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 4734, new Class[]{BaseActivity.class, int.class}, void.class).isSupported) {
            return;
        }
        startActivityForResult(activity, false, false, requestCode);
    }

    /**
     * Sets SCAN_FOR_RESULT so initView switches to result mode; the caller gets RESULT_OK and the
     * text under SCAN_RESULT in its activity result.
     */
    public static void startActivityForResult(BaseActivity activity, boolean canInput, boolean canGallery, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(canInput ? (byte) 1 : (byte) 0), new Byte(canGallery ? (byte) 1 : (byte) 0), new Integer(requestCode)}, null, changeQuickRedirect, true, 4733, new Class[]{BaseActivity.class, boolean.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("SCAN_FOR_RESULT", true);
        intent.putExtra(SCAN_CAN_INPUT, canInput);
        intent.putExtra(SCAN_CAN_GALLERY, canGallery);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty override, so the base implementation does not run and nothing here finishes the
     * activity.
     */
    @Override
    public void displayFrameworkBugMessageAndExit() {
        // Intentionally left empty.
    }

    /**
     * Takes the layout resource from the ScanController, which is why onCreate builds the
     * presenter before calling super.onCreate.
     */
    @Override
    public int getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return presenter.getContent();
    }

    /**
     * Handles three cases. With a result in result mode, text such as "ABC" goes back as
     * scan_result="ABC" with RESULT_OK and the screen closes. With a result in normal mode, the
     * text is sent to the server. With a null result, the preview restarts at once (0 ms delay) if
     * the presenter still allows scanning.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (PatchProxy.proxy(new Object[]{rawResult, barcode, new Float(scaleFactor)}, this, changeQuickRedirect, false, 4745, new Class[]{Result.class, Bitmap.class, float.class}, void.class).isSupported) {
            return;
        }
        if (rawResult != null) {
            if (fromResult) {
                Intent intent = new Intent();
                intent.putExtra(SCAN_RESULT, rawResult.getText());
                setResult(BaseActivity.RESULT_OK, intent);
                finish();
            } else {
                sendRequest(rawResult.getText());
            }

        } else if (presenter.isCanScan()) {
            restartPreviewAfterDelay(0L);
        }

    }

    /**
     * When the inherited mCropRect is set, registers this activity as the camera manager's
     * callback and uses that rectangle as the framing area; otherwise the base class sets up its
     * default crop.
     */
    @Override
    public void initCrop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4740, new Class[0], void.class).isSupported) {
            return;
        }

        if(mCropRect != null){
            getCameraManager().setCallback(this);
            getCameraManager().setFramingRect(mCropRect);
        } else {
            super.initCrop();
        }

    }

    /**
     * Reads the launch mode and builds the title bar and help link, then starts the camera through
     * one of two routes: the consent dialog followed by a permission request, or, once consent is
     * stored, the permission request alone.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        cache = new EncryptedSpStorage(DCApplication.getInstance());
        // Read before the permission request below, so the mode is fixed before the presenter can
        // start the camera.
        fromResult = getIntent().getBooleanExtra("SCAN_FOR_RESULT", false);
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle(this.getString(R.string.dc_scan_title));
        findViewById(R.id.dc_right_tv).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4756, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The right-hand title text opens a help web page titled with dc_scan_help_title.
                WebViewActivity.start(ScanActivity.this, "http://api.shop.example/v2.1/scan/scan_payment.html", getString(R.string.dc_scan_help_title));
            }
        });

        // The stored flag defaults to false, so the consent dialog shows on first use and on every
        // launch until the user taps agree.
        if (!cache.getValue("scan_hit", false)) {
            final CommonAlertDialog alertDialog = new CommonAlertDialog(this);
            alertDialog.setTitleStr("需要您的相机权限用于扫一扫功能");
            alertDialog.setContent("如您已授权可直接使用，" +
                    "您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
            alertDialog.setmOkBuString("同意");
            alertDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4757, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Cancelling closes both the dialog and the scanner; scan_hit stays false, so
                    // the dialog appears again next time.
                    alertDialog.dismiss();
                    finish();
                }
            });

            alertDialog.setOnOKButtonChlickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4758, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    alertDialog.dismiss();

                    // Saved before the permission is requested, so later launches skip the dialog
                    // even if the permission is then denied.
                    cache.setValue("scan_hit", true);

                    // Asks for CAMERA, and the consumer receives the outcome as a Permission.
                    PermissionUtils.requestPermissions(ScanActivity.this,
                            new Consumer<Permission>() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 4759, new Class[]{Permission.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // Sets up the presenter in the order view, listeners, data,
                                    // the same sequence used by the other granted paths.
                                    if (permission.granted) {
                                        presenter.initView();
                                        presenter.initListener();
                                        presenter.initData();
                                    } else {
                                        // On denial, an error dialog whose confirm button and
                                        // cancel action both finish the activity, so the screen
                                        // never stays open without the camera.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
                                        builder.setTitle("错误信息");
                                        builder.setMessage("相机打开出错，请开启相机权限");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4760, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                finish();
                                            }
                                        });
                                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4761, new Class[]{DialogInterface.class}, void.class).isSupported) {
                                                    return;
                                                }
                                                finish();
                                            }
                                        });
                                        builder.show();
                                    }

                                }
                            },
                            Manifest.permission.CAMERA);
                }
            });
            alertDialog.show();
        } else {
            // Consent already given: asks for CAMERA straight away and handles grant and denial
            // exactly as the consent path does.
            PermissionUtils.requestPermissions(this,
                    new Consumer<Permission>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 4762, new Class[]{Permission.class}, void.class).isSupported) {
                                return;
                            }
                            if (permission.granted) {
                                presenter.initView();
                                presenter.initListener();
                                presenter.initData();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScanActivity.this);
                                builder.setTitle("错误信息");
                                builder.setMessage("相机打开出错，请开启相机权限");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4763, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                            return;
                                        }
                                        finish();
                                    }
                                });
                                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4764, new Class[]{DialogInterface.class}, void.class).isSupported) {
                                            return;
                                        }
                                        finish();
                                    }
                                });
                                builder.show();
                            }

                        }
                    },
                    Manifest.permission.CAMERA);
        }

    }

    /**
     * Turns the presenter's loading callback into showLoading with empty text and always returns
     * false.
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean bShow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(bShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4749, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showLoading(bShow, "");
        return false;
    }

    /**
     * The ScanController must exist before super.onCreate runs; the grant presenter is needed only
     * once a code is decoded, so it is created afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4735, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        presenter = new ScanController(this);
        super.onCreate(savedInstanceState);

        requestPresenter = new ScanGrantContract.ScanGrantPresenter();

    }

    /**
     * After the base teardown, stops the ScanController, hides any loading dialog, and calls
     * cancel on both the grant presenter and the last request; each step checks for null because a
     * scan may never have happened.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        showLoading(false, "");
        if (requestPresenter != null) {
            requestPresenter.cancel();
        }
        if (scanRequest != null) {
            scanRequest.cancel();
        }
    }

    /**
     * PermissionListener callback for request code 1, which requires every permission in the
     * result to be granted. For example, {GRANTED, DENIED} sets result to false at index 1, so the
     * user sees a dc_auth_needed toast and the activity finishes. When all are granted, the
     * presenter is initialised in the usual order.
     */
    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 4739, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }

        switch (requestCode) {
            case 1: {
                // An empty result (request interrupted) counts as denied.
                boolean result = grantResults.length > 0;

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
                if (!result) {
                    ToastHelper.showToast(this, getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                    finish();
                } else {
                    if (presenter != null) {
                        presenter.initView();
                        presenter.initListener();
                        presenter.initData();
                    }
                }
                break;
            } // request permissions
        }
    }

    /**
     * Passes the system result to the base class first, then to the PermissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 4738, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionDelegate != null) {
            permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Android calls onResume right after onRestart, so returning from the stopped state calls
     * presenter.onResume twice.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], void.class).isSupported) {
            return;
        }
        super.onRestart();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4741, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /**
     * Does nothing beyond the base onStop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4743, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Hands the view to the presenter's animator with mode 1 when the presenter exists.
     */
    @Override
    public void playAnimator(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4744, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.playAnimator(view, 1);
        }
    }

    /**
     * Builds a new request for each scanned code and overwrites the field that onDestroy cancels.
     * It sets the model and its parameter before binding the view and starting, so the presenter
     * has its input when start runs; the reply arrives through success, error or toast.
     */
    public void sendRequest(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4748, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        scanRequest = new ScanGrantRequest();
        requestPresenter.setModel(scanRequest);
        scanRequest.addParams(code);
        requestPresenter.setView(this);
        requestPresenter.start();
    }

    /**
     * Creates the dialog only when asked to show, so hiding before any show does nothing. The
     * layout is applied after show(). Repeated show calls reuse the same dialog instance.
     */
    public void showLoading(boolean show, String content) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 4746, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        if (loadingDialog == null && show) {
            loadingDialog = new LoadingDialog(this, R.style.base_DialogTheme);
        }
        if (show) {
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.base_loading);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Chooses what to do from the reply. CODE_SCAN_FAIL hides the soft input and restarts scanning
     * after 2000 ms. Otherwise the view string is compared case-insensitively against known
     * screens. Branches that open or close a screen return at once; the rest fall through to the
     * shared restart at the end. For example, "STAMP" without the dc.scan.stamp route matches no
     * branch, reaches the final else, and restarts the preview.
     */
    @Override
    public void success(ScanGrantContract.ScanGrantPresenter presenter, ScanGrantBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4752, new Class[]{ScanGrantContract.ScanGrantPresenter.class, ScanGrantBean.class}, void.class).isSupported) {
            return;
        }
        if (data.getCode() == ScanGrantBean.CODE_SCAN_FAIL) {
            if (this.presenter != null) {
                this.presenter.showSoftInput(false);
            }
            if (!this.presenter.isCanScan()) {
                return;
            }
            restartPreviewAfterDelay(2000);
            return;
        }

        if (!TextUtils.isEmpty(data.getView())) {
            if (data.getView().compareToIgnoreCase("selfcashier") == 0) {
                // Opens the phone-order detail with the order number from the phone data, mode 1
                // and the converted bean; the scanner stays open underneath.
                OrderPhoneDetaileActivity.start(this, data.getPhoneData().getOrder_info().getOrder_no(), 1, toPhoneDetail(data));
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                return;
            } else if (data.getView().compareToIgnoreCase("stamp") == 0 && DCApplication.getInstance().hasRoutes("dc.scan.stamp")) {
                OrderPrintsDetaileActivity.start(this, toPrintsDetail(data));
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                return;
            } else if (data.getView().compareToIgnoreCase("globalstore") == 0) {
                finish();
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                return;
            } else if (data.getView().compareToIgnoreCase("pintuanDetail") == 0) {
                DetailsActivity.start(this, data.getOrderNo(), false);
                finish();
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                return;
            } else if (data.getView().compareToIgnoreCase("tuangouDetail") == 0) {
                GrouponDetailActivity.start(this, data.getOrderNo());
                finish();
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                return;
            } else if (data.getView().compareToIgnoreCase("none") == 0) {
                ToastHelper.showToast(this, getString(R.string.dc_scan_no_auth), ToastHelper.WRONG);
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                if (!this.presenter.isCanScan()) {
                    return;
                }
            } else if (data.getView().compareToIgnoreCase("djMtDetail") == 0) {
                MaotaiOrderDetailActivity.start(this, data.getOrderNo(), true);
                finish();
                return;
            } else if (data.getView().compareToIgnoreCase("malllease") == 0) {
                finish();
                RentingOrderDetailActivity.start(this, data.getOrderNo(), true);
                return;
            } else if (data.getView().compareToIgnoreCase("scrmPrize") == 0) {
                LuckyDrawOrderDetailActivity.start(this, data.getOrderNo(), true);
                return;
            } else if (data.getView().compareToIgnoreCase("minicard") == 0) {

                if (data.getMiniData() != null) {
                    MiniWriteOffSelectActivity.start(this, data.getMiniData());
                    return;
                }

                ToastHelper.showToast(this, !TextUtils.isEmpty(data.getMessage()) ? data.getMessage() : "无法核销", ToastHelper.WRONG);
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                if (!this.presenter.isCanScan()) {
                    return;
                }
            } else {
                if (this.presenter != null) {
                    this.presenter.showSoftInput(false);
                }
                if (!this.presenter.isCanScan()) {
                    return;
                }
            }
        } else {
            if (this.presenter != null) {
                this.presenter.showSoftInput(false);
            }
            if (!this.presenter.isCanScan()) {
                return;
            }
        }
        // Shared end for the fall-through branches: scanning resumes 2000 ms later so the user can
        // read the message first.
        restartPreviewAfterDelay(2000);
    }

    /**
     * Returns 2 for "selfcashier" in any letter case and 0 for everything else, including null or
     * empty strings.
     */
    private int getViewType(String view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4755, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return !TextUtils.isEmpty(view) && view.compareToIgnoreCase("selfcashier") == 0 ? 2 : 0;
    }

    /**
     * Copies code, timestamp, message, phone data and view into a new bean; a null input gives
     * null.
     */
    private OrderPhoneDetaileBean toPhoneDetail(ScanGrantBean scanGrantBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scanGrantBean}, this, changeQuickRedirect, false, 4753, new Class[]{ScanGrantBean.class}, OrderPhoneDetaileBean.class);
        if (result.isSupported) {
            return (OrderPhoneDetaileBean) result.result;
        }
        OrderPhoneDetaileBean detaileBean = null;
        if (scanGrantBean != null) {
            detaileBean = new OrderPhoneDetaileBean();
            detaileBean.setCode(scanGrantBean.getCode());
            detaileBean.setTimestamp(scanGrantBean.getTimestamp());
            detaileBean.setMessage(scanGrantBean.getMessage());
            detaileBean.setData(scanGrantBean.getPhoneData());
            detaileBean.setView(scanGrantBean.getView());
        }
        return detaileBean;
    }

    /**
     * Returns null when either the input or its print data is null; otherwise copies timestamp,
     * code, message, view and print data.
     */
    private OrderPrintsDetaileBean toPrintsDetail(ScanGrantBean scanGrantBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scanGrantBean}, this, changeQuickRedirect, false, 4754, new Class[]{ScanGrantBean.class}, OrderPrintsDetaileBean.class);
        if (result.isSupported) {
            return (OrderPrintsDetaileBean) result.result;
        }
        OrderPrintsDetaileBean detaileBean = null;
        if (scanGrantBean != null && scanGrantBean.getPrintData() != null) {
            detaileBean = new OrderPrintsDetaileBean();
            detaileBean.setTimestamp(scanGrantBean.getTimestamp());
            detaileBean.setCode(scanGrantBean.getCode());
            detaileBean.setMessage(scanGrantBean.getMessage());
            detaileBean.setView(scanGrantBean.getView());
            detaileBean.setData(scanGrantBean.getPrintData());
        }
        return detaileBean;
    }

    /**
     * Shows the message only when it is non-empty, then restarts scanning after 2000 ms if the
     * presenter allows it.
     */
    @Override
    public void error(ScanGrantContract.ScanGrantPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4750, new Class[]{ScanGrantContract.ScanGrantPresenter.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(this, msg, ToastHelper.WRONG);
        }
        if (this.presenter.isCanScan()) {
            restartPreviewAfterDelay(2000);
        }
    }

    /**
     * For bundle value 201211, shows a dialog with a single confirm button, and scanning resumes
     * only after the user dismisses it. For any other value, shows a prompt toast when the message
     * is non-empty and schedules the 2000 ms restart immediately.
     */
    @Override
    public void toast(ScanGrantContract.ScanGrantPresenter presenter, String msg, int bundle) {
        if (PatchProxy.proxy(new Object[]{presenter, msg, new Integer(bundle)}, this, changeQuickRedirect, false, 4751, new Class[]{ScanGrantContract.ScanGrantPresenter.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == 201211) {
            final AlertDialogHelper helper = AlertDialogHelper.getInstance(this);
            helper.setData(msg, "确定", new AlertDialogHelper.OnButtonClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4765, new Class[]{View.class}, boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Closes the dialog first, then restarts the preview if scanning is allowed.
                    helper.dismiss();
                    if (ScanActivity.this.presenter.isCanScan()) {
                        restartPreviewAfterDelay(2000);
                    }
                    return false;
                }
            }, "", null);
            helper.show();
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
            }
            if (this.presenter.isCanScan()) {
                restartPreviewAfterDelay(2000);
            }
        }
    }
}
