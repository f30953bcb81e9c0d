/*
 * Asks the user once for consent and then for Bluetooth and location permissions, lists Bluetooth
 * devices reported by a BtController, and lets the user pick one as the default receipt printer.
 * Control runs onCreate → initView → the permission callback → ensureListView, which builds the
 * adapter and starts scanning; scan results arrive in onBtDevice. Tapping a row runs bindDevice,
 * which either connects through the shared BtPrintManager queue or starts system pairing; a
 * finished pairing comes back through onBtMessage and updateConnection. Connect results arrive in
 * onPrintConnectMessage. The devices list and the selectedPosition and connectedPosition indices
 * into it are shared by all of these callbacks.
 */
package cn.fenvonix.dc.ui.order;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.dc.controller.order.ReceiptDataProvider;
import cn.fenvonix.dc.ui.base.ListAdapterActivity;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.PermissionUtils;
import cn.fenvonix.westore.thbtlib.bt.BtController;
import cn.fenvonix.westore.thbtlib.bt.BtListener;
import cn.fenvonix.westore.thbtlib.bt.BtState;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrintDataProvider;
import cn.fenvonix.westore.thbtlib.print.PrinterSettings;
import cn.fenvonix.widget.ToastHelper;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙打印设备搜索页面
 *
 */
public class SearchDeviceActivity extends ListAdapterActivity implements BtListener, BtPrintManager.PrintConnectListener {
    // 设备信息
    private List<DeviceItem> devices = new ArrayList<DeviceItem>();
    /**
     * Stays null until permissions are granted and ensureListView runs, which is why onDestroy,
     * onActivityResult and updateConnection check it first.
     */
    private BtController btManager; // 当前的蓝牙控制器
    private ListAdapterActivity.MappingAdapter adapter; // 显示蓝牙设备列表的adapter
    private TextTitleBar titleBar = null;
    /**
     * Holds the "blue_hit" flag, which records that the consent dialog was accepted, so the dialog
     * shows only until the user taps its OK button once.
     */
    private EncryptedSpStorage settings;
    // 保存的蓝牙地址到设备名字的关系
    private HashMap<String, String> addressNames = new HashMap<String, String>();

    /**
     * One list row: status is the text shown in the status column, and connected picks its text
     * color.
     */
    class DeviceItem {
        String name;
        String address;
        String status = "未连接";
        BluetoothDevice device;
        boolean connected = false;
    }

    /**
     * Both are indices into devices, with -1 meaning none; they stay valid only because rows are
     * appended and never removed or reordered.
     */
    private int selectedPosition = -1;
    private int connectedPosition = -1;

    static private int sequence;

