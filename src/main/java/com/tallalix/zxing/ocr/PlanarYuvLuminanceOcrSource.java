/*
 * Wraps a camera frame whose first plane holds one luminance byte per pixel (NV21 and similar
 * layouts) as a ZXing LuminanceSource limited to a crop rectangle, and adds helpers that turn that
 * crop into ARGB images. The constructor records the crop offsets and can mirror each cropped row
 * in place inside the caller's array. getRow, getMatrix and every renderThumbnail variant then
 * start reading at top*dataWidth+left and advance by dataWidth per row. The renderThumbnail
 * methods expand each luminance byte into an opaque gray ARGB int and then keep it, threshold it
 * to black and white, or pass it through inversion, Gaussian blur and color dodge to leave
 * outlines. The static helpers also cut a sub-rectangle out of NV21 data and convert NV21 to a
 * Bitmap or to JPEG bytes.
 */
package com.tallalix.zxing.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.tallalix.zxing.Logger;
import com.tallalix.zxing.ocr.effect.Nv21ToBitmapConverter;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.ByteArrayOutputStream;

/**
 * This object extends LuminanceSource around an array of YUV data returned from
 * the camera driver, with the option to crop to a rectangle within the full
 * data. This can be used to exclude superfluous pixels around the perimeter and
 * speed up decoding.
 * <p>
 * It works for any pixel format where the Y channel is planar and appears
 * first, including YCbCr_420_SP and YCbCr_422_SP.
 */
public class PlanarYuvLuminanceOcrSource extends LuminanceSource {

    private static final String TAG = "PlanarYUVLuminanceOcrSource";
    /**
     * Sampling step for the thumbnail renderers: it divides the output size and multiplies the
     * source stride, so at 1 every pixel of the crop is read once.
     */
    private static final int sampleScale = 1;

