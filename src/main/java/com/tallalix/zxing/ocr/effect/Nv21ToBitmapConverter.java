/*
 * Converts one NV21 camera frame into an opaque ARGB bitmap, pixel by pixel, using integer
 * arithmetic scaled by 1024. It reuses one pixel buffer across calls with the same frame size, and
 * destroy releases that buffer.
 */
package com.tallalix.zxing.ocr.effect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * NV21预览帧转ARGB位图（BT.601 YUV -> RGB）
 */
public class Nv21ToBitmapConverter {

    private int[] pixels;

    public Nv21ToBitmapConverter(Context context) {
    }

    public Bitmap nv21ToBitmap(byte[] nv21Data, int width, int height) {
        int size = width * height;
        // The buffer is reallocated only when the frame size changes; after destroy the next call
        // allocates it again.
        if (pixels == null || pixels.length != size) {
            pixels = new int[size];
        }
        for (int y = 0; y < height; y++) {
            // V and U are interleaved after the Y plane, one pair for every two rows and two
            // columns. For width 4 and y 3, uvRow is 16 + 1*4 = 20, and x 3 then gives V at index
            // 22 and U at 23.
            int uvRow = size + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int lum = (nv21Data[y * width + x] & 0xff) - 16;
                if (lum < 0) {
                    lum = 0;
                }
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21Data[uvIndex] & 0xff) - 128;
                int u = (nv21Data[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * lum;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Clamped values are at most 262143, which is 255 after the shift by 10. The
                // shifts r<<6 and g>>2 combine that shift with the move into the red and green
                // bytes. For Y 235 and neutral chroma, 219*1192 = 261048, which gives 254 in each
                // channel.
                pixels[y * width + x] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }

    public void destroy() {
        pixels = null;
    }
}
