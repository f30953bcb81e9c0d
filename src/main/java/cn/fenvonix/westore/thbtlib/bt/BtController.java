/*
 * Drives Bluetooth setup for finding devices. start looks up the default adapter; if Bluetooth is
 * on it reports OPEN, passes bonded devices to the listener, registers a receiver for found
 * devices, starts discovery, and then reports BINDED or UNBIND depending on whether
 * PrinterSettings holds a default device address. If Bluetooth is off it can ask the user to
 * enable it and continue from onActivityResult. Every state change goes through updateState, which
 * forwards each new BtState with a name and address to the BtListener and suppresses repeats,
 * while reset stops discovery, drops the receiver and returns both states to unsupported.
 */
package cn.fenvonix.westore.thbtlib.bt;

import static cn.fenvonix.westore.thbtlib.bt.BtState.BT_STATE_BINDED;
import static cn.fenvonix.westore.thbtlib.bt.BtState.BT_STATE_OPEN;
import static cn.fenvonix.westore.thbtlib.bt.BtState.BT_STATE_UNBIND;
import static cn.fenvonix.westore.thbtlib.bt.BtState.BT_STATE_UNOPEN;
import static cn.fenvonix.westore.thbtlib.bt.BtState.BT_STATE_UNSUPPORT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.fenvonix.westore.thbtlib.print.PrinterSettings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BtController {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int VERSION_1 = 1;//1.0
    public static final int VERSION_2 = 2;//2.0

	private BluetoothAdapter adapter;
	/**
	 * Only a positive value allows the enable request round trip; the default -1 turns it off.
	 */
	private int requestCode = -1;//请求码
	private Context context;
	private BtListener listener;
	/**
	 * Set to true only by the three- and four-argument constructors; while false, no scan starts
	 * and no enable request is sent.
	 */
	private boolean autoConnect;//自动连接
    private BtState state = BT_STATE_UNSUPPORT;//当前状态
    /**
     * Compared in updateState to drop repeated notifications; because it starts as unsupported, a
     * first unsupported report is silent.
     */
    private BtState lastState = BT_STATE_UNSUPPORT;//上次状态
    /**
     * Lets unregisterReceiver skip a receiver that was never registered.
     */
    private boolean receiverRegistered = false;//搜索蓝牙添加广播标志
	private int version = VERSION_1;//1.0
	
	public BtController() {

	}

	/**
	 * Leaves autoConnect false and requestCode at -1, so start only reports state.
	 */
	public BtController(Context context, BtListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public BtController(Context context, BtListener listener, int requestCode) {
		this(context, listener, requestCode, VERSION_1);
	}

	public BtController(Context context, BtListener listener, int requestCode, int version) {
		this.context = context;
		this.listener = listener;
		this.requestCode = requestCode;
		this.version = version;
		this.autoConnect = true;
	}
	
	/**
	 * 扫描蓝牙设备
	 */
	public boolean start(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6195, new Class[]{Context.class}, Boolean.TYPE);
		if(result.isSupported) {
			return (boolean)result.result;
		} else {
			// The given context replaces the stored one and is later used for preferences,
			// receiver registration and the enable request. Returns true whenever an adapter
			// exists, enabled or not.
			this.context = context;
			if (context != null) {
				adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter != null) {
					handleAdapter(adapter);
					return true;
				} else {
					handleUnsupported(adapter);
				}
			}
			return false;
		}
	}
	
	/**
	 * 重置状态
	 */
	public void reset() {
		// Cancels discovery and unregisters through the stored context, then sets both states to
		// unsupported so the next start reports OPEN again instead of treating it as a repeat.
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6196, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
			unregisterReceiver(context);
			state = BT_STATE_UNSUPPORT;
			lastState = state;
		}
	}
	
	/**
	 * 获得对应设备地址的设备
	 */
	public BluetoothDevice getDevice(String address) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 6197, new Class[]{String.class}, BluetoothDevice.class);
		if(result.isSupported) {
			return (BluetoothDevice)result.result;
		} else {
			// Returns null until start has found an adapter; otherwise the address goes to
			// getRemoteDevice unchanged, which rejects malformed addresses.
			return adapter != null ? adapter.getRemoteDevice(address) : null;
		}
	}
	
	/**
	 * 设置蓝牙监听
	 */
	public void setBtListener(BtListener listener) {
		this.listener = listener;
	}

	@SuppressLint("MissingPermission")
	private void handleAdapter(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6202, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Listeners see OPEN first, then bonded and found devices, then BINDED or UNBIND
			// according to the saved address.
			if (adapter != null && adapter.isEnabled()) {
				notifyOpen();
				//扫描蓝牙设备
				startScan(adapter);
				String address = PrinterSettings.getDefaultBluethoothDeviceAddress(context.getApplicationContext());
				if (TextUtils.isEmpty(address)) {
					notifyUnbound(adapter);
				} else {
					String deviceName = PrinterSettings.getDefaultBluetoothDeviceName(context.getApplicationContext());
					notifyBound(deviceName, address);
				}
			} else {
				requestEnable();
			}
		}
	}
	
	@SuppressLint("MissingPermission")
	private void startScan(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6206, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Bonded devices are reported at once with bounded set true; later discoveries arrive
			// through deviceReceiver with false. Discovery runs until reset cancels it.
			if (autoConnect && adapter != null) {
				Set<BluetoothDevice> devices = adapter.getBondedDevices();
				if (devices != null && devices.size() > 0) {
					if (listener != null) {
						listener.onBtDevice(devices, true);
					}
				}
				registerReceiver(context);
				adapter.startDiscovery();
			}
		}
	}
	
	/**
	 * 注册搜索设备广播
	 */
	public void registerReceiver(Context context) {
		if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6198, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		} else {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			context.registerReceiver(deviceReceiver, filter);
			// The flag records the registration so that reset can undo it.
			receiverRegistered = true;
		}
	}
	
	/**
	 * 注销搜索设备广播
	 */
	public void unregisterReceiver(Context context) {
		if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6199, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Uses the context passed here, which should be the one the receiver was registered
			// on.
			if (receiverRegistered) {
				context.unregisterReceiver(deviceReceiver);
				receiverRegistered = false;
			}
		}
	}
	
	private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onReceive(Context context, Intent intent) {
			if(PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6209, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
				return;
			} else {
				// Each found device is wrapped in its own one-element read-only set, so listeners
				// get one callback per broadcast.
				String action = intent.getAction();
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>(Arrays.asList(device));
					devices = Collections.unmodifiableSet(devices);
					if (listener != null) {
						listener.onBtDevice(devices, false);
					}
				}
			}
		}
	};
	
	/**
	 * 申请开启蓝牙
	 */

	private void requestEnable() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			// Reports UNOPEN even when no request follows; the request needs autoConnect, a
			// positive code and an Activity context whose onActivityResult forwards to this class.
			updateState(BT_STATE_UNOPEN, "", "");
			if (autoConnect && requestCode > 0 && context instanceof Activity) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				((Activity) context).startActivityForResult(enableBtIntent, requestCode);
			}
		}
	}
	
	/**
	 * Because lastState starts as unsupported, this is reported only after some other state has
	 * been seen.
	 */
	private void handleUnsupported(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6201, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			updateState(BT_STATE_UNSUPPORT, "", "");
		}
	}
	
	/**
	 * 在onActivityResult中调用
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 6200, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Only the matching positive request code counts; on success it reports OPEN and
			// reruns start, whose own OPEN report is then suppressed as a repeat.
			if (autoConnect && requestCode == this.requestCode && this.requestCode > 0) {
				if (resultCode == Activity.RESULT_OK) {
					updateState(BT_STATE_OPEN, "", "");
					start(context);
				} else {
					updateState(BT_STATE_UNOPEN, "", "");
				}
			}
		}
	}
	
	private void notifyOpen() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6204, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			updateState(BT_STATE_OPEN, "", "");
		}
	}
	
	private void notifyUnbound(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6205, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			updateState(BT_STATE_UNBIND, "", "");
		}
	}
	
	private void notifyBound(String name, String address) {
		if(PatchProxy.proxy(new Object[]{name, address}, this, changeQuickRedirect, false, 6207, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			updateState(BT_STATE_BINDED, name, address);
		}
	}
	
	private boolean updateState(BtState state, String name, String address) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{state, name, address}, this, changeQuickRedirect, false, 6208, new Class[]{BtState.class, String.class, String.class}, Boolean.TYPE);
		if(result.isSupported) {
			return (boolean)result.result;
		} else {
			// The new state is stored before the comparison; only a change reaches the listener
			// and returns true. Example: UNOPEN followed by UNOPEN again calls the listener once,
			// and the second call returns false.
			this.state = state;
			if (lastState == this.state) {
				return false;
			}
			if (listener != null) {
				listener.onBtMessage(state, name, address);
			}
			lastState = this.state;
			return true;
		}
	}
	
}
