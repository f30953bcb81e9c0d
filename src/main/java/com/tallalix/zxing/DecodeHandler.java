/*
 * Decodes camera preview frames on the thread whose looper runs this handler, and reports each
 * outcome to the capture activity's handler as decode_succeeded or decode_failed. A decode message
 * passes a frame through decodeFrame, which rotates it for portrait screens, and then
 * decodeAndReport, which tries ZXing, ZBar or both inside the framing rectangle. When no barcode
 * is found and OCR is enabled, runOcr crops part of the framing area and sends it to an online OCR
 * service; onResponse scans the returned text lines for a 19-digit number. The volatile ocrBusy
 * flag, set in runOcr and cleared by every OCR outcome, pauses barcode decoding while a request is
 * in flight. lastOcrTime spaces OCR attempts at least 300 ms apart, and frameIndex cycles through
 * the image-processing modes tried for successive OCR attempts.
 */
package com.tallalix.zxing;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.utils.DeviceUtil;
import com.tallalix.zxing.ocr.BitmapUtils;
import com.tallalix.zxing.ocr.ImageEncoder;
import com.tallalix.zxing.ocr.OcrBasicRequest;
import com.tallalix.zxing.ocr.PlanarYuvLuminanceOcrSource;
import com.tallalix.zxing.ocr.bean.OCRReqBen;
import com.tallalix.zxing.ocr.bean.OCRRespBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * Implements HttpHandler so the OCR request built in startOcr reports back to onResponse or
 * onFailure of this same instance.
 */
public final class DecodeHandler extends Handler implements HttpHandler<OcrBasicRequest, OCRRespBean> {
    private static final String                  TAG            = "f";

    /**
     * Supplies the decode settings, the camera manager, the framing rectangle and the handler that
     * receives every result message.
     */
    private final ZXingCaptureActivity                activity;
    /**
     * One reader is reused for every frame; its hints are set once in the constructor and its
     * state is cleared after each decode attempt.
     */
    private final MultiFormatReader              zxingReader;
    // ZBAR
    ImageScanner                                 zbarScanner;
    /**
     * Becomes false once quit is handled, so any decode message still queued behind it is ignored.
     */
    private boolean                              running        = true;
    private Handler                              resultHandler;
    /**
     * Holds the most recent OCR request; each startOcr call replaces it.
     */
    private OcrBasicRequest                      ocrRequest;

    /**
     * Read on the decode thread and cleared from the OCR and token callbacks, hence volatile.
     * While true, barcode decoding is skipped and no new OCR request starts.
     */
    private volatile boolean                     ocrBusy        = false;
    /**
     * Cached OCR token, reused until it expires so each attempt does not fetch a new one.
     */
    private AccessToken                          accessToken    = null;
    /**
     * Quality setting copied from AppSettings when the class loads and shared by all instances. It
     * is passed to Bitmap.compress and to BitmapUtils.resize.
     */
    public static int                            compress       = AppSettings.KEY_IS_PIC_COMPRESS;


    /**
     * Output format for the ZXing debug thumbnail, the OCR upload image and the debug picture
     * bundle.
     */
    public static Bitmap.CompressFormat          PIC_FORMAT       = Bitmap.CompressFormat.JPEG;

    /**
     * The ZBar scanner is created here, but its density settings are applied again on every scan
     * in decodeWithZbar.
     */
    public DecodeHandler(ZXingCaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.zbarScanner = new ImageScanner();
        zxingReader = new MultiFormatReader();
        zxingReader.setHints(hints);
        this.activity = activity;
    }

