/*
 * Stand-in for com.baidu.ocr.sdk.exception.OCRError of the Baidu OCR SDK (not served).
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static class ErrorCode {
        public static final int LOAD_JNI_LIBRARY_ERROR = 283506;
    }

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
