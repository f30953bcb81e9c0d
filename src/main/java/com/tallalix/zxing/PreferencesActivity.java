/*
 * Holds one mutable static flag for the front light setting.
 */
package com.tallalix.zxing;

/**
 * 扫码设置：是否打开闪光灯（FrontLightMode读取）
 */
public final class PreferencesActivity {
    public static boolean KEY_FRONT_LIGHT_MODE = false;
}
