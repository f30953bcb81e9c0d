/*
 * Supplies fixed format sets for the decoder hints: common one-dimensional retail and industrial
 * barcodes, and QR codes alone. The capture activity merges both into one set per camera session.
 */
package com.tallalix.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 解码格式集合：一维条码、二维码
 */
public final class DecodeFormatManager {

    /**
     * The same instances are returned to every caller; initCamera merges them into a fresh set
     * rather than modifying them.
     */
    private static final Collection<BarcodeFormat> BAR_CODE_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);

    private static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> getBarCodeFormats() {
        return BAR_CODE_FORMATS;
    }

    public static Collection<BarcodeFormat> getQrCodeFormats() {
        return QR_CODE_FORMATS;
    }
}
