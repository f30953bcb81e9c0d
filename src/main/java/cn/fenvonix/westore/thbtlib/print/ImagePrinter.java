/*
 * Turns a bitmap into one ESC/POS raster image command. init stores or scales the bitmap, and
 * printDraw packs it at one bit per pixel behind an eight-byte header; init must therefore run
 * before printDraw. getGrayBitmap is a separate helper that flattens colour onto white.
 */
package cn.fenvonix.westore.thbtlib.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片打印：位图转为 ESC/POS 光栅位图指令（GS v 0），灰度低于阈值的点打黑
 */
public class ImagePrinter {

    private static final int THRESHOLD = 128;

    private Bitmap bitmap;

    public ImagePrinter() {
    }

    /**
     * 转为灰度图（白底）
     */
    public Bitmap getGrayBitmap(Context context, Bitmap source) {
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        // The canvas is painted white first so that transparent parts of the source come out as
        // paper.
        canvas.drawColor(Color.WHITE);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        return gray;
    }

    public void init(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 缩放到 width x height 后打印
     */
    public void init(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            this.bitmap = bitmap;
        } else {
            this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }

    /**
     * GS v 0 m xL xH yL yH d1...dk：每行 (宽+7)/8 字节，高位在左
     */
    public byte[] printDraw() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are padded to whole bytes: a 10-pixel-wide image needs (10 + 7) / 8 = 2 bytes per
        // row.
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // The width goes out as a byte count and the height as a row count, each low byte first.
        data[4] = (byte) (bytesPerRow & 0xff);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xff);
        data[6] = (byte) (height & 0xff);
        data[7] = (byte) ((height >> 8) & 0xff);
        int[] row = new int[width];
        int index = 8;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int alpha = Color.alpha(pixel);
                // Luma weights are in thousandths; pure red (255, 0, 0) gives 255 * 299 / 1000 =
                // 76, which is below the threshold, so it prints black.
                int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // transparent pixels count as paper (white)
                gray = (gray * alpha + 255 * (255 - alpha)) / 255;
                if (gray < THRESHOLD) {
                    // Pixel x lands in byte x / 8, with the leftmost pixel in the high bit: x = 9
                    // sets mask 0x40 in the row's second byte.
                    data[index + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            index += bytesPerRow;
        }
        return data;
    }
}
