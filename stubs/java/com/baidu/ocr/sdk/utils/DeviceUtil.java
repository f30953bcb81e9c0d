/*
 * Stand-in for com.baidu.ocr.sdk.utils.DeviceUtil of the Baidu OCR SDK (not served): the device id
 * the SDK sends with its requests, here the Android id.
 */
package com.baidu.ocr.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
