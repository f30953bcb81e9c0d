/*
 * Checks QrCodeDecoder.scanningImage on image files: a QR code drawn pixel by pixel into a bitmap
 * and saved as PNG must decode to its text and format, while a blank image, a missing file and an
 * empty path must all give null. Files are written into a TemporaryFolder rule, so each test
 * starts empty and leaves nothing behind. Native graphics mode gives the bitmaps real pixels and
 * real PNG encoding.
 */
package cn.fenvonix.dc.ui.scan.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Decoding a code from a picked gallery image (the scan screen's album button).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeDecoderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File png(Bitmap bitmap) throws Exception {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality value, so the module edges survive the round
        // trip through the file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void decodesTheCodeOfAPickedImage() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("7100123456789012345", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Each pixel takes its matrix cell, black when set and white otherwise; the 200 by
                // 200 bitmap matches the size passed to encode.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Result result = QrCodeDecoder.scanningImage(png(bitmap).getPath());
        assertEquals("7100123456789012345", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
    }

    @Test
    public void returnsNullWithoutACode() throws Exception {
        Bitmap blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // An image with no code yields null rather than an exception.
        assertNull(QrCodeDecoder.scanningImage(png(blank).getPath()));
        // A missing file gives null too, so callers cannot tell an unreadable file from an image
        // without a code.
        assertNull(QrCodeDecoder.scanningImage(new File(folder.getRoot(), "missing.png").getPath()));
        assertNull(QrCodeDecoder.scanningImage(""));
    }
}
