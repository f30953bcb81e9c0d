/*
 * Holds one eagerly created BaseRequest reached through getInstance; IdCardQualityTask.start
 * enqueues its tasks here.
 */
package com.tallalix.zxing.ocr;

import cn.fenvonix.core.request.BaseRequest;

/**
 * 单例任务队列
 */

public class OcrQueue extends BaseRequest {

    private static final OcrQueue instance = new OcrQueue();

    private OcrQueue() {

    }

    static public OcrQueue getInstance() {
        return instance;
    }
}