    /**
     * Handles two message kinds: a frame to decode, and quit, which stops this thread's looper.
     * Exceptions from decoding are printed and swallowed so that one bad frame does not end the
     * looper.
     */
    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == ResourceIds.ViewIds.decode) {
            try {
                // For a decode message, obj carries the YUV frame bytes, arg1 the frame width and
                // arg2 its height.
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.what == ResourceIds.ViewIds.quit) {
            running = false;
            // Quitting the looper ends the thread that runs this handler. Messages sent afterwards
            // are not delivered.
            Looper.myLooper().quit();
        }
    }

    /**
     * Stores the bitmap as quality-100 JPEG bytes under the same bundle keys that the other put
     * methods use.
     */
    private void putBitmapToBundle(Bitmap bitmap, Bundle bundle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bundle.putByteArray("barcode_bitmap", baos.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) bitmap.getWidth() / bitmap.getWidth());
    }

    /**
     * Renders the OCR source at the current frame index without advancing it. The render mode can
     * return null pixels, and then nothing is put into the bundle.
     */
    private void putOcrThumbnail(PlanarYuvLuminanceOcrSource barcode, byte[] data, int width, int height, Bundle bundle) {
        if (barcode != null) {
            int pixels[] = renderPixelsByIndex(getFrameIndex(), data, width, height, barcode);
            if (null == pixels) {
                return;
            }
            int thumbnailWidth = barcode.getThumbnailWidth();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth,
                    barcode.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, compress, baos);
            bundle.putByteArray("barcode_bitmap", baos.toByteArray());
            // The scale factor relates the thumbnail to the source width, so the receiver can map
            // thumbnail coordinates back to frame coordinates.
            bundle.putFloat("barcode_scaled_factor", (float) thumbnailWidth / barcode.getWidth());
        }
    }

    /**
     * Renders ZXing's own thumbnail of the luminance source and stores it, compressed with
     * PIC_FORMAT, together with its scale factor.
     */
    private static void putZxingThumbnail(PlanarYUVLuminanceSource barcode, Bundle bundle) {
        int pixels[] = barcode.renderThumbnail();
        int width = barcode.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, barcode.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(PIC_FORMAT, compress, baos);
        bundle.putByteArray("barcode_bitmap", baos.toByteArray());
        // ZXing's thumbnail halves each dimension, so for a 600-pixel-wide source a 300-pixel
        // thumbnail gives a factor of 0.5.
        bundle.putFloat("barcode_scaled_factor", (float) width / barcode.getWidth());
    }


    /**
     * Builds and starts an asynchronous OCR request for the already resized image bytes. The
     * result arrives in onResponse or onFailure, and those are what clear ocrBusy.
     */
    private void startOcr(String token, byte[] data, PlanarYuvLuminanceOcrSource ocrSource, Bitmap bitmap) {
        Logger.v(TAG, "startOcr:");

        OCRReqBen req1 = new OCRReqBen();
        try {
            // The encoded image is URL-encoded because it travels as a form field. If encoding
            // throws, the exception is only printed and the request goes out without an image.
            req1.setImage(URLEncoder.encode(ImageEncoder.encode(data), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ocrRequest = new OcrBasicRequest(req1);
        if (activity.isDebug) {
            // The raw image bytes are kept on the request only in debug mode; onResponse reads
            // them back to attach the picture to the success message.
            ocrRequest.setData(data);
        }
        // The token and a device id travel as query parameters, so every request needs a valid
        // token first.
        ocrRequest.setUrl("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic?access_token=" + token + "&aipSdk=Android&aipSdkVersion=1_4_4" + "&aipDevid=" + DeviceUtil.getDeviceId(activity.getApplicationContext()));

        ocrRequest.setCallback(this);
        ocrRequest.start();
    }

    /**
     * Time the last OCR attempt started; 0 means none has run yet, which lets the first attempt
     * through at once.
     */
    private long lastOcrTime = 0;

    /**
     * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency, reuse the same reader
     * objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decodeFrame(byte[] data, int width, int height) {
        // The frame arrives in the camera's landscape layout, and only the luminance plane is
        // rotated for portrait use.
        Logger.d("scanner_debug", "data coming width:" + width + " height:" + height);
        byte[] rotatedData = null;
        int tmpWidth = width, tmpHeight = height;
        long startTime = System.currentTimeMillis();
        Logger.d("scanner_debug", "data coming data length:" + data.length);
        // For a portrait orientation request, the Y plane is turned 90 degrees clockwise into a
        // new buffer; the chroma part of that buffer is left as zeros.
        if (activity != null && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)) {
            rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Each source row becomes a destination column, read from the bottom. With
                    // width 4 and height 2, pixel (x=0, y=0) lands at index 1 and pixel (x=0, y=1)
                    // at index 0.
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // After rotation the width and height swap, and every later step uses the swapped
            // sizes.
            tmpWidth = height;
            tmpHeight = width;
        }
        Logger.d("scanner_debug", "data invert time:" + (System.currentTimeMillis() - startTime));
        // Both the unrotated frame and the frame prepared for decoding are passed on, because the
        // OCR fallback renders from the unrotated one.
        decodeAndReport(data, rotatedData != null ? rotatedData : data, tmpWidth, tmpHeight, activity.isDual(), activity.isZbar(), activity.isOcr());
    }

    /**
     * Mirrors each row of the framing rectangle left-to-right in place, in the luminance plane
     * whose row stride is dataWidth, and returns the same array.
     */
    private byte[] mirrorFramingRect(byte[] data, int dataWidth, int dataHeight) {
        Rect rect = activity.getCameraManager().getFramingRectInPreview();
        int left = rect.left;
        int top = rect.top;
        int width = rect.width();
        int height = rect.height();
        // Offset of the rectangle's top-left pixel; each pass of the loop then moves down one row
        // by adding the stride.
        int startPos = top * dataWidth + left;
        for (int i = 0; i < height; i++) {
            int start = startPos;
            int middle = startPos + (width / 2);
            // For width 5, middle is start + 2 and end is start + 4, so the pairs (0,4) and (1,3)
            // swap and the center pixel stays put.
            int end = startPos + width - 1;
            while (start < middle) {
                byte temp = data[start];
                data[start] = data[end];
                data[end] = temp;
                start++;
                end--;
            }
            startPos += dataWidth;
        }
        return data;
    }

    /**
     * Expects data to be an encoded image that BitmapFactory can decode, such as the resized
     * upload bytes. It recompresses the image with PIC_FORMAT and the compress setting.
     */
    private void putPictureToBundle(byte[] data, Bundle bundle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        bitmap.compress(PIC_FORMAT, compress, baos);
        bundle.putByteArray("barcode_bitmap", baos.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) bitmap.getWidth() / bitmap.getWidth());
    }

    /**
     * Same as putBitmapToBundle: the bitmap is stored as quality-100 JPEG bytes under the shared
     * bundle keys.
     */
    private void putJpegToBundle(Bitmap bitmap, Bundle bundle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bundle.putByteArray("barcode_bitmap", baos.toByteArray());
        bundle.putFloat("barcode_scaled_factor", (float) bitmap.getWidth() / bitmap.getWidth());
    }

    /**
     * Prepares one OCR image from the frame and starts recognition. The call does nothing if a
     * request is already in flight or the previous attempt began less than 300 ms ago.
     */
    private void runOcr(byte[] data, byte[] rotatedData, int width, int height) {
        Logger.v(TAG, "isOcr:" + ocrBusy);
        // With lastOcrTime at 1000, a frame at 1250 is skipped and a frame at 1300 proceeds. When
        // skipped, no message at all is sent for this frame.
        if (!ocrBusy && (lastOcrTime == 0 || (System.currentTimeMillis() - lastOcrTime) >= 300)) {
            Logger.v(TAG, "isOcr begin");
            ocrBusy = true;
            // The busy flag and the timestamp are set before any work starts, so later frames are
            // held back even if the token fetch below is still pending.
            lastOcrTime = System.currentTimeMillis();
            byte[] rotatedData1 = data;
            // The OCR source is built from the decoded-orientation frame; renderPixelsByIndex
            // reads only this source and the index, not the data and sizes it is also given.
            PlanarYuvLuminanceOcrSource ocrSource = activity.getCameraManager().buildLuminanceOcrSource(rotatedData, width, height);
            // Each attempt advances the frame index, so successive attempts rotate through the
            // render modes chosen in renderPixelsByIndex.
            int pixels[] = renderPixelsByIndex(nextIndex(), rotatedData1, height, width, ocrSource);
            Bitmap bitmap;
            ByteArrayOutputStream baos;
            if (null != pixels) {
                Logger.v(TAG, "pixels != null");
                int thumbnailWidth = ocrSource.getThumbnailWidth();
                bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, ocrSource.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                // Only the bottom half of the thumbnail is kept. A 400x300 thumbnail becomes the
                // 400x150 strip taken from rows 150 to 299.
                bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2, null, false);
                baos = new ByteArrayOutputStream();
            } else {
                Logger.v(TAG, "pixels == null");
                int left = activity.getCameraManager().getFramingRectInPreview().left;
                int top = activity.getCameraManager().getFramingRectInPreview().top;
                int right = activity.getCameraManager().getFramingRectInPreview().right;
                int bottom = activity.getCameraManager().getFramingRectInPreview().bottom;
                int width1 = activity.getCameraManager().getFramingRectInPreview().width();
                int height1 = activity.getCameraManager().getFramingRectInPreview().height();
                // When the current mode yields no pixels, the whole unrotated frame is rendered
                // instead, using its original dimensions.
                bitmap = PlanarYuvLuminanceOcrSource.renderBitmap(activity, rotatedData1, height, width);
                Matrix matrix = new Matrix();
                // The framing rectangle is given in rotated coordinates, so its top and left serve
                // as x and y in the unrotated bitmap and its height and width swap; the matrix
                // then turns the crop 90 degrees to match.
                matrix.setRotate(90);
                /**
                 * @param bitmap 原图
                 * @param x,     y 坐标原点坐标
                 * @param width  宽
                 * @param height 高
                 * @param m      变化矩阵
                 * @param filter 是否需要过滤
                 */
                bitmap = Bitmap.createBitmap(bitmap, top, left,bottom-top,right-left, matrix, false);
                // Just as in the thumbnail path, only the lower half of the rotated crop goes on.
                bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight() / 2, null, false);
                baos = new ByteArrayOutputStream();
            }
            bitmap.compress(PIC_FORMAT, 100, baos);
            // The image is compressed at full quality, then passed to BitmapUtils.resize with 1280
            // by 1280 bounds and the compress setting before upload.
            byte[] data1280 = BitmapUtils.resize(baos.toByteArray(), 1280, 1280, compress);
            // Test mode skips the network: it reports at once a fake success whose text includes
            // the frame index, with the picture attached, and clears the busy flag itself.
            if (AppSettings.KEY_IS_TEST_IMG) {
                ocrBusy = false;
                Result rawResult = new Result(" test" + getFrameIndex(), null, null, BarcodeFormat.CODABAR);
                Message message = Message.obtain(activity.getHandler(), ResourceIds.ViewIds.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                putPictureToBundle(data1280, bundle);
                message.setData(bundle);
                message.sendToTarget();
            } else {
                // The cached token is used directly while it is still valid, so the request starts
                // without waiting.
                if (null != accessToken && !accessToken.hasExpired()) {
                    startOcr(accessToken.getAccessToken(), data1280, ocrSource, bitmap);
                } else {
                    final Bitmap ocrBitmap = bitmap;
                    // Without a usable token, one is fetched asynchronously. On success it is
                    // cached and the OCR starts from the callback, using the image prepared above.
                    OCR.getInstance(activity.getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {
                            DecodeHandler.this.accessToken = result;

                            Logger.v(TAG, "mAccessToken:" + String.valueOf(accessToken));
                            String token = result.getAccessToken();
                            startOcr(token, data1280, ocrSource, ocrBitmap);
                        }

                        @Override
                        public void onError(OCRError error) {
                            // A token failure must clear the busy flag, or barcode decoding and
                            // OCR would stay paused. The activity receives decode_failed.
                            ocrBusy = false;
                            Logger.v(TAG, "onError:");
                            Handler handler = activity.getHandler();
                            if (handler != null) {
                                Message message = Message.obtain(handler, ResourceIds.ViewIds.decode_failed);
                                message.sendToTarget();
                            }
                        }
                    }, activity.getApplication());
                }
            }
        }
    }


    /**
     * Current position in the render-mode cycle; it is reset to startIndex after a successful OCR
     * match.
     */
    private int frameIndex = 0;
    /**
     * nextIndex keeps frameIndex in the range 0 to 6.
     */
    private final int cycleLength = 7;

    /**
     * Status codes for native SDK setup; this class itself never reads them.
     */
    public static final int NATIVE_AUTH_INIT_SUCCESS = 0;

    /**
     * 本地SDK加载失败
     */
    public static final int NATIVE_SOLOAD_FAIL = 10;

    public static final int NATIVE_AUTH_FAIL = 11;

    public static final int NATIVE_INIT_FAIL = 12;


    /**
     * Value frameIndex returns to after an OCR match.
     */
    private final int startIndex = 0;
    private int ocrCount;

    /**
     * Advances and wraps the index, so starting from 5 the calls return 6, 0, 1.
     */
    private int nextIndex() {
        frameIndex += 1;
        frameIndex = frameIndex % cycleLength;
        return frameIndex;
    }

    /**
     * Reads the index without advancing it; it is used to label test and debug results.
     */
    private int getFrameIndex() {
        return frameIndex;
    }

    /**
     * 获取灰阶
     */
    private int[] renderPixelsByIndex(int index, byte[] data, int width, int height, PlanarYuvLuminanceOcrSource source) {

        int[] pixels = null;
        Logger.v(TAG, "getPixel index:" + index);
        // KEY_IS_PIC_PROCESS selects the schedule: value 1 alternates, 3 cycles by index mod 3, 2
        // maps each index to a mode, and any other value gives null every time. A null result
        // makes runOcr use its full-frame fallback.
        if (AppSettings.KEY_IS_PIC_PROCESS != 1) {
            if (AppSettings.KEY_IS_PIC_PROCESS == 3) {
                // For mode 3, index mod 3 chooses the rendering: 0 gives the V2 binary thumbnail,
                // 1 gives null, and 2 gives the plain thumbnail. Index 4 therefore gives null.
                int mode = index % 3;

                switch (mode) {
                    case 0:
                        pixels = source.renderThumbnailBinaryV2();
                        break;
                    case 1:

                        break;
                    default:
                        pixels = source.renderThumbnail();
                        break;
                }

            } else if (AppSettings.KEY_IS_PIC_PROCESS == 2) {
                // For mode 2, indices 0 to 2 return null and 3 to 6 each use a different thumbnail
                // rendering, so an index of 7 or more also returns null.
                switch (index) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        pixels = source.renderThumbnail();
                        break;
                    case 4:
                        pixels = source.renderThumbnailBinary();
                        break;
                    case 5:
                        pixels = source.renderThumbnailBinaryV2();
                        break;
                    case 6:
                        pixels = source.renderThumbnailBinaryV5();
                        break;
                }
            }
        } else {
            // For mode 1, even indices give the plain thumbnail and odd ones give null. Because
            // the cycle has 7 steps, index 6 is followed by 0, and both of those are even.
            if (index % 2 == 0) {

                pixels = source.renderThumbnail();
            }
        }
        Logger.v(TAG, "currentIndex:" + index);
        return pixels;
    }


    /**
     * Scans the luminance plane with ZBar inside the framing rectangle. It returns null when
     * nothing is read and never attaches a source, so ZBar hits carry no debug thumbnail.
     */
    private DecodeResult decodeWithZbar(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        String sourceData = null;
        // A density of 3 makes ZBar scan every third pixel row and column, which trades accuracy
        // for speed.
        zbarScanner.setConfig(0, Config.X_DENSITY, 3);
        zbarScanner.setConfig(0, Config.Y_DENSITY, 3);
        // Y800 is ZBar's 8-bit grayscale format, so only the first width times height bytes are
        // read as the image.
        Image barcode = new Image(width, height, "Y800");
        barcode.setData(data);
        Rect rect = activity.getCameraManager().getFramingRectInPreview();
        // Cropping limits the scan to the framing rectangle.
        barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());
        if (zbarScanner.scanImage(barcode) != 0) {
            // When several symbols are found, the data of the last one wins.
            for (Symbol sym : zbarScanner.getResults()) {
                sourceData = sym.getData();
            }
        }
        DecodeResult decodeResult;
        if (!TextUtils.isEmpty(sourceData)) {
            decodeResult = new DecodeResult();
            // The result is labeled CODABAR whatever symbology ZBar actually read; the engine name
            // is what tells hits apart.
            decodeResult.setRawResult(new Result(sourceData, null, null, BarcodeFormat.CODABAR));
            decodeResult.setDecodeTypeName("ZBarSDK");
            decodeResult.setSource(null);
        } else {
            decodeResult = null;
        }
        long end = System.currentTimeMillis();
        Logger.d(TAG, "Zbar Found barcode in " + (end - start) + " ms " + sourceData);
        return decodeResult;
    }

    /**
     * Decodes the framing region with ZXing's hybrid binarizer. It returns null when the camera
     * manager gives no source or the reader finds nothing.
     */
    private DecodeResult decodeWithZxing(byte[] data, int width, int height) {
        DecodeResult decodeResult = null;
        Result rawResult = null;
        long start = System.currentTimeMillis();
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            try {
                // decodeWithState keeps the hints set in the constructor instead of resetting them
                // on each call.
                rawResult = zxingReader.decodeWithState(bitmap);
                decodeResult = new DecodeResult();
                decodeResult.setRawResult(rawResult);
                decodeResult.setDecodeTypeName("ZXing");
                if (activity.isDebug) {
                    decodeResult.setSource(source);
                }
            } catch (ReaderException re) {
                // continue
            } finally {
                // Resetting in finally clears the reader's state after every attempt, hit or miss,
                // before the next frame.
                zxingReader.reset();
            }
        }
        long end = System.currentTimeMillis();
        Logger.d(TAG, "Zxing Found barcode in " + (end - start) + " ms " + (rawResult != null ? rawResult.getText() : ""));
        return decodeResult;
    }

    /**
     * Chooses which engines to run, then sends one message to the activity or hands the frame to
     * OCR. originalData is the unrotated frame, and data is the frame the engines decode.
     */
    private void decodeAndReport(byte[] originalData, byte[] data, int width, int height, boolean isDual,
                                 boolean isZbar, boolean isOcr) {
        DecodeResult decodeResult;
        // While OCR is in flight no barcode engine runs; the frame counts as a miss, and runOcr
        // then returns at once because the flag is still set.
        if (!ocrBusy) {
            // 加强识别
            if (isDual) {
                // ZXING
                decodeResult = decodeWithZxing(data, width, height);
                // ZBAR
                if (decodeResult == null) {
                    decodeResult = decodeWithZbar(data, width, height);
                }
            } else {
                // In single-engine mode, isZbar selects ZBar and ZXing is the default.
                if (!isZbar) {
                    decodeResult = decodeWithZxing(data, width, height);
                } else {
                    decodeResult = decodeWithZbar(data, width, height);
                }
            }
        } else {
            decodeResult = null;
        }

        Handler handler = activity.getHandler();
        Message message;

        if (decodeResult != null) {
            // Without an activity handler the result is dropped, and nothing else is changed.
            if (handler == null) {
                return;
            }
            message = Message.obtain(handler, ResourceIds.ViewIds.decode_succeeded, decodeResult.getRawResult());
            // The engine name goes to the activity before the message is sent; OCR hits do not
            // update it.
            activity.setDecodeTypeName(decodeResult.getDecodeTypeName());
            // Only ZXing results in debug mode carry a source, so only they get a thumbnail
            // bundle.
            if (null != decodeResult.getSource() && (activity.isDebug)) {
                Bundle bundle = new Bundle();
                putZxingThumbnail(decodeResult.getSource(), bundle);
                message.setData(bundle);
            }
            // A barcode hit also clears the busy flag.
            ocrBusy = false;
        } else {
            // 图像识别
            if (isOcr) {
                // With OCR on, a miss sends no decode_failed from here; the message comes from the
                // OCR callbacks, or never comes when runOcr skips the frame.
                runOcr(originalData, data, width, height);
                return;
            }

            if (handler == null) {
                return;
            }
            // Without OCR, a miss is reported at once so the capture side can request the next
            // frame.
            message = Message.obtain(handler, ResourceIds.ViewIds.decode_failed);
        }
        message.sendToTarget();
    }

    /* ONLINE OCR */

    @Override
    public void onResponse(OcrBasicRequest request, HttpResponse<OCRRespBean> response) {
        // Looks for the first text line that becomes a 19-digit number after cleanup and reports
        // it as a success. Any other outcome clears the busy flag and sends decode_failed.
        Logger.v(TAG, "OCR start");
        if (response != null && response.getValue() != null) {
            Logger.v(TAG, "OCR start:" + String.valueOf(response.getValue()));
            OCRRespBean ocrRespBean = response.getValue();
            Log.v(TAG, "OCR :" + ocrRespBean.toString());
            if (ocrRespBean.getWords_result() != null && ocrRespBean.getWords_result().size() > 0) {
                Logger.v(TAG, "OCR result num:" + ocrRespBean.getWords_result().size());
                for (int i = 0; i < ocrRespBean.getWords_result().size(); i++) {
                    String ocrResult = ocrRespBean.getWords_result().get(i).getWords();
                    Logger.v(TAG, "OCR result txt:" + ocrResult);
                    if (!TextUtils.isEmpty(ocrResult)) {
                        ocrResult = ocrResult.replaceAll("l", "1");
                        ocrResult = ocrResult.replaceAll("L", "1");
                        ocrResult = ocrResult.replaceAll("I", "1");
                        ocrResult = ocrResult.replaceAll("i", "1");
                        ocrResult = ocrResult.replaceAll("O", "0");
                        ocrResult = ocrResult.replaceAll("o", "0");
                        ocrResult = ocrResult.replaceAll("q", "9");
                        ocrResult = ocrResult.replaceAll("b", "6");
                        ocrResult = ocrResult.replaceAll("z", "2");
                        ocrResult = ocrResult.replaceAll("Z", "2");
                        Logger.v(TAG, "OCR result:" + ocrResult);
                        // One of three four-digit prefixes must be followed by 15 digits, which
                        // makes 19 digits in all.
                        String pattern = "^(7100|7101|8945){1}\\d{15}";
                        Pattern r = Pattern.compile(pattern);
                        Matcher m = r.matcher(ocrResult);
                        // lookingAt anchors only at the start, so trailing text is allowed and
                        // then dropped by group(). The example above yields "8945123456789012345".
                        if (!TextUtils.isEmpty(ocrResult) && m.lookingAt()) {
                            ocrResult = m.group();
                            // The index is captured before it is reset, so the debug label shows
                            // the mode that produced the hit.
                            int currentIndex = getFrameIndex();

                            Logger.v(TAG, "OCR result regex:" + ocrResult);
                            Bundle bundle = null;
                            Message message;
                            if (activity.isDebug) {
                                bundle = new Bundle();
                                // The request holds image bytes only in debug mode, and only then
                                // is this bundle built.
                                putPictureToBundle(request.getData(), bundle);
                            }

                            // After a hit the render cycle restarts and the busy flag clears, so
                            // barcode decoding resumes on the next frame.
                            frameIndex = startIndex;
                            ocrBusy = false;
                            Logger.v(TAG, "OCR find:" + ocrResult + " activity:" + activity);
                            if (null != activity) {
                                Handler handler = activity.getHandler();
                                Logger.v(TAG, "OCR find:" + ocrResult + " handler:" + handler);
                                if (null != handler) {
                                    Logger.v(TAG, "OCR find result:" + ocrResult);
                                    Result rawResult;
                                    // Debug results append the frame index to the text and attach
                                    // the picture; normal results carry only the matched number.
                                    if (activity.isDebug) {
                                        rawResult = new Result(ocrResult + " " + currentIndex, null, null,
                                                BarcodeFormat.CODABAR);
                                        message = Message.obtain(handler, ResourceIds.ViewIds.decode_succeeded, rawResult);
                                        message.setData(bundle);
                                    } else {
                                        rawResult = new Result(ocrResult, null, null, BarcodeFormat.CODABAR);
                                        message = Message.obtain(handler, ResourceIds.ViewIds.decode_succeeded, rawResult);
                                    }
                                    message.sendToTarget();
                                    return;
                                }
                            }
                            // A match always ends the method here, so no decode_failed follows
                            // even when the activity or its handler is null.
                            return;
                        }
                    }
                }
            }


        }

        // Reached when the response is empty or no line matches; the failure lets the capture side
        // request another frame.
        Logger.v(TAG, "OCR end");
        ocrBusy = false;

        if (activity != null) {
            Handler handler = activity.getHandler();
            if (null == handler) {
                return;
            }
            Message message = Message.obtain(handler, ResourceIds.ViewIds.decode_failed);
            message.sendToTarget();
        }
    }

    /**
     * A network or parsing failure clears the busy flag and reports decode_failed, just as a
     * response without a match does.
     */
    @Override
    public void onFailure(OcrBasicRequest request, ErrorException exception) {
        ocrBusy = false;
        Logger.v(TAG, "OCR onFailure:");
        Handler handler = activity.getHandler();
        if (null == handler) {
            return;
        }
        Message message = Message.obtain(handler, ResourceIds.ViewIds.decode_failed);
        message.sendToTarget();
    }

}
