/*
 * Shrinks encoded image bytes so the shorter side ends near a requested size. A bounds-only decode
 * reads the dimensions, calculateInSampleSize picks a power-of-two subsample, and density scaling
 * finishes the reduction during the real decode. resize re-encodes the result with
 * DecodeHandler.PIC_FORMAT, while resizeBitmap returns the Bitmap and can rotate it. Both print
 * and swallow exceptions and return null on failure.
 */
package com.tallalix.zxing.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tallalix.zxing.DecodeHandler;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Doubles inSampleSize while half of each side divided by it stays at or above the request,
     * giving the largest power of two that keeps both sides at least the request. For example,
     * 4000x3000 with a 1000x1000 request gives halves 2000 and 1500, passes the test once and
     * returns 2. An image already within the request returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 图片原始宽高
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;
    }

    public static byte[] resize(byte[] bytes, int reqWidth, int reqHeight,
                                int quality) {
        byte[] result = null;
        ByteArrayOutputStream ou = null;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length, newOpts);
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;

            // The target is the larger requested side, capped by the image's shorter side so the
            // image is never enlarged; for example, 4000x3000 with 800x600 gives needWH 800.
            int reqWH = Math.max(reqWidth, reqHeight);
            int rawSize = Math.min(newOpts.outWidth, newOpts.outHeight);
            int needWH = Math.min(rawSize, reqWH);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = calculateInSampleSize(newOpts, needWH,
                    needWH);
            options2.inScaled = true;
            // With inScaled, the sampled bitmap is scaled by inTargetDensity/inDensity, so the
            // shorter side lands at needWH. Continuing the example, a sample size of 2 gives
            // 2000x1500, then 1600/3000 scales it to about 1066x800.
            options2.inDensity = rawSize;
            options2.inTargetDensity = options2.inSampleSize * needWH;
            Bitmap sia = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    options2);
            try {
                ou = new ByteArrayOutputStream();
                // If decoding failed, sia is null; the exception this raises is caught below and
                // result stays null.
                sia.compress(DecodeHandler.PIC_FORMAT, quality, ou);
                result = ou.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    ou.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static Bitmap resizeBitmap(byte[] bytes, int reqWidth, int reqHeight,
                                      int quality, boolean rotate) {
        Bitmap sia = null;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length, newOpts);
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;

            int reqWH = Math.max(reqWidth, reqHeight);
            int rawSize = Math.min(newOpts.outWidth, newOpts.outHeight);
            int needWH = Math.min(rawSize, reqWH);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = calculateInSampleSize(newOpts, needWH,
                    needWH);
            options2.inScaled = true;
            options2.inDensity = rawSize;
            options2.inTargetDensity = options2.inSampleSize * needWH;
            sia = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                    options2);
            if (rotate) {
                Matrix matrix = new Matrix();
                // createBitmap applies the 90-degree rotation and recomputes the bounds, so width
                // and height swap.
                matrix.setRotate(90);
                sia = Bitmap.createBitmap(sia, 0, 0, sia.getWidth(),
                        sia.getHeight(), matrix, true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sia;
    }
}
