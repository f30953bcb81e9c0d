/*
 * Callback contract for BtController: one method receives state changes with a device name and
 * address, the other receives bonded or newly found devices.
 */
package cn.fenvonix.westore.thbtlib.bt;

import android.bluetooth.BluetoothDevice;

import java.util.Set;

/**
 * Bonded devices arrive together with bounded set true; found devices arrive one per call with
 * false.
 */
public interface BtListener {
	
	/********
	 * onBtMessage[BT_STATE_BINDED]:当蓝牙已打开且绑定蓝牙存在，会返回这个状态<br>
	 * onBtMessage[BT_STATE_UNBIND]:当蓝牙已打开且绑定蓝牙不存在，会返回这个状态<br>
	 * onBtMessage[BT_STATE_UNOPEN]:当蓝牙未打开，会返回这个状态
	 * 
	 *******/
	public void onBtMessage(BtState state, String name, String address);

	/**************
	 * 
	 * 返回绑定的蓝牙设备集合，及搜索到的蓝牙设备
	 * 需要手动停止调用controller的reset方法來停止搜索
	 * 
	 **************/
	public void onBtDevice(Set<BluetoothDevice> devices, boolean bounded);

}