    /**
     * Builds an explicit intent for BtPrinterListActivity from the given context and starts it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BtPrinterListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView reads settings, and super.onCreate runs initView.
        settings = new EncryptedSpStorage(DCApplication.getInstance());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The controller is reset after the base teardown, and only if permissions were granted
        // and it was created.
        super.onDestroy();
        if (btManager != null) {
            btManager.reset();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_store_list;
    }

    @Override
    public void initView() {
        // 设置标题栏
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_print_title));
        // Before the dialog is accepted, cancelling it closes the page. Accepting it saves the
        // flag and requests BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION. On later visits
        // the same request runs directly. In both paths a granted permission opens the list, and a
        // denied one shows a toast and finishes.
        boolean hit = settings.getValue("blue_hit", false);
        if (!settings.getValue("blue_hit", false)) {
            final CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setTitleStr("需要您的蓝牙权限用于连接打印机");
            dialog.setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
            dialog.setmOkBuString("同意");
            dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flag is saved before the permission result arrives, so after a denial
                    // the next visit skips the dialog and goes straight to the permission request.
                    settings.setValue("blue_hit", true);
                    PermissionUtils.requestPermissions(SearchDeviceActivity.this, new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        ensureListView();
                                    } else {
                                        ToastHelper.showToast(DCApplication.getInstance(), DCApplication.getInstance().getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                                        finish();
                                    }
                                }
                            }, Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
            dialog.show();
        } else {
            PermissionUtils.requestPermissions(SearchDeviceActivity.this, new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                ensureListView();
                            } else {
                                ToastHelper.showToast(DCApplication.getInstance(), DCApplication.getInstance().getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                                finish();
                            }
                        }
                    }, Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }


    // 设备名为空时显示为未知设备
    private String displayName(String name) {
        // Used only for the title of the bind confirmation dialog.
        if (TextUtils.isEmpty(name))
            return "未知设备";
        return name;
    }

    @Override
    public void initListener() {

    }

    private void ensureListView() {
        // The adapter must exist before the controller starts, because onBtDevice calls
        // adapter.notifyDataSetChanged without a null check. The value 1001 is passed to the
        // controller as given.
        initData();
        btManager = new BtController(this, this, 1001);
        btManager.start(this);
    }

    @Override
    public void initData() {
        // The key array and the view-id array pair up by position, and setViewValue receives the
        // target view id as textRepresentation, so each case below handles one column.
        adapter = new MappingAdapter(this, devices, R.layout.dc_item_bt_device, new String[]{"name",
                "status", "device", "isConnected"}, new int[]{R.id.tv_devicename, R.id.tv_devicestatus,
                R.id.ll_connect, R.id.iv_right}) {
            @Override
            public boolean setViewValue(View view, final Object data, int textRepresentation, final int position) {
                // Returning true for a missing view tells the adapter the binding was handled, so
                // nothing else is done for it.
                if (view == null)
                    return true;
                switch (textRepresentation) {

                    case R.id.tv_devicename: {
                        TextView textView = (TextView) view;
                        textView.setText((String) data);
                        return true;
                    }
                    case R.id.tv_devicestatus: {
                        TextView textView = (TextView) view;
                        // 显示是否已经连接
                        if (devices.get(position).connected) {
                            textView.setText((String) data);
                            textView.setTextColor(0xffff0000);
                        } else {
                            textView.setText((String) data);
                            textView.setTextColor(0xff323232);
                        }
                        return true;
                    }
                    case R.id.ll_connect: {
                        // The listener captures this row's BluetoothDevice and its position, so a
                        // click binds the device shown on that exact row.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final BluetoothDevice device = (BluetoothDevice) data;
                                bindDevice(device, position);

                            }
                        });
                    }
                    break;
                    case R.id.iv_right:
                        break;
                    default: {
                        break;
                    }
                }
                return true;
            }
        };
        setListAdapter(adapter);
    }

    private void bindDevice(final BluetoothDevice device, final int position) {
        // selectedPosition is recorded before the checks, so a later connect callback marks the
        // row the user tapped.
        selectedPosition = position;
        // 安全性判断
        if (position < 0)
            return;

        if (device == null)
            return;
        new AlertDialog.Builder(this).setTitle("绑定" + displayName(device.getName()) + "?")
                .setMessage("点击确认绑定蓝牙设备").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, the address and name are first saved as the default printer. An
                // already paired device is then connected right away, after the current connection
                // is dropped. An unpaired one is only disconnected and sent to pairing; its
                // connection follows once onBtMessage reports BT_STATE_BINDED. Any exception,
                // including one from the reflective call, shows the retry toast, and the list is
                // refreshed in every case.
                try {
                    PrinterSettings.setDefaultBluetoothDeviceAddress(getApplicationContext(), device.getAddress());
                    PrinterSettings.setDefaultBluetoothDeviceName(getApplicationContext(), device.getName());
                    // 查询此设备是否在Android系统中已经绑定了
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // 先断开当前连接的蓝牙设备
                        BtPrintManager.getQueue().disconnect();
                        // 连接指定的蓝牙设备
                        BtPrintManager.getQueue().tryConnect(devices.get(position).device.getAddress(), SearchDeviceActivity.this);
                    } else {
                        BtPrintManager.getQueue().disconnect();
                        // createBond is looked up by name with an empty parameter list and invoked
                        // on the device, which starts system pairing.
                        final Class<?> cl = BluetoothDevice.class;
                        final Class[] par = {};
                        final Method method = cl.getMethod("createBond", par);
                        method.invoke(device);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(SearchDeviceActivity.this, "蓝牙绑定失败,请重试", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }).create().show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (btManager != null) {
            // Every result is forwarded so the controller can handle the request codes it issued.
            btManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Duplicates are found by comparing addresses case-insensitively, so "aa:bb" and "AA:BB" count
     * as one device. A device with an empty address is skipped, but the list is still refreshed.
     * The list view is hidden while devices is empty.
     */
    public synchronized void addDevice(BluetoothDevice device) {
        // 检查容错性
        if (!TextUtils.isEmpty(device.getAddress())) {
            DeviceItem item;
            boolean hit = false;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).address.compareToIgnoreCase(device.getAddress()) == 0) {
                    hit = true;
                }
            }
            if (!hit) {
                item = new DeviceItem();
                item.address = device.getAddress();
                item.device = device;
                item.name = device.getName();
                devices.add(item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getListView() != null) {
            getListView().setVisibility(devices.size() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBtDevice(Set<BluetoothDevice> actives, boolean finished) {
        // 用于显示扫描到的BT设备
        if (actives != null) {
            DeviceItem item;
            int i = 0;
            for (BluetoothDevice device : actives) {
                item = new DeviceItem();
                // 设置已经连接过的设备
                if (BtPrintManager.getQueue().isConnect() &&
                        !TextUtils.isEmpty(BtPrintManager.getQueue().getDeviceAddress())
                        && BtPrintManager.getQueue().getDeviceAddress().compareToIgnoreCase(device.getAddress()) == 0) {
                    item.connected = true;
                    item.status = "已连接";
                    selectedPosition = i;
                    connectedPosition = i;
                }
                item.name = device.getName();
                if (TextUtils.isEmpty(device.getName())) { // 如果名字是空，则直接使用地址
                    item.name = device.getAddress();
                }
                item.device = device;
                item.address = device.getAddress();
                // A device already in addressNames is skipped, but i still advances, so i counts
                // entries in actives rather than rows added in this call.
                if (addressNames.get(item.address) == null) {
                    devices.add(item);
                    addressNames.put(item.address, item.name);
                }
                i++;
            }
        }

        // This runs without a null check, which depends on ensureListView creating the adapter
        // before the controller can report devices.
        adapter.notifyDataSetChanged();
        if (getListView() != null) {
            getListView().setVisibility(devices.size() <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    // 进行打印的代码
    public void onPrint(View v) {
        // Builds receipt data from an empty order and queues it on the shared print queue, with
        // this activity receiving the connect events.
        PrintDataProvider messages = new ReceiptDataProvider(getOrderData());
        BtPrintManager.getQueue().add(this, messages.getData(this), this);
    }

    // 返回空的订单数据
    private CasherOrderInfo.Data getOrderData() {
        return new CasherOrderInfo.Data();
    }


    // 显示蓝牙设备的绑定状态
    @Override
    public void onBtMessage(BtState state, String name, String address) {
        // Only a completed pairing is handled; every other state is ignored.
        if (state == BtState.BT_STATE_BINDED) // 绑定成为配对设备,则直接连接到指定的设备
        {
            updateConnection(name, address);
        }
    }

    // 更新设备连接状态
    private void updateConnection(String name, String address) {
        if (btManager != null) {
            // 找到一个匹配的地址
            int i = 0;
            for (i = 0; i < devices.size(); i++) {
                if (devices.get(i).address.compareToIgnoreCase(address) == 0) {
                    break;
                }
            }
            if (i == devices.size()) {
                selectedPosition = -1;
            } else {
                selectedPosition = i;
            }

            if (selectedPosition != -1) {
                // If the queue is not connected, a new connect is started, and the rows are
                // updated later in onPrintConnectMessage. If it is already connected, the matched
                // row is marked directly.
                if (!BtPrintManager.getQueue().isConnect()) {
                    BtPrintManager.getQueue().disconnect();
                    BtPrintManager.getQueue().tryConnect(address, this);
                } else {
                    if (selectedPosition >= devices.size() || selectedPosition < 0) {
                        return;
                    }
                    // The previously connected row is cleared first, so the old device no longer
                    // shows "已连接" once the new one is marked.
                    if (connectedPosition != selectedPosition) {
                        if (connectedPosition < devices.size() && connectedPosition >= 0) {
                            devices.get(connectedPosition).connected = false;
                            devices.get(connectedPosition).status = "未连接";
                        }
                    }
                    devices.get(selectedPosition).connected = true;
                    devices.get(selectedPosition).status = "已连接";
                    connectedPosition = selectedPosition;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                BtPrintManager.getQueue().disconnect();
            }
        }
    }

    /**
     * 连接事件通知
     *
     * @param state STATE_CONNECTED 时标记为已连接, STATE_NONE 时标记为未连接
     */
    @Override
    public void onPrintConnectMessage(int state, int message) {
        // STATE_CONNECTED means connected and STATE_NONE means disconnected. Every other state is
        // ignored, and message is not read.
        if (state == BtPrintManager.STATE_CONNECTED) {  // 已连接
            // Guards against a selectedPosition of -1 or one that no longer fits devices, because
            // a stale index would throw on devices.get.
            if (selectedPosition >= devices.size() || selectedPosition < 0) {
                return;
            }
            // The old connected row is reset before the selected one is marked, so moving from row
            // 0 to row 2 leaves only row 2 marked.
            if (connectedPosition != selectedPosition) {
                if (connectedPosition < devices.size() && connectedPosition >= 0) {
                    devices.get(connectedPosition).connected = false;
                    devices.get(connectedPosition).status = "未连接";
                }
            }
            devices.get(selectedPosition).connected = true;
            devices.get(selectedPosition).status = "已连接";
            connectedPosition = selectedPosition;
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        } else if (state == BtPrintManager.STATE_NONE) {// 未连接
            if (selectedPosition >= devices.size() || selectedPosition < 0) {
                return;
            }
            // On disconnect, a different previously connected row is cleared too, along with the
            // selected one.
            if (connectedPosition != selectedPosition) {
                if (connectedPosition < devices.size() && connectedPosition >= 0) {
                    devices.get(connectedPosition).connected = false;
                    devices.get(connectedPosition).status = "未连接";
                }
            }
            devices.get(selectedPosition).connected = false;
            devices.get(selectedPosition).status = "未连接";
            // connectedPosition still points at the now-disconnected row, so the next
            // STATE_CONNECTED for another row resets this one again, which leaves it unchanged.
            connectedPosition = selectedPosition;
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
