/*
 * Runs the scan screen in two modes: live camera scanning, and typing an order code by hand. The
 * host ScanActivity supplies the views in initView, and initListener wires the buttons. toggleMode
 * switches modes by hiding or restoring the scan controls, then animating the crop frame; that
 * animation's listener finishes the switch. The manual-entry panel comes from a ViewStub whose
 * inflate callback binds its fields. Photos picked from the gallery are decoded by
 * ScanImageRequest, whose callbacks return here and pass a found Result to the activity. The mode,
 * canScan and pickingPhoto flags are shared by all these callbacks.
 */
package cn.fenvonix.dc.ui.scan.capture;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.fenvonix.base.app.ViewInitializer;
import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.request.Response;
import cn.fenvonix.core.request.ResponseListener;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.request.scan.ScanImageRequest;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.scan.ScanActivity;
import cn.fenvonix.dc.ui.utils.PermissionUtils;
import cn.fenvonix.dc.ui.utils.gallery.GalleryPicker;
import cn.fenvonix.widget.ToastHelper;

import com.tallalix.zxing.CaptureActivityHandler;
import com.tallalix.zxing.camera.CameraManager;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class ScanController implements View.OnClickListener, ViewStub.OnInflateListener, ViewInitializer, ResponseListener<ScanImageRequest, Result> {

    // =========================== 扫描相关 ===========================
    public static final int TYPE_SCAN = 1;

    /**
     * Mode value for typing an order code by hand.
     */
    public static final int TYPE_INPUT = 2;

    /**
     * Only toggleMode flips this; reset forces it back to TYPE_SCAN, and onResume reads it to
     * decide what to restore.
     */
    private int mode = TYPE_SCAN;

    /**
     * Read in initView from the intent extra "SCAN_CAN_INPUT", which defaults to true. Every later
     * restore of the scan controls uses it to show or hide the manual-entry button.
     */
    boolean canInput;

    /**
     * Read in initView from "SCAN_CAN_GALLERY", which defaults to true. Restores of the scan
     * controls use it to show or hide the gallery button.
     */
    boolean canPickGallery;

    private TextView flashText;

    private ImageView flashIcon;

    private TextView galleryView;

    private TextView inputButtonView;

    private TextView tipText;

    private SurfaceView previewView;

    private View viewfinderView;

    private ViewGroup cropView;

    private ImageView scanLine;

    private View maskBottom;

    /**
     * Holds the ViewStub. Making it visible the first time inflates the panel and fires onInflate.
     * After that, a ViewStub passes visibility changes on to the inflated view.
     */
    private View inputStub;

    /**
     * Stays null until the input stub is inflated, which is why showSoftInput checks it.
     */
    private EditText orderCodeEdit;

    private Button confirmButton;

    private TextView switchView;

    private ViewGroup realContainer;

    private ScanActivity activity;

    private ScanAnimator animationHelper;

    /**
     * The view the scan-line animation runs on. playAnimator(View, int) sets it, and reset and
     * scanEndListener replay the animation on it. It is null until that first call.
     */
    private View scanTarget;

    /**
     * Blocks a second gallery picker while one is open. It is cleared on picker success or
     * failure, on any decode callback, and in reset.
     */
    private boolean pickingPhoto = false;

    /**
     * Kept so onDestroy can cancel a decode that is still running.
     */
    private ScanImageRequest decodeRequest;

    /**
     * False only while the manual-entry mode is shown. Other classes read it through isCanScan.
     */
    private boolean canScan = true;

    public static final int PICK_REQUEST_CODE = 1;

    /**
     * Stores the "scan_album_hit" flag once the user agrees to the gallery explanation dialog, so
     * that dialog stops appearing.
     */
    private EncryptedSpStorage settingsStore;

    /**
     * Finishes a switch back to scan mode once the crop frame animation is over. It resets the
     * frame, replays the scan line, resumes decoding and the preview, and restores the camera
     * controls. End and cancel run the same steps, so a cancelled animation still leaves the
     * screen able to scan.
     */
    private Animator.AnimatorListener scanEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

            if (animationHelper != null) {
                animationHelper.reset(cropView);
            }

            activity.initCrop();

            animationHelper.playScanAnimator(scanTarget);

            // Decoding was stopped in hideScanUi and showScanView does not resume it. It resumes
            // only here, after the frame has finished moving.
            activity.requestDecodeStop(false);

            activity.setState(CaptureActivityHandler.State.SUCCESS);

            activity.restartPreviewAfterDelay(0L);

            // Removes the mask drawable that hideScanUi put behind the preview.
            previewView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            viewfinderView.setVisibility(View.VISIBLE);
            scanLine.setVisibility(View.VISIBLE);
            galleryView.setVisibility(canPickGallery ? View.VISIBLE : View.GONE);
            inputButtonView.setVisibility(canInput ? View.VISIBLE : View.GONE);
            flashIcon.setVisibility(View.VISIBLE);
            flashText.setVisibility(View.VISIBLE);
        }

        // Same steps as onAnimationEnd, so an interrupted switch back still ends in a working scan
        // state.
        @Override
        public void onAnimationCancel(Animator animation) {

            if (animationHelper != null) {
                animationHelper.reset(cropView);
            }

            activity.initCrop();

            animationHelper.playScanAnimator(scanTarget);

            activity.requestDecodeStop(false);

            activity.setState(CaptureActivityHandler.State.SUCCESS);

            activity.restartPreviewAfterDelay(0L);

            previewView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            viewfinderView.setVisibility(View.VISIBLE);
            scanLine.setVisibility(View.VISIBLE);
            galleryView.setVisibility(canPickGallery ? View.VISIBLE : View.GONE);
            inputButtonView.setVisibility(canInput ? View.VISIBLE : View.GONE);
            flashIcon.setVisibility(View.VISIBLE);
            flashText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Finishes a switch into manual-entry mode once the crop frame animation ends or is cancelled.
     * It hides the camera controls and the frame, clears the tip, shows the input panel and raises
     * the keyboard.
     */
    private Animator.AnimatorListener inputAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            galleryView.setVisibility(View.INVISIBLE);
            inputButtonView.setVisibility(View.INVISIBLE);
            flashIcon.setVisibility(View.INVISIBLE);
            flashText.setVisibility(View.INVISIBLE);
            tipText.setText("");
            // The first time, this inflates the stub, and onInflate already raises the keyboard.
            // On later entries no inflate happens, so the call below is what shows it.
            inputStub.setVisibility(View.VISIBLE);
            showSoftInput(true);
            cropView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            galleryView.setVisibility(View.INVISIBLE);
            inputButtonView.setVisibility(View.INVISIBLE);
            flashIcon.setVisibility(View.INVISIBLE);
            flashText.setVisibility(View.INVISIBLE);
            tipText.setText("");
            inputStub.setVisibility(View.VISIBLE);
            showSoftInput(true);
            cropView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Keeps the activity until onDestroy clears it. All view fields stay null until initView runs.
     */
    public ScanController(ScanActivity activity) {

        this.activity = activity;
        animationHelper = new ScanAnimator(activity);
        settingsStore = new EncryptedSpStorage(DCApplication.getInstance());
    }

    /**
     * Flips the mode, applies the UI for the new mode, then animates. playAnimator picks its
     * listener from the mode that was just set. Scan to input: torch off, scan UI hidden, decoding
     * stopped, then inputAnimListener shows the panel. Input to scan: keyboard hidden, tip and
     * frame back, then scanEndListener resumes scanning.
     */
    private void toggleMode() {

        if (mode == TYPE_SCAN) {

            mode = TYPE_INPUT;

        } else if (mode == TYPE_INPUT) {

            showSoftInput(false);

            mode = TYPE_SCAN;
        }

        if (TYPE_SCAN == mode) {

            showScanView();

        } else if (TYPE_INPUT == mode) {

            // The icon is reset only when the callback reports the torch off. If turning it off
            // fails, the icon keeps its lit state.
            activity.switchFlashLight(false, new CameraManager.FlashCallback() {
                @Override
                public void onStatus(Boolean on) {
                    if (!on) {
                        flashIcon.setSelected(false);
                        flashText.setText(R.string.dc_scan_flash_open);
                    }
                }
            });

            hideScanUi();
        }

        playAnimator();
    }

    /**
     * Writes the height into the group's existing layout params and requests a new layout. A null
     * group is ignored.
     */
    private void setViewHeight(ViewGroup viewGroup, int height) {
        if (viewGroup != null) {

            viewGroup.getLayoutParams().height = height;

            viewGroup.requestLayout();
        }
    }

    /**
     * Restores only the tip, the crop frame and the hidden input panel. The camera controls and
     * decoding come back later, in scanEndListener, once the animation ends.
     */
    private void showScanView() {

        canScan = true;

        tipText.setText(R.string.dc_scan_auto_tip);

        cropView.setVisibility(View.VISIBLE);

        inputStub.setVisibility(View.GONE);
    }

    /**
     * Controls become INVISIBLE, which keeps their layout space, while the viewfinder and scan
     * line become GONE. Decoding is stopped and the preview is covered with a mask. This runs on
     * entering input mode and in onResume while in input mode.
     */
    private void hideScanUi() {

        galleryView.setVisibility(View.INVISIBLE);
        inputButtonView.setVisibility(View.INVISIBLE);
        flashIcon.setVisibility(View.INVISIBLE);
        flashText.setVisibility(View.INVISIBLE);

        canScan = false;

        activity.requestDecodeStop(true);

        previewView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.qr_scan_mask));
        viewfinderView.setVisibility(View.GONE);
        scanLine.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    public boolean isCanScan() {
        return canScan;
    }

    /**
     * Must run before initListener and before any mode switch, since those use the view fields
     * without null checks. Only reset and onResume check for null.
     */
    @Override
    public void initView() {

        if (activity != null) {
            galleryView = activity.findViewById(R.id.iv_gallery);
            tipText = activity.findViewById(R.id.tv_tip);
            inputButtonView = activity.findViewById(R.id.iv_input);
            flashIcon = activity.findViewById(R.id.iv_flash);
            flashText = activity.findViewById(R.id.tv_flash);
            previewView = activity.findViewById(R.id.capture_preview);
            viewfinderView = activity.findViewById(R.id.viewfinder_view);
            realContainer = activity.findViewById(R.id.real_container);
            inputStub = activity.findViewById(R.id.vs_input);
            ((ViewStub) inputStub).setOnInflateListener(this);
            cropView = activity.findViewById(R.id.capture_crop_view);
            scanLine = activity.findViewById(R.id.capture_scan_line);
            maskBottom = activity.findViewById(R.id.capture_mask_bottom);
            // Both extras default to true, so a caller must pass false to hide an entry point.
            canInput = activity.getIntent().getBooleanExtra("SCAN_CAN_INPUT", true);
            if (canInput) {
                inputButtonView.setVisibility(View.VISIBLE);
            } else {
                inputButtonView.setVisibility(View.GONE);
            }
            canPickGallery = activity.getIntent().getBooleanExtra("SCAN_CAN_GALLERY", true);
            if (canPickGallery) {
                galleryView.setVisibility(View.VISIBLE);
            } else {
                galleryView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListener() {

        inputButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleMode();
            }
        });

        flashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state mirrors the torch. It changes only in the callback,
                // and only when the reported state matches the request.
                if (flashIcon.isSelected()) {
                    activity.switchFlashLight(false, new CameraManager.FlashCallback() {
                        @Override
                        public void onStatus(Boolean on) {
                            if (!on) {
                                flashIcon.setSelected(false);
                                flashText.setText(R.string.dc_scan_flash_open);
                            }
                        }
                    });
                } else {
                    activity.switchFlashLight(true, new CameraManager.FlashCallback() {
                        @Override
                        public void onStatus(Boolean on) {
                            if (on) {
                                flashIcon.setSelected(true);
                                flashText.setText(R.string.dc_scan_flash_close);
                            }
                        }
                    });
                }
            }
        });

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the user agrees, each tap shows the explanation dialog first. Cancel only
                // dismisses it, so it shows again next time. Agree stores the flag and goes on to
                // the permission request.
                if (!settingsStore.getValue("scan_album_hit", false)) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                    dialog.setTitleStr("需要您的相册权限用于扫一扫功能");
                    dialog.setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
                    dialog.setmOkBuString("同意");
                    dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            settingsStore.setValue("scan_album_hit", true);

                            PermissionUtils.requestPermissions(activity, new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {

                                    // The picker opens only when the reported Permission is
                                    // granted. Otherwise the tap has no further effect.
                                    if (permission.granted) {

                                        // Skips the request if a picker is already open.
                                        if (!pickingPhoto) {
                                            pickingPhoto = true;
                                            GalleryPicker.pick(1, new GalleryFinal.OnHanlderResultCallback() {
                                                @Override
                                                public void onHanlderSuccess(final int requestCode, List<PhotoInfo> resultList) {

                                                    pickingPhoto = false;

                                                    // The loading indicator stays up until onResponse or
                                                    // onFailure hides it.
                                                    activity.showLoading(true, "");

                                                    Uri.fromFile(new File(resultList.get(0).getPhotoPath()));

                                                    // Only the first picked photo is decoded, so
                                                    // resultList must hold at least one entry. Results
                                                    // arrive through onResponse or onFailure on this
                                                    // controller.
                                                    decodeRequest = new ScanImageRequest(resultList.get(0).getPhotoPath());
                                                    decodeRequest.setCallback(ScanController.this);
                                                    decodeRequest.start();
                                                }

                                                @Override
                                                public void onHanlderFailure(int requestCode, String errorMsg) {

                                                    ToastHelper.showToast(activity, errorMsg, ToastHelper.WRONG);

                                                    pickingPhoto = false;
                                                }
                                            });
                                        }
                                    }
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    });
                    dialog.show();
                } else {
                    // The dialog was already accepted, so the same permission, picker and decode
                    // flow runs without it.
                    PermissionUtils.requestPermissions(activity, new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {

                            if (permission.granted) {

                                if (!pickingPhoto) {
                                    pickingPhoto = true;

                                    GalleryPicker.pick(1, new GalleryFinal.OnHanlderResultCallback() {
                                        @Override
                                        public void onHanlderSuccess(final int requestCode, List<PhotoInfo> resultList) {

                                            pickingPhoto = false;

                                            activity.showLoading(true, "");

                                            Uri.fromFile(new File(resultList.get(0).getPhotoPath()));
                                            decodeRequest = new ScanImageRequest(resultList.get(0).getPhotoPath());
                                            decodeRequest.setCallback(ScanController.this);
                                            decodeRequest.start();
                                        }

                                        @Override
                                        public void onHanlderFailure(int requestCode, String errorMsg) {

                                            ToastHelper.showToast(activity, errorMsg, ToastHelper.WRONG);

                                            pickingPhoto = false;
                                        }
                                    });
                                }
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });
    }

    /**
     * Queries the MediaStore files table for rows whose path contains /DCIM/Camera/, sorted by
     * DATE_ADDED newest first. It returns the _ID of the first row as a string. For example, with
     * camera photos added at 100 and 200, it returns the ID of the one added at 200. It returns ""
     * if the query yields no rows or no cursor, and closes any cursor it got.
     */
    public static String getRecentlyPhotoId(Context activity) {
        Uri external = MediaStore.Files.getContentUri("external");
        String[] projection = new String[] {MediaStore.Files.FileColumns._ID};

        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%/DCIM/Camera/%' ";
        Cursor cursor = activity.getContentResolver().query(external, projection, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        String imageId = "";
        if (cursor != null && cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            imageId = path;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return imageId;
    }

    /**
     * Layout resource the host inflates for this screen.
     */
    @Override
    public int getContent() {
        return R.layout.dc_activity_qr_scan;
    }

    /**
     * Handles only the two buttons bound in onInflate. Switch goes back to scan mode. Confirm
     * sends the trimmed code to the activity, or shows a toast when the field is empty.
     */
    @Override
    public void onClick(View v) {

        if (v == switchView) {

            toggleMode();

        } else if (v == confirmButton) {

            if (!TextUtils.isEmpty(orderCodeEdit.getText())) {

                activity.sendRequest(orderCodeEdit.getText().toString().trim());

            } else {

                ToastHelper.showToast(activity, activity.getString(R.string.dc_scan_edit_empty_tips), ToastHelper.WRONG);
            }
        }
    }

    /**
     * Hides the keyboard while the edit view can still be reached, and cancels any pending decode,
     * before dropping the activity reference.
     */
    public void onDestroy() {

        showSoftInput(false);

        if (decodeRequest != null) {
            decodeRequest.cancel();
        }

        activity = null;
    }

    /**
     * Runs once, when the stub is first made visible. It binds the edit text and buttons, raises
     * the keyboard, and routes both button clicks to onClick.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {

        if (inflated != null) {

            orderCodeEdit = inflated.findViewById(R.id.et_order_code);
            showSoftInput(true);

            confirmButton = inflated.findViewById(R.id.bt_confirm);
            switchView = inflated.findViewById(R.id.tv_switch);

            confirmButton.setOnClickListener((View.OnClickListener) this);
            switchView.setOnClickListener((View.OnClickListener) this);
        }
    }

    /**
     * Restores the UI for the current mode: a full reset in scan mode, or stopping decoding again
     * in input mode. In either case the flash controls go back to showing the off state.
     */
    public void onResume() {

        if (mode == TYPE_SCAN) {

            reset();

        } else if (mode == TYPE_INPUT) {

            hideScanUi();
        }
        if (flashIcon != null) {
            flashIcon.setSelected(false);
        }
        if (flashText != null) {
            flashText.setText(R.string.dc_scan_flash_open);
        }
    }

    /**
     * Always records the target so later replays can use it, but starts the scan animation only
     * for TYPE_SCAN. It stops both of ScanAnimator's animator slots before starting.
     */
    public void playAnimator(View targetView, int type) {

        this.scanTarget = targetView;

        if (type == TYPE_SCAN) {

            animationHelper.stopAnimator(1);
            animationHelper.stopAnimator(2);
            animationHelper.playScanAnimator(targetView);
        }
    }

    /**
     * Reads the mode toggleMode has just set. Scan mode plays the frame animation with false and
     * scanEndListener; input mode plays it with true and inputAnimListener.
     */
    public void playAnimator() {

        if (mode == TYPE_SCAN) {

            animationHelper.stopAnimator(1);
            animationHelper.stopAnimator(2);
            animationHelper.playInputAnimator(false, cropView, scanEndListener);

        } else {

            animationHelper.stopAnimator(1);
            animationHelper.stopAnimator(2);
            animationHelper.playInputAnimator(true, cropView, inputAnimListener);
        }
    }

    /**
     * Forces scan mode and restores every control, the preview and decoding at once, without the
     * mode-switch animation. The null checks let it run even for views initView has not bound.
     * scanTarget is null until playAnimator(View, int) has run.
     */
    public void reset() {

        mode = TYPE_SCAN;

        showSoftInput(false);

        canScan = true;

        pickingPhoto = false;

        if (cropView != null) {
            cropView.setVisibility(View.VISIBLE);
        }
        if (galleryView != null) {
            galleryView.setVisibility(canPickGallery ? View.VISIBLE : View.GONE);
        }
        if (inputButtonView != null) {
            inputButtonView.setVisibility(canInput ? View.VISIBLE : View.GONE);
        }
        if (flashIcon != null) {
            flashIcon.setVisibility(View.VISIBLE);
        }
        if (flashText != null) {
            flashText.setVisibility(View.VISIBLE);
        }
        if (tipText != null) {
            tipText.setText(R.string.dc_scan_auto_tip);
        }
        if (inputStub != null) {
            inputStub.setVisibility(View.GONE);
        }
        if (activity != null) {
            activity.requestDecodeStop(false);
        }
        if (previewView != null) {
            previewView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        if (viewfinderView != null) {
            viewfinderView.setVisibility(View.VISIBLE);
        }
        if (scanLine != null) {
            scanLine.setVisibility(View.VISIBLE);
        }

        if (animationHelper != null) {
            animationHelper.reset(cropView);
        }

        if (animationHelper != null) {
            animationHelper.playScanAnimator(scanTarget);
        }
    }

    /**
     * Does nothing until the input panel is inflated. Showing makes the field focusable, focuses
     * it and asks the input method to show; setShowSoftInputOnFocus is called only on API 21 and
     * later. Hiding clears focus and closes the keyboard using the field's window token.
     */
    public void showSoftInput(boolean show) {
        if (show) {
            if (orderCodeEdit != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    orderCodeEdit.setShowSoftInputOnFocus(true);
                }
                orderCodeEdit.setFocusable(true);
                orderCodeEdit.setFocusableInTouchMode(true);
                orderCodeEdit.requestFocus();
                orderCodeEdit.requestFocusFromTouch();
                InputMethodManager inputManager = (InputMethodManager) orderCodeEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(orderCodeEdit, 0);
            }
        } else {
            if (orderCodeEdit != null) {
                orderCodeEdit.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) orderCodeEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(orderCodeEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Clears the picking flag and the loading indicator. A non-null Result goes to handleDecode
     * with null and 0.0F as the last two arguments; a null value shows the not-found toast.
     */
    @Override
    public void onResponse(ScanImageRequest request, Response<Result> response) {

        pickingPhoto = false;

        activity.showLoading(false, "");

        if (activity != null) {
            if (response.getValue() != null) {
                activity.handleDecode(response.getValue(), null, 0.0F);

            } else {

                ToastHelper.showToast(activity, activity.getString(R.string.dc_scan_find_fail_tip), ToastHelper.WRONG);
            }
        }
    }

    /**
     * A failed decode shows the same not-found toast as a decode that found no code.
     */
    @Override
    public void onFailure(ScanImageRequest request, ErrorException exception) {

        pickingPhoto = false;

        activity.showLoading(false, "");

        ToastHelper.showToast(activity, activity.getString(R.string.dc_scan_find_fail_tip), ToastHelper.WRONG);
    }
}
