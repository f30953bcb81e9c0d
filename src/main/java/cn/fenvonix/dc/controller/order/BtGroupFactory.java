/*
 * Builds a list of two BtGroupBean groups: paired devices first, then available devices. Each
 * group takes its title from a string resource and its BtChildBean entries from its own loader.
 * Both loaders return a fresh empty list, so each group starts with no children.
 */
package cn.fenvonix.dc.controller.order;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.BtChildBean;
import cn.fenvonix.dc.bean.order.BtGroupBean;

import java.util.ArrayList;
import java.util.List;

public class BtGroupFactory {

    public static List<BtGroupBean> generateBt(Context context) {
        List<BtGroupBean> list = new ArrayList<>();
        List<BtChildBean> paired = loadPairedDevices(context);
        BtGroupBean paired_ = new BtGroupBean();
        paired_.setTitle(context.getResources().getString(R.string.dc_print_paired));
        paired_.setList(paired);
        // Order matters to consumers: index 0 is the paired group.
        list.add(paired_);
        BtGroupBean available_ = new BtGroupBean();
        available_.setTitle(context.getResources().getString(R.string.dc_print_available));
        available_.setList(loadAvailableDevices(context));
        // Index 1 is always the available group.
        list.add(available_);
        return list;
    }

    private static List<BtChildBean> loadAvailableDevices(Context context) {
        return new ArrayList<>();
    }

    private static List<BtChildBean> loadPairedDevices(Context context) {
        List<BtChildBean> paired = new ArrayList<>();
        // getDefaultAdapter returns null on hardware without Bluetooth, so any code using this
        // adapter must check for null first.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return paired;
    }

}
