/*
 * Static helpers that check whether a Bluetooth adapter is on, start or stop device discovery, and
 * register or unregister an Activity receiver for discovery, adapter state, bond and pairing
 * broadcasts. Null arguments are tolerated throughout, and each method first checks PatchProxy and
 * skips its own body when the call is handled there.
 */
package cn.fenvonix.westore.thbtlib.bt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BluetoothUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Reports false for a null adapter instead of throwing.
	 */
	public static boolean isOpen(BluetoothAdapter adapter) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, changeQuickRedirect, true, 6212, new Class[]{BluetoothAdapter.class}, Boolean.TYPE);
		if(result.isSupported) {
			return (boolean)result.result;
		} else {
			return adapter != null ? adapter.isEnabled() : false;
		}
	}
	
	/**
	 * Does nothing if either argument is null. The filter covers discovery start and finish,
	 * adapter state changes, found devices, bond changes and pairing requests, so one receiver
	 * sees the whole pairing flow.
	 */
	public static void registerBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
		if(PatchProxy.proxy(new Object[]{receiver, activity}, null, changeQuickRedirect, true, 6215, new Class[]{BroadcastReceiver.class, Activity.class}, Void.TYPE).isSupported) {
			return;
		} else {
			if (receiver == null || activity == null) {
				return;
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
			activity.registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * Ignores null arguments; the receiver should be one registered with this same activity,
	 * because the platform throws for a receiver it does not know.
	 */
	public static void unregisterBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
		if(PatchProxy.proxy(new Object[]{receiver, activity}, null, changeQuickRedirect, true, 6216, new Class[]{BroadcastReceiver.class, Activity.class}, Void.TYPE).isSupported) {
			return;
		} else {
			if (receiver == null || activity == null) {
				return;
			}
			activity.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Starts discovery only when an adapter exists; results arrive as ACTION_FOUND broadcasts like
	 * those in the filter above.
	 */
	@SuppressLint("MissingPermission")
	public static void searchDevices(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, null, changeQuickRedirect, true, 6213, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			if (adapter != null) {
				adapter.startDiscovery();
			}
		}
	}
	
	/**
	 * Stops a discovery in progress; a null adapter is ignored.
	 */
	@SuppressLint("MissingPermission")
	public static void cancelDiscovery(BluetoothAdapter adapter) {
		if(PatchProxy.proxy(new Object[]{adapter}, null, changeQuickRedirect, true, 6214, new Class[]{BluetoothAdapter.class}, Void.TYPE).isSupported) {
			return;
		} else {
			if (adapter != null) {
				adapter.cancelDiscovery();
			}
		}
	}

}
