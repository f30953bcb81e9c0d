/*
 * Stand-in for com.baidu.idcardquality.IDcardQualityProcess of Baidu's ID-card quality library
 * (not served). Its native library only exists for Android devices, so, as on a device where it
 * failed to load, getLoadSoException reports the load error and init fails.
 */
package com.baidu.idcardquality;

import android.content.res.AssetManager;

public class IDcardQualityProcess {
    private static final IDcardQualityProcess instance = new IDcardQualityProcess();

    public static Throwable getLoadSoException() {
        // Never null here; the library returns null once its native library has loaded.
        return new UnsatisfiedLinkError("no idcard_quality native library on this platform");
    }

    public static int init(String license) {
        return -1;
    }

    public static IDcardQualityProcess getInstance() {
        return instance;
    }

    public int idcardQualityInit(AssetManager assets, String modelDir) {
        return -1;
    }
}
