/*
 * Stand-in for net.sourceforge.zbar.ImageScanner of the ZBar Android library. The served AAR only
 * carries native code for Android devices, which cannot load on this JVM, so this scanner hands
 * the Y800 image (cropped as set on the Image) to zxing core and reports what it finds.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    public ImageScanner() {
    }

    /**
     * The scan densities only trade accuracy for speed in the native scanner; zxing reads every
     * pixel, so the setting has no effect here.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /**
     * Returns the number of symbols found (0 or 1 here).
     */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (!"Y800".equals(image.getFormat()) && !"GREY".equals(image.getFormat())) {
            throw new UnsupportedOperationException("unsupported image format " + image.getFormat());
        }
        byte[] data = image.getData();
        if (data == null) {
            return 0;
        }
        int[] crop = image.getCrop();
        int left = Math.max(0, crop[0]);
        int top = Math.max(0, crop[1]);
        int width = Math.min(crop[2], image.getWidth() - left);
        int height = Math.min(crop[3], image.getHeight() - top);
        if (width <= 0 || height <= 0) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(),
                image.getHeight(), left, top, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            results.add(new Symbol(result.getText()));
            return 1;
        } catch (ReaderException e) {
            return 0;
        }
    }

    public SymbolSet getResults() {
        return results;
    }
}
