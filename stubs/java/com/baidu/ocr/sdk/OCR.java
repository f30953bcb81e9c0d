/*
 * Stand-in for com.baidu.ocr.sdk.OCR of the Baidu OCR SDK (not served). The SDK gets its access
 * token with the licence file that ships inside an app registered with the OCR service; this build
 * has none, so initAccessToken answers as the SDK does without a licence: onError.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError(OCRError.ErrorCode.LOAD_JNI_LIBRARY_ERROR,
                "no licence for the OCR service"));
    }
}
