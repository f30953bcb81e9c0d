/*
 * Base scan screen that ties the surface, camera and scan loop together. onResume creates a fresh
 * CameraManager and either opens the camera at once or waits for surfaceCreated. initCamera opens
 * the driver, builds the CaptureActivityHandler that starts decoding, and maps the on-screen crop
 * view into preview-frame coordinates. onPause undoes this in reverse order. Subclasses supply the
 * layout and handleDecode, and may pause decoding, restart it or toggle the torch.
 */
package com.tallalix.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tallalix.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;

/**
 * 扫码页基类：打开相机预览，在识别区域（capture_crop_view）内逐帧解码，解码结果交给 handleDecode。
 * 子类给出布局（getContentView），布局中有 capture_preview（SurfaceView）、capture_container、
 * capture_crop_view、capture_scan_line，可选 viewfinder_view。
 */
public abstract class ZXingCaptureActivity extends Activity implements SurfaceHolder.Callback, CameraManager.Callback {

    private static final String TAG = "CaptureActivity";

    /**
     * 调试时把解码图像一并带回
     */
    public boolean isDebug = false;

    /**
     * 预览帧中的识别区域
     */
    protected Rect mCropRect = null;

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    /**
     * Survives pause and resume, so a resume with a live surface opens the camera directly instead
     * of waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Remembered here because the handler is rebuilt on every resume; initCamera copies it to each
     * new handler.
     */
    private boolean decodeStop;
    private String decodeTypeName;

    private SurfaceView scanPreview;
    private View scanContainer;
    private View scanCropView;
    private View scanLine;
    private ViewfinderView viewfinderView;

    // 解码方式：先 ZXing，找不到再 ZBar；OCR 默认关闭
    private boolean dual = true;
    private boolean zbar = false;
    private boolean ocr = false;

    public abstract int getContentView();

