/*
 * Connects the shared Bluetooth print queue to a printer address and remembers the last printer
 * that connected. A connection is tried only when the queue is not already connected, the address
 * is non-empty, and a Bluetooth adapter exists and is enabled. connect without a listener stores
 * the address and name in PrinterSettings once connected, and connectLast later reads them back.
 * The listener variants report the skipped case as state 0, message 1 instead of opening the
 * device search screen.
 */
package cn.fenvonix.dc.ui.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrinterSettings;

public class PrinterConnector {

    public static void connect(Activity activity, String address, String name) {
        if (!BtPrintManager.getQueue().isConnect() && !TextUtils.isEmpty(address) &&
                (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled())) {
            BtPrintManager.getQueue().tryConnect(address, new BtPrintManager.PrintConnectListener() {

                @Override
                public void onPrintConnectMessage(int state, int message) {
                    // remember the device once the connection succeeded
                    if (BtPrintManager.STATE_CONNECTED == state && BtPrintManager.MSG_CONNECTION == message) {
                        PrinterSettings.setDefaultBluetoothDeviceAddress(activity, address);
                        PrinterSettings.setDefaultBluetoothDeviceName(activity, name);
                    }
                }

            });
        } else {
            // This branch is also reached when the queue is already connected or Bluetooth is off,
            // and it sends the user to pick a device.
            SearchDeviceActivity.start(activity);
        }
    }

    public static void connect(Activity activity, String address, String name, BtPrintManager.PrintConnectListener listener) {
        if (!BtPrintManager.getQueue().isConnect() && !TextUtils.isEmpty(address) &&
                (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled())) {
            BtPrintManager.getQueue().tryConnect(address, listener);
        } else {
            listener.onPrintConnectMessage(0, 1);
        }
    }


    public static void connectLast(Activity activity) {
        String address = PrinterSettings.getDefaultBluethoothDeviceAddress(activity);
        String name = PrinterSettings.getDefaultBluetoothDeviceName(activity);
        // With no stored address nothing happens, unlike the listener variant below.
        if (!TextUtils.isEmpty(address)) {
            connect(activity, address, name);
        }
    }

    public static void connectLast(Activity activity, BtPrintManager.PrintConnectListener listener) {
        String address = PrinterSettings.getDefaultBluethoothDeviceAddress(activity);
        String name = PrinterSettings.getDefaultBluetoothDeviceName(activity);
        if (!TextUtils.isEmpty(address)) {
            connect(activity, address, name, listener);
        } else {
            listener.onPrintConnectMessage(0, 1);
        }
    }

}
