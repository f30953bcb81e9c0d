/*
 * Holds one eagerly created HttpTask; the private constructor leaves getInstance as the only
 * access, which OcrBasicRequest.start uses.
 */
package com.tallalix.zxing.ocr;

import cn.fenvonix.core.http.HttpTask;

/**
 * 单例HTTP请求执行器
 */
public class OcrHttpClient extends HttpTask {
    private static final OcrHttpClient instance = new OcrHttpClient();

    private OcrHttpClient() {

    }

    static public OcrHttpClient getInstance() {
        return instance;
    }
}
