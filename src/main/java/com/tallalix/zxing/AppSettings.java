/*
 * Holds mutable static scan settings: OCR image quality, test-image switch, processing mode.
 */
package com.tallalix.zxing;

/**
 * 扫码识别参数：OCR图片压缩质量、测试图片开关、OCR图片处理模式（1..3，见DecodeHandler）
 */
public final class AppSettings {
    public static int KEY_IS_PIC_COMPRESS = 80;
    public static boolean KEY_IS_TEST_IMG = false;
    public static int KEY_IS_PIC_PROCESS = 2;
}