    public abstract void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getContentView());
        // initView must follow setContentView, since it looks up views in the inflated layout.
        initView();
    }

    public void initView() {
        scanPreview = (SurfaceView) findViewById(ResourceIds.ViewIds.capture_preview);
        scanContainer = findViewById(ResourceIds.ViewIds.capture_container);
        scanCropView = findViewById(ResourceIds.ViewIds.capture_crop_view);
        scanLine = findViewById(ResourceIds.ViewIds.capture_scan_line);
        View finder = findViewById(ResourceIds.ViewIds.viewfinder_view);
        // The viewfinder overlay is optional; a view with that id that isn't a ViewfinderView is
        // ignored.
        viewfinderView = finder instanceof ViewfinderView ? (ViewfinderView) finder : null;
        hasSurface = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager per resume, since onPause closes the previous camera; handler is reset so
        // initCamera builds a new one.
        cameraManager = new CameraManager(this);
        handler = null;
        if (scanPreview == null) {
            return;
        }
        SurfaceHolder surfaceHolder = scanPreview.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // The decode loop is stopped before the camera is released, so no frame request reaches a
        // closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // The callback stays registered while the surface exists, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface && scanPreview != null) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Repeated calls while the camera is open do nothing, which also skips rebuilding the
        // handler and the crop.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                // The decoder looks for every format in both the barcode and QR sets, reading text
                // as UTF-8.
                Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
                decodeFormats.addAll(DecodeFormatManager.getBarCodeFormats());
                decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
                handler = new CaptureActivityHandler(this, decodeFormats, "UTF-8", cameraManager,
                        viewfinderView != null ? new ViewfinderResultPointCallback(viewfinderView) : null);
                // Re-applies a pause that was requested before this handler existed.
                if (decodeStop) {
                    handler.setDecodeStop(true);
                }
            }
            // The crop is computed after the driver is open, because it needs the camera
            // resolution.
            initCrop();
        } catch (IOException ioe) {
            Logger.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException re) {
            // Barcode Scanner has seen crashes in the wild of this variety:
            // java.?lang.?RuntimeException: Fail to connect to camera service
            Logger.w(TAG, "Unexpected error initializing camera", re);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * 由识别框在预览容器中的位置换算出预览帧中的识别区域（竖屏，帧已旋转）
     */
    public void initCrop() {
        if (cameraManager == null) {
            return;
        }
        // Registered before setFramingRect below, so the change reaches onFramingRectChanged and
        // clears the viewfinder points.
        cameraManager.setCallback(this);
        Point resolution = cameraManager.getCameraResolution();
        // When the layout isn't measured yet (zero sizes), no crop is derived, and CameraManager
        // uses any earlier mCropRect or else its centred default square.
        if (resolution != null && scanContainer != null && scanCropView != null
                && scanContainer.getWidth() > 0 && scanContainer.getHeight() > 0) {
            // The preview frame is treated as rotated for portrait, so its width is the camera's
            // height; e.g. a 1920x1080 preview gives a frame 1080 wide and 1920 high.
            int cameraWidth = resolution.y;
            int cameraHeight = resolution.x;

            int[] location = new int[2];
            scanCropView.getLocationInWindow(location);
            int[] containerLocation = new int[2];
            scanContainer.getLocationInWindow(containerLocation);
            int cropLeft = location[0] - containerLocation[0];
            int cropTop = location[1] - containerLocation[1];

            int containerWidth = scanContainer.getWidth();
            int containerHeight = scanContainer.getHeight();

            // Scales view pixels to frame pixels on each axis; e.g. a crop at left 90 in a
            // 540-wide container over a 1080-wide frame gives x = 90 * 1080 / 540 = 180.
            int x = cropLeft * cameraWidth / containerWidth;
            int y = cropTop * cameraHeight / containerHeight;
            int width = scanCropView.getWidth() * cameraWidth / containerWidth;
            int height = scanCropView.getHeight() * cameraHeight / containerHeight;
            if (width > 0 && height > 0) {
                mCropRect = new Rect(x, y, width + x, height + y);
            }
        }
        if (mCropRect != null) {
            cameraManager.setFramingRect(mCropRect);
        }
        if (scanLine != null) {
            playAnimator(scanLine);
        }
    }

    /**
     * 扫描线动画，子类实现
     */
    public void playAnimator(View view) {
    }

    @Override
    public void onFramingRectChanged(Rect framingRect) {
        drawViewfinder();
    }

    public void drawViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    /**
     * Confirming and cancelling the dialog both finish the activity.
     */
    public void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(ResourceIds.StringIds.app_name));
        builder.setMessage(getString(ResourceIds.StringIds.msg_camera_framework_bug));
        builder.setPositiveButton(ResourceIds.StringIds.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // Dropped while no handler exists; the handler then requests a frame only if it is in
            // SUCCESS and not stopped.
            handler.sendEmptyMessageDelayed(ResourceIds.ViewIds.restart_preview, delayMS);
        }
    }

    /**
     * 暂停/恢复逐帧解码（输入券码时暂停）
     */
    public void requestDecodeStop(boolean stop) {
        // Stored as well as forwarded, so a handler built on a later resume starts paused too.
        decodeStop = stop;
        if (handler != null) {
            handler.setDecodeStop(stop);
        }
    }

    /**
     * Lets subclasses set the loop state, e.g. SUCCESS so that a following restart_preview
     * requests a frame again.
     */
    public void setState(CaptureActivityHandler.State state) {
        if (handler != null) {
            handler.setState(state);
        }
    }

    public void switchFlashLight(boolean on, CameraManager.FlashCallback callback) {
        if (cameraManager != null) {
            cameraManager.setTorch(on, callback);
        } else if (callback != null) {
            callback.onStatus(false);
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isDual() {
        return dual;
    }

    public boolean isZbar() {
        return zbar;
    }

    public boolean isOcr() {
        return ocr;
    }

    public String getDecodeTypeName() {
        return decodeTypeName;
    }

    public void setDecodeTypeName(String decodeTypeName) {
        this.decodeTypeName = decodeTypeName;
    }
}