    /**
     * The caller's frame array is held without a copy, so mirroring in the constructor and any
     * later change by the caller are seen by every read.
     */
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public PlanarYuvLuminanceOcrSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                       int width, int height, boolean reverseHorizontal) {
        super(width, height);

        // Only the right and bottom edges are checked against the frame, e.g. left 100 with width
        // 600 in a 640-wide frame fails because 700 > 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (reverseHorizontal) {
            // Mirroring happens once here and rewrites the shared buffer, so every later read sees
            // the flipped rows.
            mirrorRows(width, height);
        }
    }

    /**
     * Reverses each cropped row of the luminance plane by swapping ends toward the middle; for
     * width 5 it swaps columns 0 with 4 and 1 with 3 and leaves column 2 in place, and pixels
     * outside the crop are untouched.
     */
    private void mirrorRows(int width, int height) {
        byte[] yuvData = data;
        int rowStart = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int middle = rowStart + width / 2;
            for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
                byte temp = yuvData[x1];
                yuvData[x1] = yuvData[x2];
                yuvData[x2] = temp;
            }
            // Advancing by the full frame width rather than the crop width moves to the same
            // column in the next frame row.
            rowStart += dataWidth;
        }
    }

    /**
     * Color dodge for one 0..255 channel: src + src*dest/(255-dest), capped at 255; e.g. src 100
     * and dest 128 give 100 + 12800/127 = 100 + 100 = 200 with integer division.
     */
    private static int dodgeChannel(int src, int dest) {
        // 混合值为 255 时结果饱和，避免除以 0
        if (dest == 255) {
            return 255;
        }
        int ret = src + (src * dest) / (255 - dest);
        return ret > 255 ? 255 : ret;
    }

    /**
     * 根据左上角坐标，截图指定长度和高度
     *
     * @param input nv21 数据
     * @param startX 左上坐标(x)
     * @param startY 左上坐标(y)
     * @return 参数越界时返回 null
     */
    public static byte[] clipNV21(byte[] input, int width, int height, int startX, int startY, int cWidth, int cHeight) {
        // Bounds are checked on the unrounded values; the rounding below only moves the start left
        // or up and shrinks the size, so the result still fits.
        if (startX > width || startY > height || startX + cWidth > width || startY + cHeight > height) {
            return null;
        }
        // Start and size are rounded down to multiples of 4, e.g. startX 10 → 8, cWidth 102 → 100,
        // which keeps the start row even and the chroma rows aligned with luma row pairs.
        startX = (startX / 4) * 4;
        startY = (startY / 4) * 4;
        cWidth = (cWidth / 4) * 4;
        cHeight = (cHeight / 4) * 4;
        int YSize = cWidth * cHeight;
        // NV21 layout: cWidth*cHeight luma bytes followed by half as many interleaved chroma
        // bytes, so 100×48 gives 4800 + 2400 = 7200 bytes.
        byte[] output = new byte[YSize * 3 / 2];
        int uvHeightOffset = startY >> 1;
        int uvWidth = width;
        int uvStartX = startX;

        // Subtracting (startY/2)*cWidth means that adding (i/2)*cWidth later equals YSize + ((i -
        // startY)/2)*cWidth, because startY is even after rounding.
        int offsetOutputStart = YSize - (uvHeightOffset * cWidth);
        // The chroma plane starts right after width*height luma bytes, and startX stays a byte
        // offset inside each interleaved chroma row because it is a multiple of 4.
        int offsetInputStart = (width * height) + uvStartX;
        for (int i = startY; i < startY + cHeight; ++i) {
            int offsetInput = i * width + startX;
            int offsetOutput = (i - startY) * cWidth;
            System.arraycopy(input, offsetInput, output, offsetOutput, cWidth);
            // One chroma row serves two luma rows, so it is copied only on even source rows; with
            // startY 4, rows 4 and 6 fill chroma output rows 0 and 1.
            if (i % 2 == 0) {
                int offsetUVInput = offsetInputStart + ((i - 0) >> 1) * uvWidth;
                int offsetUVOutput = offsetOutputStart + ((i >> 1) * cWidth);
                System.arraycopy(input, offsetUVInput, output, offsetUVOutput, cWidth);
            }
        }

        return output;
    }

    /**
     * 颜色减淡
     */
    public static void colorDodge(int[] base, int[] blend) {
        // Each channel of blend dodges the same channel of base, and the result overwrites base
        // with alpha forced to 0xFF; blend must be at least as long as base.
        int len = base.length;
        int[] r = new int[3];
        for (int i = 0; i < len; i++) {
            int B = base[i], L = blend[i];
            r[0] = dodgeChannel((B & 0x00FF0000) >> 16, (L & 0x00FF0000) >> 16);
            r[1] = dodgeChannel((B & 0x0000FF00) >> 8, (L & 0x0000FF00) >> 8);
            r[2] = dodgeChannel(B & 0x000000FF, L & 0x000000FF);

            base[i] = 0xff000000 | (r[0] << 16) | (r[1] << 8) | r[2];
        }
    }


    /**
     * 高斯模糊 X,Y两个方向分别处理，结果直接写回原图像
     *
     * @param pixels 像素数组
     * @param w      宽
     * @param h      高
     * @param r      模糊因子，影响取样范围
     * @param sigma  模糊因子
     */
    public static void gaussBlur(int[] pixels, int w, int h, int r, float sigma) {
        // The kernel holds 2r+1 weights; the factor a cancels out when normalizing, so only the
        // exp term shapes it, e.g. r 1 and sigma 1 give about 0.274, 0.452, 0.274.
        float[] gaussMatrix = new float[r + r + 1];
        float gaussSum = 0f;
        float a = (float) (1 / (Math.sqrt(2 * Math.PI) * sigma));
        float b = -1f / (2 * sigma * sigma);
        for (int i = -r, j = 0; i <= r; i++, j++) {
            float xx = (float) (a * Math.exp(i * (b * i)));
            gaussSum += xx;
            gaussMatrix[j] = xx;
        }
        for (int i = 0, length = gaussMatrix.length; i < length; i++) {
            gaussMatrix[i] /= gaussSum;
        }
        int x, y;
        float r_all, g_all, b_all, dot, sum;
        // Each pass reads from a snapshot so that already blurred neighbours in the same pass do
        // not feed back into later pixels.
        int[] src = pixels.clone();
        for (y = 0; y < h; y++) { //X方向处理
            for (x = 0; x < w; x++) {
                r_all = g_all = b_all = 0;
                sum = 0;
                for (int j = -r; j <= r; j++) {
                    // Taps that fall off the image are skipped and sum collects only the weights
                    // used, so dividing by sum renormalizes at borders instead of darkening them.
                    if ((x + j) >= 0 && (x + j) < w) {
                        int p = src[x + j + y * w];
                        dot = gaussMatrix[j + r];
                        //ARGB格式
                        r_all += ((p & 0x00FF0000) >> 16) * dot;
                        g_all += ((p & 0x0000FF00) >> 8) * dot;
                        b_all += (p & 0x000000FF) * dot;
                        sum += dot;
                    }
                }
                // Alpha is always written as 0xFF whatever the input alpha was.
                pixels[x + y * w] = (int) (r_all / sum) << 16 | (int) (g_all / sum) << 8 | (int) (b_all / sum) | 0xFF000000;
            }
        }
        // The vertical pass reads the horizontal result, so the two 1-D passes together form a 2-D
        // Gaussian.
        src = pixels.clone();
        for (x = 0; x < w; x++) {
            for (y = 0; y < h; y++) {
                r_all = g_all = b_all = 0;
                sum = 0;
                for (int yi = -r; yi <= r; yi++) { //Y方向处理
                    if ((y + yi) >= 0 && (y + yi) < h) {
                        int p = src[x + (y + yi) * w];
                        dot = gaussMatrix[yi + r];

                        r_all += ((p & 0x00FF0000) >> 16) * dot;
                        g_all += ((p & 0x0000FF00) >> 8) * dot;
                        b_all += (p & 0x000000FF) * dot;
                        sum += dot;
                    }
                }
                b_all = b_all / sum;
                g_all = g_all / sum;
                r_all = r_all / sum;
                pixels[x + y * w] = (int) r_all << 16 | (int) g_all << 8 | (int) b_all | 0xFF000000;
            }
        }
    }


    /**
     * nv21 -> Bitmap
     *
     * @param nv21Data nv21
     * @return
     */
    public static Bitmap renderBitmap(Context context, byte[] nv21Data, int width, int height) {
        Logger.v(TAG, "renderBitmap by nv21");
        // A new converter is made for each call and destroyed before returning; only the Bitmap
        // outlives the call.
        Nv21ToBitmapConverter converter = new Nv21ToBitmapConverter(context);
        Bitmap resultBitmap = converter.nv21ToBitmap(nv21Data, width, height);
        converter.destroy();
        return resultBitmap;
    }

    /**
     * nv21 -> YuvImage -> JPEG
     *
     * @param nv21Data    nv21
     * @return JPEG 数据
     */
    public static byte[] renderBitmap(byte[] nv21Data, int width, int height, int startX, int startY, int cropWidth, int cropHeight) {
        Logger.v(TAG, "renderBitmap by YuvImage");
        YuvImage newImage = new YuvImage(nv21Data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The rectangle spans the whole width×height frame and quality 100 is the highest JPEG
        // setting.
        newImage.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
        return stream.toByteArray();
    }

    /**
     * 颜色取反
     *
     * @param pixels
     * @return new array pixels
     */
    public static int[] reverseColor(int[] pixels) {
        int len = pixels.length;
        // Builds a new array, so the input stays as it was; alpha is always set to 0xFF.
        int[] ret = new int[len];
        for (int i = 0; i < len; i++) {
            int r, g, b;
            // After masking, shifting right then left by 8 leaves the red bits where they were,
            // since the low 8 bits are already zero.
            r = (0x00FF0000 & ~pixels[i]) >> 8 << 8;
            g = (0x0000FF00 & ~pixels[i]) >> 8 << 8;
            b = (0x000000FF & ~pixels[i]);
            ret[i] = 0xFF000000 | r | g | b;
        }
        return ret;
    }

    /// 以下方法用于灰度数组，只用一维传递，根据宽高处理
    //颜色减淡
    public static void simpleColorDodge(int[] base, int[] blend) {
        int len = base.length;
        int r;
        for (int i = 0; i < len; i++) {
            // Only the low byte of each value is used, so inputs are assumed gray with equal
            // channels; the result is written back as opaque gray.
            r = dodgeChannel(base[i] & 0x000000FF, blend[i] & 0x000000FF);
            base[i] = 0xFF000000 | (r << 16) | (r << 8) | r;
        }
    }

    /**
     * 高斯模糊 X,Y两个方向分别处理，结果直接写回原图像
     */
    public static void simpleGaussBlur(int[] pixels, int w, int h, int r, float sigma) {
        // Same kernel and two-pass, border-renormalized scheme as gaussBlur, but each pixel is
        // treated as one gray value taken from its low byte.
        float[] gaussMatrix = new float[r + r + 1];
        float gaussSum = 0f;
        float a = (float) (1 / (Math.sqrt(2 * Math.PI) * sigma));
        float b = -1f / (2 * sigma * sigma);
        for (int i = -r, j = 0; i <= r; i++, j++) {
            float xx = (float) (a * Math.exp(i * (b * i)));
            gaussSum += xx;
            gaussMatrix[j] = xx;
        }
        for (int i = 0, length = gaussMatrix.length; i < length; i++) {
            gaussMatrix[i] /= gaussSum;
        }
        int x, y;
        float dot, sum;
        int[] src = pixels.clone();
        // X方向
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                dot = 0;
                sum = 0;
                for (int j = -r; j <= r; j++) {
                    if ((x + j) >= 0 && (x + j) < w) {
                        int p = src[x + j + y * w] & 0x000000FF;
                        dot += (p * gaussMatrix[j + r]);
                        sum += gaussMatrix[j + r];
                    }
                }
                int gray = (int) (dot / sum);
                // The gray value is copied into R, G and B so the output stays valid ARGB for the
                // next pass and for the caller.
                pixels[x + y * w] = gray << 16 | gray << 8 | gray | 0xFF000000;
            }
        }
        src = pixels.clone();
        // Y方向
        for (x = 0; x < w; x++) {
            for (y = 0; y < h; y++) {
                dot = 0;
                sum = 0;
                for (int yi = -r; yi <= r; yi++) {
                    if ((y + yi) >= 0 && (y + yi) < h) {
                        int p = src[x + (y + yi) * w] & 0x000000FF;
                        dot += p * gaussMatrix[yi + r];
                        sum += gaussMatrix[yi + r];
                    }
                }
                dot = dot / sum;
                pixels[x + y * w] = (int) dot << 16 | (int) dot << 8 | (int) dot | 0xFF000000;
            }
        }
    }

    public static int[] simpleReverseColor(int[] pixels) {
        int len = pixels.length;
        int[] ret = new int[len];
        int r;
        for (int i = 0; i < len; i++) {
            // Inverts only the low byte, so 0x30 becomes 0xCF, then copies it into all three
            // channels with alpha 0xFF.
            r = 0x000000FF & ~pixels[i];
            ret[i] = 0xFF000000 | (r << 16) | (r << 8) | r;
        }
        return ret;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // Offsets are added to this source's own offsets so the new crop is relative to the
        // current one; false is passed because any mirroring was already applied to data.
        return new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, this.left + left, this.top + top, width, height, false);
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, save the copy and give them the
        // original data.
        if (width == dataWidth && height == dataHeight) {
            // The backing array itself is returned without a copy, so writes by the caller change
            // this source's data.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a single copy.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = this.data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A supplied buffer that is large enough is reused; only its first width bytes are
        // written, and a longer buffer keeps its trailing bytes.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // The row offset adds the crop's top and left to reach the right place in the full frame.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    public int getThumbnailHeight() {
        // With sampleScale 1 this equals the crop height.
        return this.getHeight() / sampleScale;
    }

    public int getThumbnailWidth() {
        return this.getWidth() / sampleScale;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    public int[] renderThumbnail() {
        //灰度成像方式
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;

        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = yuv[inputOffset + x * sampleScale] & 0xff;
                // Multiplying by 0x00010101 copies the byte into R, G and B, e.g. 0x80 → 0x808080
                // → 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth * sampleScale;
        }
        return pixels;
    }

    public int[] renderThumbnailBinary() {
        //二值化处理
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                // p is a single 0..255 luminance value, so R and G below come out 0 and B equals
                // p.
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                int R = (0x00FF0000 & p) >> 16;
                int G = (0x0000FF00 & p) >> 8;
                int B = 0x000000FF & p;
                int lightness = (R + G + B) / 3;
                // With R and G at 0 this test is p < 34, so luminance 0..33 becomes black.
                if (R < 34 && G < 34 && B < 34) { //低于阈值则置为黑色
                    pixels[outputOffset + x] = 0xFF000000;
                } else {
                    pixels[outputOffset + x] = 0xFF000000 | (p * 0x00010101);
                    if (pixels[outputOffset + x] == 0xFF000000) {
                        pixels[outputOffset + x] = 0xFFFFFFFF;
                    }
                }
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }
        for (int i = 0; i < pixels.length; i++) {
            // Every remaining pixel becomes white, leaving a two-color image split at luminance
            // 34.
            if (pixels[i] != 0xFF000000) { //非黑色统一转成白色
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return pixels;
    }

    /**
     * 二值化处理，按加权亮度判断黑色
     */
    public int[] renderThumbnailBinaryV2() {
        //二值化处理
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                // Color.red and Color.green read bits above the low byte, so for p in 0..255 they
                // return 0 and Color.blue returns p.
                int R = Color.red(p);
                int G = Color.green(p);
                int B = Color.blue(p);
                // Only the blue term counts, so value is 0.0722*p: p 55 gives 3.97 (black) and p
                // 56 gives 4.04, making 55 the highest black luminance.
                float value = 0.2126f * R + 0.7152f * G + 0.0722f * B;
                if (value < 4) { //低于阈值则置为黑色
                    pixels[outputOffset + x] = 0xFF000000;
                } else {
                    pixels[outputOffset + x] = 0xFF000000 | (p * 0x00010101);
                    if (pixels[outputOffset + x] == 0xFF000000) {
                        pixels[outputOffset + x] = 0xFFFFFFFF;
                    }
                }
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0xFF000000) { //非黑色统一转成白色
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return pixels;
    }

    /**
     * 灰度化后取反、高斯模糊、颜色减淡，提取轮廓
     */
    public int[] renderThumbnailBinaryV3() {
        //轮廓提取
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        int gray = 0;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                int R = (0x00FF0000 & p) >> 16;
                int G = (0x0000FF00 & p) >> 8;
                int B = 0x000000FF & p;
                // All three channels are set to B, which equals p, and the weights add up to 1, so
                // gray ends up equal to p after the +0.5 rounding.
                R = G = B;
                gray = (int) (R * 0.299 + G * 0.587 + B * 0.114 + 0.5);
                pixels[outputOffset + x] = 0xFF000000 | (gray * 0x00010101);
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }

        // The inverted copy is blurred with radius 10 and sigma 3 and then used as the dodge layer
        // over the original gray image.
        int[] reversed = reverseColor(pixels); //F 取反
        simpleGaussBlur(reversed, width, height, 10, 3f); //G 高斯模糊
        // Where the blurred inverse stays close to 255-p, dodge gives p + p(255-p)/p = 255, so
        // flat areas turn white and only places near edges stay darker; p 0 with dest 255 also
        // gives 255.
        simpleColorDodge(pixels, reversed); //D 颜色减淡

        return pixels;
    }

    /**
     * 二值化处理
     */
    public int[] renderThumbnailBinaryV4() {
        //二值化处理
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                int R = (0x00FF0000 & p) >> 16;
                int G = (0x0000FF00 & p) >> 8;
                int B = 0x000000FF & p;
                int lightness = (R + G + B) / 3;
                // R and G are 0 here, so both of their tests pass and this reduces to p < 33.
                if (R < 37 && G < 33 && B < 33) { //低于阈值则置为黑色
                    pixels[outputOffset + x] = 0xFF000000;
                } else {
                    pixels[outputOffset + x] = 0xFF000000 | (p * 0x00010101);
                    if (pixels[outputOffset + x] == 0xFF000000) {
                        pixels[outputOffset + x] = 0xFFFFFFFF;
                    }
                }
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0xFF000000) { //非黑色统一转成白色
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return pixels;
    }

    /**
     * 二值化处理，按平均亮度判断黑色
     */
    public int[] renderThumbnailBinaryV5() {
        //二值化处理
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                int R = (0x00FF0000 & p) >> 16;
                int G = (0x0000FF00 & p) >> 8;
                int B = 0x000000FF & p;
                // lightness is p/3 with integer division because R and G are 0.
                int lightness = (R + G + B) / 3;
                // The second test (lightness < 10) is covered by the first, so black means
                // lightness < 20, i.e. p below 60: p 59 gives 19 (black) and p 60 gives 20
                // (white).
                if (lightness < 5 * 4 || lightness < 15 * 2 / 3) {
                    pixels[outputOffset + x] = 0xFF000000;
                } else {
                    pixels[outputOffset + x] = 0xFF000000 | (p * 0x00010101);
                    if (pixels[outputOffset + x] == 0xFF000000) {
                        pixels[outputOffset + x] = 0xFFFFFFFF;
                    }
                }
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0xFF000000) { //非黑色统一转成白色
                pixels[i] = 0xFFFFFFFF;
            }
        }
        return pixels;
    }

    /**
     * 不做二值化处理，只是切换 pixels 值
     */
    public int[] renderThumbnailOrigin() {
        //源数据
        int width = getWidth() / sampleScale;
        int height = getHeight() / sampleScale;
        int pixels[] = new int[width * height];
        byte[] yuv = data;
        int inputOffset = top * dataWidth + left;

        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int p = 0xFF & yuv[inputOffset + x * sampleScale];
                // Produces the same opaque gray conversion as renderThumbnail, with no
                // thresholding.
                pixels[outputOffset + x] = 0xFF000000 | (p * 0x00010101);
            }
            inputOffset = inputOffset + dataWidth * sampleScale;
        }
        return pixels;
    }
}
