/*
 * Pairs one Android BluetoothDevice with a display title and a connected flag, so a device list
 * can show each device and whether it is linked.
 */
package cn.fenvonix.dc.bean.order;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BtChildBean implements Serializable {

    private BluetoothDevice btDevice;
    private String          title;
    /**
     * Plain flag, false by default. Nothing here updates it when the device state changes.
     */
    private boolean         isConnect;//连接

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setBtDevice(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
