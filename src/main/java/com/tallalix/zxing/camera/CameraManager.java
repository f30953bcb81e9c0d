/*
 * Owns the single Camera and everything read from it: preview size, preview on and off, one-shot
 * frame delivery, the torch, and the region of each frame handed to the decoders. openDriver comes
 * first, then startPreview; requestPreviewFrame works only while previewing. The framing rect is
 * either set from the screen layout or defaults to a centred square, and is clipped to the frame
 * when building luminance sources. Methods touching the camera are synchronized on the manager.
 */
package com.tallalix.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.tallalix.zxing.Logger;
import com.tallalix.zxing.ocr.PlanarYuvLuminanceOcrSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理：打开/关闭相机、预览、取单帧、闪光灯，以及预览帧中的识别区域（framing rect，
 * 竖屏时为旋转后的帧坐标）。
 */
public final class CameraManager {

    private static final String TAG = "CameraManager";

    /**
     * 闪光灯开关结果回调
     */
    public interface FlashCallback {
        void onStatus(Boolean on);
    }

    /**
     * 识别区域变化回调
     */
    public interface Callback {
        void onFramingRectChanged(Rect framingRect);
    }

    private final Context context;
    private Camera camera;
    /**
     * x is the preview width and y its height as the camera reports them; the value is kept after
     * closeDriver.
     */
    private Point cameraResolution;
    private Rect framingRectInPreview;
    private boolean previewing;
    private Callback callback;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, which is reported here as an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // An open camera is reused, but its preview display is rebound to the given holder on
        // every call.
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Turns the torch on at open when the saved front-light preference says ON.
        if (FrontLightMode.readPref(prefs) == FrontLightMode.ON) {
            setTorch(true, null);
        }
        Logger.d(TAG, "camera resolution " + cameraResolution);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，到达后以 message(what, 宽, 高, 数据) 发给 handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // One-shot: each call delivers at most one frame, so the decoder must request the next
            // one after every result.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Point resolution = cameraResolution;
                    if (handler != null && resolution != null) {
                        handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public synchronized void setTorch(boolean on, FlashCallback callback) {
        boolean result = false;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                // A RuntimeException from the camera leaves result false, so the callback reports
                // the torch as off.
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                result = on;
            } catch (RuntimeException re) {
                Logger.w(TAG, "flash not supported", re);
            }
        }
        if (callback != null) {
            callback.onStatus(result);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public synchronized void setFramingRect(Rect rect) {
        // Stored as a copy, so later changes to the caller's Rect don't move the region.
        framingRectInPreview = rect == null ? null : new Rect(rect);
        if (callback != null) {
            callback.onFramingRectChanged(framingRectInPreview);
        }
    }

    /**
     * 预览帧中的识别区域；未设置时取帧中央边长为短边5/8的正方形
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview != null) {
            return framingRectInPreview;
        }
        if (cameraResolution == null) {
            return null;
        }
        int width = cameraResolution.x;
        int height = cameraResolution.y;
        if (isPortrait()) {
            width = cameraResolution.y;
            height = cameraResolution.x;
        }
        // E.g. 1920x1080 in portrait becomes 1080x1920: side = 1080 * 5 / 8 = 675, left = (1080 -
        // 675) / 2 = 202, top = (1920 - 675) / 2 = 622.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private boolean isPortrait() {
        // Only a requested portrait orientation counts; a non-activity context or an unspecified
        // orientation is treated as landscape.
        if (context instanceof Activity) {
            int orientation = ((Activity) context).getRequestedOrientation();
            return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        return false;
    }

    /**
     * Returns a copy limited to the frame bounds, or null when the rect lies wholly outside; the
     * stored rect is left unchanged.
     */
    private Rect clip(Rect rect, int width, int height) {
        if (rect == null) {
            return null;
        }
        Rect clipped = new Rect(rect);
        if (!clipped.intersect(0, 0, width, height)) {
            return null;
        }
        return clipped;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Clipping keeps the crop inside the width x height buffer; null is returned when nothing
        // overlaps.
        Rect rect = clip(getFramingRectInPreview(), width, height);
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    public PlanarYuvLuminanceOcrSource buildLuminanceOcrSource(byte[] data, int width, int height) {
        Rect rect = clip(getFramingRectInPreview(), width, height);
        if (rect == null) {
            return null;
        }
        return new PlanarYuvLuminanceOcrSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
