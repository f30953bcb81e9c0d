/*
 * Drives the scan loop on the main thread by starting a dedicated decode thread and asking the
 * camera for one preview frame at a time, addressed to that thread's handler. Success hands the
 * result and an optional bitmap to the activity. Failure requests the next frame at once unless
 * decoding is paused. State moves to PREVIEW when a frame is requested and back to SUCCESS on a
 * decode, and quitSynchronously stops the thread before the activity closes the camera.
 */
package com.tallalix.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallalix.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码页的消息处理：在解码线程上逐帧解码（DecodeHandler），解码成功交给页面，失败时再取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ZXingCaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;
    private boolean decodeStop;

    CaptureActivityHandler(ZXingCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                           String characterSet, CameraManager cameraManager, ResultPointCallback pointCallback) {
        // Bound to the main looper, so handleMessage and the activity calls it makes run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (pointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }
        decodeThread = new DecodeThread(activity, hints);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        // Preview must be running before a frame is requested, because requestPreviewFrame does
        // nothing while not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ResourceIds.ViewIds.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == ResourceIds.ViewIds.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // Bitmaps decoded from bytes are immutable; the mutable ARGB_8888 copy lets
                    // the activity draw on it.
                    barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                }
                scaleFactor = bundle.getFloat("barcode_scaled_factor", 1.0f);
            }
            activity.handleDecode((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == ResourceIds.ViewIds.decode_failed) {
            // 没有找到码：再取一帧
            state = State.PREVIEW;
            // While paused, no new frame is requested, so the loop halts until something requests
            // one again.
            if (!decodeStop) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.ViewIds.decode);
            }
        } else if (message.what == ResourceIds.ViewIds.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    void setState(State state) {
        this.state = state;
    }

    void setDecodeStop(boolean stop) {
        decodeStop = stop;
    }

    /**
     * Stops the preview first so no further frame callback fires, then posts quit to the decode
     * thread and waits up to 500 ms for it; pending success and failure messages are dropped so
     * none reach the activity afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), ResourceIds.ViewIds.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second; should be enough time, and onPause() will timeout quickly
            decodeThread.join(500L);
        } catch (InterruptedException ie) {
            // continue
        }
        removeMessages(ResourceIds.ViewIds.decode_succeeded);
        removeMessages(ResourceIds.ViewIds.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only acts after a success or at construction, so a restart while a frame is already
        // pending does nothing.
        if (state == State.SUCCESS && !decodeStop) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), ResourceIds.ViewIds.decode);
            activity.drawViewfinder();
        }
    }

    /**
     * 解码线程：DecodeHandler 绑定在本线程的 Looper 上
     */
    private static final class DecodeThread extends Thread {
        private final ZXingCaptureActivity activity;
        private final Map<DecodeHintType, Object> hints;
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(ZXingCaptureActivity activity, Map<DecodeHintType, Object> hints) {
            super("decode");
            this.activity = activity;
            this.hints = hints;
        }

        Handler getHandler() {
            try {
                // Blocks until run() has built the handler; if interrupted before that, the
                // returned handler may be null.
                handlerInitLatch.await();
            } catch (InterruptedException ie) {
                // continue?
            }
            return handler;
        }

        @Override
        public void run() {
            // Looper.prepare must precede creating the handler, which binds to this thread's
            // looper; loop() then blocks while serving its messages.
            Looper.prepare();
            handler = new DecodeHandler(activity, hints);
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }
}
