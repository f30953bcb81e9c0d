/*
 * Turns raw image bytes into single-line Base64 text for OCR requests.
 */
package com.tallalix.zxing.ocr;

import android.util.Base64;

/**
 * 图片编码：OCR请求体中的图片为Base64文本
 */
public class ImageEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
