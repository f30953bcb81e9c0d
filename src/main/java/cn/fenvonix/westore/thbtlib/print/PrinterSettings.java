/*
 * Stores the default printer's Bluetooth address and name in a private SharedPreferences file;
 * each getter returns an empty string until its value has been saved.
 */
package cn.fenvonix.westore.thbtlib.print;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 默认打印机（蓝牙地址和名称）的保存与读取
 */
public class PrinterSettings {

    private static final String PREFS_NAME = "bt_printer_settings";
    private static final String KEY_ADDRESS = "default_bluetooth_device_address";
    private static final String KEY_NAME = "default_bluetooth_device_name";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every Activity or Service caller gets the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        // apply writes to disk in the background, but a read made right afterwards already sees
        // the new value.
        prefs(context).edit().putString(KEY_ADDRESS, address).apply();
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }
}
