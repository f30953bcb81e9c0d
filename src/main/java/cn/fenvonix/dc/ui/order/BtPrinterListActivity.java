/*
 * Shows Bluetooth printers in an expandable list: bonded devices go into group 0 and discovered
 * devices into group 1, both filled by the onBtDevice callback. On start, initData runs a fixed
 * sequence. First comes a location explanation dialog, then the ACCESS_FINE_LOCATION request, then
 * a Bluetooth explanation dialog, and finally connectPrinter; each dialog is shown only until its
 * flag in EncryptedSpStorage is set. connectPrinter creates a BtController that reports device
 * sets, after first trying to reconnect the last printer when the shared print queue has no
 * connection. Tapping a row opens a bind dialog that saves the device as default and calls
 * tryConnect on the queue. Results come back through onPrintConnectMessage, which moves the
 * connected flag between rows using the selected and connected index pairs.
 */
package cn.fenvonix.dc.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.activity.PermissionHelper;
import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.BtChildBean;
import cn.fenvonix.dc.bean.order.BtGroupBean;
import cn.fenvonix.dc.bridge.app.DCBaseExListActivity;
import cn.fenvonix.dc.controller.order.BtGroupFactory;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.order.detail.BtChildPrinterHolder;
import cn.fenvonix.dc.ui.order.detail.BtGroupPrinterHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.PermissionUtils;
import cn.fenvonix.dc.ui.utils.PrinterConnector;
import cn.fenvonix.westore.thbtlib.bt.BtController;
import cn.fenvonix.westore.thbtlib.bt.BtListener;
import cn.fenvonix.westore.thbtlib.bt.BtState;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrinterSettings;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BtPrinterListActivity extends DCBaseExListActivity<BtGroupBean, BtGroupPrinterHolder, BtChildBean, BtChildPrinterHolder>
        implements ExpandableListView.OnChildClickListener, BtListener, BtPrintManager.PrintConnectListener {


    /**
     * Opens this screen as a plain activity, so the caller gets no onActivityResult callback for
     * it.
     */
    public static void start(Context context) {
        // When the proxy reports isSupported, the call is handled by the proxy and the body below
        // is skipped; every method in this class opens with the same check, each under its own
        // number.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4134, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, BtPrinterListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but through startActivityForResult, so the caller's onActivityResult
     * receives requestCode when this screen finishes.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 4135, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, BtPrinterListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code matched in onPermissionsResult; a grant under this code starts device scanning
     * the same way connectPrinter does when the queue is already connected.
     */
    private static final int REQUEST_BT_PERMISSION = 4097;

    public static ChangeQuickRedirect changeQuickRedirect;

    private PermissionHelper helper = new PermissionHelper();

    /**
     * Controller that reports device sets to onBtDevice. A new one is created each time scanning
     * starts (connectPrinter, its reconnect callback, onPermissionsResult). It stays null until
     * then, which is why onDestroy and onActivityResult check it before use.
     */
    private BtController printerConnection;

    /**
     * Row the user last picked in showBindDialog, as group and child position; -1 means none.
     * onPrintConnectMessage reads this pair to know which row a new connection belongs to.
     */
    private int selectedGroupIndex = -1, selectedChildIndex = -1;
    /**
     * Row currently flagged as connected, kept so its flag can be cleared when another row
     * connects or the link drops; -1 means no row is flagged.
     */
    private int connectedGroupIndex = -1, connectedChildIndex = -1;

    /**
     * Holds the blue_loc_hit and blue_hit flags, which record that the location and Bluetooth
     * explanation dialogs were accepted. Each dialog is shown on every visit until its flag is
     * true. Created in initData before any dialog callback reads it.
     */
    private EncryptedSpStorage prefs;

    @Override
    public int getContent() {
        return R.layout.dc_activity_printer;
    }

    @Override
    public int getContentView(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 4142, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BtGroupPrinterHolder.getContent(groupPosition);
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 4141, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return BtChildPrinterHolder.getContent(groupPosition, childPosition);
    }

    @Override
    public BtChildPrinterHolder getViewHolder(int childPosition, View view, int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(childPosition), view, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4144, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, BtChildPrinterHolder.class);
        if (result.isSupported) {
            return (BtChildPrinterHolder) result.result;
        }
        return new BtChildPrinterHolder(view);
    }

    @Override
    public BtGroupPrinterHolder getViewHolder(View view, int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4143, new Class[]{View.class, Integer.TYPE}, BtGroupPrinterHolder.class);
        if (result.isSupported) {
            return (BtGroupPrinterHolder) result.result;
        }
        return new BtGroupPrinterHolder(view);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs first; the dialogs below are only queued for display and do not
        // block it.
        super.initData();

        prefs = new EncryptedSpStorage(DCApplication.getInstance());
        // The flag is written only when OK is pressed, so a user who cancelled sees this dialog
        // again on the next visit.
        if (!prefs.getValue("blue_loc_hit", false)) {

            CommonAlertDialog dialog = new CommonAlertDialog(BtPrinterListActivity.this);
            dialog.setTitleStr("需要您的位置权限用于连接打印机");
            dialog.setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
            dialog.setmOkBuString("同意");
            // Cancel closes the whole screen, because no printer can be listed without the
            // permission.
            dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4154, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    BtPrinterListActivity.this.finish();

                }
            });
            dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4155, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // The flag is recorded before the permission result arrives, so a later visit
                    // skips this dialog even if the permission is then denied; that visit goes
                    // straight to the request in the else branch below.
                    prefs.setValue("blue_loc_hit", true);
                    PermissionUtils.requestPermissions(BtPrinterListActivity.this, new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 4156, new Class[]{Permission.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Granted: the Bluetooth step follows. The same nested logic is
                            // repeated in the outer else branch for users who accepted the
                            // location dialog on an earlier visit.
                            if (permission.granted) {
                                // The Bluetooth dialog is shown only on visits before it was first
                                // accepted.
                                if (!prefs.getValue("blue_hit", false)) {


                                    CommonAlertDialog dialog = new CommonAlertDialog(BtPrinterListActivity.this);
                                    dialog.setTitleStr("需要您的蓝牙权限用于连接打印机");
                                    dialog.setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
                                    dialog.setmOkBuString("同意");
                                    dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4157, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            // Declining the Bluetooth explanation ends the screen,
                                            // just as declining the location one does.
                                            BtPrinterListActivity.this.finish();

                                        }
                                    });
                                    dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4158, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dialog.dismiss();
                                            // As with the location flag, the value is saved at the
                                            // moment of agreement, before scanning starts.
                                            prefs.setValue("blue_hit", true);
                                            connectPrinter();


                                        }
                                    });

                                    dialog.show();
                                } else {
                                    // The Bluetooth dialog was accepted on an earlier visit, so
                                    // scanning starts straight away.
                                    connectPrinter();
                                }

                            } else {
                                // Denied: a toast says authorization is needed and the screen
                                // closes, because nothing else on it works without the permission.
                                ToastHelper.showToast(DCApplication.getInstance(), DCApplication.getInstance().getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                                BtPrinterListActivity.this.finish();
                            }
                        }
                    }, android.Manifest.permission.ACCESS_FINE_LOCATION);

                }
            });
            dialog.show();


        } else {
            // The location dialog was already accepted on an earlier visit, so the permission is
            // requested at once; everything after the result repeats the branch above.
            PermissionUtils.requestPermissions(BtPrinterListActivity.this, new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 4159, new Class[]{Permission.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (permission.granted) {
                        if (!prefs.getValue("blue_hit", false)) {


                            CommonAlertDialog dialog = new CommonAlertDialog(BtPrinterListActivity.this);
                            dialog.setTitleStr("需要您的蓝牙权限用于连接打印机");
                            dialog.setContent("如您已授权可直接使用，您也可以在APP设置->隐私设置->隐私权限设置或系统设置中管理。");
                            dialog.setmOkBuString("同意");
                            dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4160, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    // Cancel finishes the activity, the same outcome as in the
                                    // first branch.
                                    BtPrinterListActivity.this.finish();

                                }
                            });
                            dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4161, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    prefs.setValue("blue_hit", true);
                                    // Scanning starts only after this last agreement.
                                    connectPrinter();


                                }
                            });

                            dialog.show();
                        } else {
                            // Both dialogs were accepted earlier, so only the permission result
                            // gates scanning here.
                            connectPrinter();
                        }

                    } else {
                        // A denial leads to the same toast and close as in the first branch.
                        ToastHelper.showToast(DCApplication.getInstance(), DCApplication.getInstance().getString(R.string.dc_auth_needed), ToastHelper.WRONG);
                        BtPrinterListActivity.this.finish();
                    }
                }
            }, android.Manifest.permission.ACCESS_FINE_LOCATION);

        }

    }

    /**
     * Starts device scanning through a new BtController, with this activity as the device
     * listener. If the print queue already has a connection, the controller starts at once.
     * Otherwise PrinterConnector first tries to reconnect the last printer, and the controller
     * starts when that attempt reports back as connected, failed or none. The list therefore opens
     * with the saved printer connected where possible, but scanning runs whatever the outcome.
     */
    private void connectPrinter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (BtPrintManager.getQueue().isConnect()) {
            printerConnection = new BtController(this, this, 1001);
            // This activity is registered for connect events before the scan begins, so a later
            // tryConnect from a tapped row is reported to onPrintConnectMessage.
            BtPrintManager.getQueue().setListener(this);
            printerConnection.start(this);
        } else {
            // The loading indicator stays up until the reconnect attempt reports one of the ending
            // state and message pairs below.
            showLoading(true, "");
            PrinterConnector.connectLast(this, new BtPrintManager.PrintConnectListener() {
                @Override
                public void onPrintConnectMessage(int state, final int message) {
                    if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(message)}, this, changeQuickRedirect, false, 4162, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); older releases check
                    // isFinishing instead. Apart from that check, both branches do the same work,
                    // and a late callback after the screen has gone does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Connected or connect-failed both end the reconnect attempt. Any other
                        // state and message pair leaves the loading indicator up and waits for the
                        // next report.
                        if ((state == BtPrintManager.STATE_CONNECTED && message == BtPrintManager.MSG_CONNECTION) || (state == BtPrintManager.STATE_FAILED && message == BtPrintManager.MSG_CONNECT_FAILED)) {
                            // The anonymous listener is detached first so it receives no later
                            // events; a few lines down, this activity takes over as the queue's
                            // listener.
                            BtPrintManager.getQueue().setListener(null);
                            showLoading(false, "");
                            printerConnection = new BtController(BtPrinterListActivity.this, BtPrinterListActivity.this, 1001);
                            BtPrintManager.getQueue().setListener(BtPrinterListActivity.this);
                            printerConnection.start(BtPrinterListActivity.this);
                        }
                        // STATE_NONE with MSG_CONNECTION also ends the attempt and takes the same
                        // steps, so scanning starts even when no earlier printer could be reached.
                        if (state == BtPrintManager.STATE_NONE && message == BtPrintManager.MSG_CONNECTION) {
                            BtPrintManager.getQueue().setListener(null);
                            showLoading(false, "");
                            printerConnection = new BtController(BtPrinterListActivity.this, BtPrinterListActivity.this, 1001);
                            BtPrintManager.getQueue().setListener(BtPrinterListActivity.this);
                            printerConnection.start(BtPrinterListActivity.this);
                        }
                    } else {
                        // Below API 17, isFinishing is the only available guard against a closing
                        // screen.
                        if (isFinishing()) {
                            return;
                        }
                        if ((state == BtPrintManager.STATE_CONNECTED && message == BtPrintManager.MSG_CONNECTION) || (state == BtPrintManager.STATE_FAILED && message == BtPrintManager.MSG_CONNECT_FAILED)) {
                            BtPrintManager.getQueue().setListener(null);
                            showLoading(false, "");
                            printerConnection = new BtController(BtPrinterListActivity.this, BtPrinterListActivity.this, 1001);
                            BtPrintManager.getQueue().setListener(BtPrinterListActivity.this);
                            printerConnection.start(BtPrinterListActivity.this);
                        }
                        if (state == BtPrintManager.STATE_NONE && message == BtPrintManager.MSG_CONNECTION) {
                            BtPrintManager.getQueue().setListener(null);
                            showLoading(false, "");
                            printerConnection = new BtController(BtPrinterListActivity.this, BtPrinterListActivity.this, 1001);
                            BtPrintManager.getQueue().setListener(BtPrinterListActivity.this);
                            printerConnection.start(BtPrinterListActivity.this);
                        }
                    }
                }
            });

        }

    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> loader) {
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> refresher) {
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (getListView() != null) {
            getListView().setOnChildClickListener(this);
        }
    }

    /**
     * Title bar wrapper created in initView over the layout's title view.
     */
    private TextTitleBar titleBar = null;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();

        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));

        getPullView().setLoadEnabled(false);
        getPullView().setRefreshEnable(false);
        // groups always stay expanded
        getListView().setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 4163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Expanding again on every collapse keeps device rows visible at all times, so a
                // tap on a header cannot hide them.
                getListView().expandGroup(groupPosition);
            }
        });
        titleBar.setTitle(getString(R.string.dc_print_title));
        // The groups must exist before any onBtDevice callback, which reads group 0 and group 1 by
        // index and skips a group that is null.
        setListData(BtGroupFactory.generateBt(this));

        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The queue outlives this activity, so leaving this listener in place would keep callbacks
        // pointed at the dead screen.
        if (BtPrintManager.getQueue() != null) {
            BtPrintManager.getQueue().setListener(null);
        }
        if (printerConnection != null) {
            printerConnection.setBtListener(null);
            printerConnection.reset();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getListView().getCount();
        for (int i = 0; i < count; i++) {
            getListView().expandGroup(i);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4147, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);


        if (printerConnection != null) {
            printerConnection.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Maps the address of every device already listed, in either group, to its shown name. An
     * address stays in the map while its row is listed, so a device never appears twice,
     * even when later callbacks report it again.
     */
    private HashMap<String, String> deviceNames = new HashMap<>();

    @Override
    public void onBtDevice(Set<BluetoothDevice> set, boolean isBonded) {
        if (PatchProxy.proxy(new Object[]{set, new Byte(isBonded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4150, new Class[]{Set.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("jacklam1", "isBonded:" + isBonded + "  set:" + set);
        if (isBonded) {

            // Group 0 is rebuilt from scratch. Its old addresses are released from deviceNames
            // first; otherwise every device still bonded would be treated as a duplicate and
            // dropped.
            if (getListData(0) != null) {
                for (BtChildBean old : getListData(0)) {
                    deviceNames.remove(old.getBtDevice().getAddress());
                }
                getListData(0).clear();
                // New rows are collected in temp and appended in one step after the loop.
                List<BtChildBean> temp = new ArrayList<>();

                for (BluetoothDevice device : set) {
                    BtChildBean bean = new BtChildBean();

                    String device_name = device.getName();
                    if (TextUtils.isEmpty(device_name)) {
                        device_name = device.getAddress();
                    } else {
                        // A row is marked connected when the queue is connected and its address
                        // equals the queue's device address, ignoring case. Example: a device
                        // reporting aa:bb:cc:dd:ee:ff matches a queue address of
                        // AA:BB:CC:DD:EE:FF. An empty address on either side never matches.
                        if (BtPrintManager.getQueue().isConnect() && !TextUtils.isEmpty(device.getAddress()) && !TextUtils.isEmpty(BtPrintManager.getQueue().getDeviceAddress()) && device.getAddress().compareToIgnoreCase(BtPrintManager.getQueue().getDeviceAddress()) == 0) {
                            bean.setConnect(true);
                        }
                        bean.setTitle(device_name);
                        bean.setBtDevice(device);
                        // Only the first sighting of an address gets a row. For example, a printer
                        // already listed in group 0 is skipped when a discovery callback reports
                        // it again for group 1.
                        if (deviceNames.get(device.getAddress()) == null) {
                            temp.add(bean);

                            deviceNames.put(device.getAddress(), device_name);
                        }
                    }

                }
                getListData(0).addAll(temp);

            }
        } else {

            // Discovered devices accumulate here. Group 1 is never cleared, so deviceNames is what
            // keeps repeated discovery callbacks from adding the same device again.
            if (getListData(1) != null) {

                Iterator<BluetoothDevice> iterator = set.iterator();
                List<BtChildBean> temp = new ArrayList<>();

                while (iterator.hasNext()) {
                    BluetoothDevice device = iterator.next();
                    BtChildBean bean = new BtChildBean();
                    String device_name = device.getName();
                    if (TextUtils.isEmpty(device_name)) {
                        device_name = device.getAddress();
                    } else {
                        // This uses the same connected test as the bonded branch, so a connected
                        // printer found by discovery is flagged too.
                        if (BtPrintManager.getQueue().isConnect() && !TextUtils.isEmpty(device.getAddress()) && !TextUtils.isEmpty(BtPrintManager.getQueue().getDeviceAddress()) && device.getAddress().compareToIgnoreCase(BtPrintManager.getQueue().getDeviceAddress()) == 0) {
                            bean.setConnect(true);
                        }
                        bean.setTitle(device_name);
                        bean.setBtDevice(device);
                        if (deviceNames.get(device.getAddress()) == null) {
                            temp.add(bean);

                            deviceNames.put(device.getAddress(), device_name);
                        }
                    }

                }

                getListData(1).addAll(temp);
            }

        }

        // The refresh runs even when neither group existed, which also re-expands the groups.
        notifyDataSetChanged();
    }

    @Override
    public void onBtMessage(BtState message, String info, String data) {
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 4148, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_BT_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    printerConnection = new BtController(this, this, 1001);
                    BtPrintManager.getQueue().setListener(this);
                    printerConnection.start(this);

                }
                break;
        }
    }

    /**
     * Remembers the tapped row and, once the user confirms, saves the device as the default
     * printer in PrinterSettings. A bonded device is connected through the queue: the current link
     * is dropped and tryConnect reports to this activity's onPrintConnectMessage, which uses the
     * selected pair to flag the row. A device that is not bonded sends the user to the system
     * Bluetooth settings instead.
     */
    private void showBindDialog(final BluetoothDevice device, final int group, final int child) {
        if (PatchProxy.proxy(new Object[]{device, new Integer(group), new Integer(child)}, this, changeQuickRedirect, false, 4152, new Class[]{BluetoothDevice.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pair is stored before the dialog appears and stays stored if the user cancels.
        // onPrintConnectMessage then reads whatever row was tapped last.
        selectedGroupIndex = group;
        selectedChildIndex = child;
        // Negative positions or a null device show no dialog, leaving only the stored indices
        // changed.
        if (selectedGroupIndex >= 0 && selectedChildIndex >= 0 && device != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)

                    .setTitle("绑定" + device.getName() + "?")
                    .setMessage("点击确认绑定蓝牙设备")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4165, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4164, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                PrinterSettings.setDefaultBluetoothDeviceAddress(getApplicationContext(),
                                        device.getAddress());
                                PrinterSettings.setDefaultBluetoothDeviceName(getApplicationContext(),
                                        device.getName());
                                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                                    // The current link is dropped before the new attempt, and the
                                    // loading indicator covers the wait.
                                    BtPrintManager.getQueue().disconnect();
                                    showLoading(true, "");

                                    // The address is read back from the list row at the selected
                                    // indices, which is the tapped device as long as the list has
                                    // not changed since the tap. On false the indicator is hidden
                                    // here; on true it stays until onPrintConnectMessage hides it
                                    // on STATE_CONNECTED or MSG_CONNECT_FAILED.
                                    if (!BtPrintManager.getQueue().tryConnect(getListData().get(selectedGroupIndex).getList().get(selectedChildIndex).getBtDevice().getAddress(), BtPrinterListActivity.this)) {
                                        showLoading(false, "");
                                    }
                                } else {
                                    // not paired yet: let the user pair it in the system settings
                                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    startActivity(intent);
                                }


                            } catch (Exception e) {
                                // Any exception while saving or connecting is logged and shown as
                                // a retry toast; the screen stays open.
                                e.printStackTrace();
                                ToastHelper.showToast(BtPrinterListActivity.this, "蓝牙绑定失败,请重试", ToastHelper.WRONG);
                            }

                            // The refresh runs after either outcome, so rows redraw with their
                            // current flags.
                            notifyDataSetChanged();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int group, final int child, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, v, new Integer(group), new Integer(child), new Long(id)}, this, changeQuickRedirect, false, 4151, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final BluetoothDevice device = getListData(group).get(child).getBtDevice();
        if (BtPrintManager.getQueue().isConnect() && BtPrintManager.getQueue().getDeviceAddress().compareTo(device.getAddress()) == 0) {
            ToastHelper.showToast(this, getString(R.string.dc_print_connected), ToastHelper.PROMPT);

        } else {
            showBindDialog(device, group, child);
        }
        return false;
    }

    @Override
    public void updateViewAndData(int groupPosition, BtGroupBean bean, BtGroupPrinterHolder holder, boolean isGroupEx) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), bean, holder, new Byte(isGroupEx ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4145, new Class[]{Integer.TYPE, BtGroupBean.class, BtGroupPrinterHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.update(groupPosition, bean);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, BtChildBean bean, BtChildPrinterHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), bean, holder}, this, changeQuickRedirect, false, 4146, new Class[]{Integer.TYPE, Integer.TYPE, BtChildBean.class, BtChildPrinterHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.update(groupPosition, childPosition, bean);
        }

    }

    @Override
    public void onPrintConnectMessage(int state, int message) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(message)}, this, changeQuickRedirect, false, 4153, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // On STATE_CONNECTED the selected row becomes the connected one. The previously flagged
        // row is cleared first when it differs, so at most one row shows as connected. Each index
        // is checked against the current lists before use.
        if (state == BtPrintManager.STATE_CONNECTED) {

            showLoading(false, "");
            // If the selected pair no longer fits, for example because group 0 was rebuilt shorter
            // after the tap, a connect event only hides the loading indicator.
            if (selectedGroupIndex >= 0 && selectedGroupIndex < getListData().size() && selectedChildIndex >= 0 && selectedChildIndex < getListData().get(selectedGroupIndex).getList().size()) {
                // Example: the connected pair is (0,1) and the user picked (1,0). Row (0,1) is
                // cleared, row (1,0) is flagged, and the connected pair becomes (1,0).
                // Reconnecting the same row skips the clear and simply sets the flag again.
                if (connectedGroupIndex != selectedGroupIndex || connectedChildIndex != selectedChildIndex) {
                    if (connectedGroupIndex >= 0 && connectedGroupIndex < getListData().size() && connectedChildIndex >= 0 && connectedChildIndex < getListData().get(connectedGroupIndex).getList().size()) {
                        getListData().get(connectedGroupIndex).getList().get(connectedChildIndex).setConnect(false);
                    }
                }
                getListData().get(selectedGroupIndex).getList().get(selectedChildIndex).setConnect(true);
                connectedGroupIndex = selectedGroupIndex;
                connectedChildIndex = selectedChildIndex;
                notifyDataSetChanged();
            }
        } else if (state == BtPrintManager.STATE_NONE || state == BtPrintManager.STATE_FAILED) {

            // On STATE_NONE or STATE_FAILED the flagged row loses its connected mark, provided the
            // stored indices still fit the lists.
            if (connectedGroupIndex >= 0 && connectedGroupIndex < getListData().size() && connectedChildIndex >= 0 && connectedChildIndex < getListData().get(connectedGroupIndex).getList().size()) {
                if (connectedGroupIndex != selectedGroupIndex || connectedChildIndex != selectedChildIndex) {
                    if (connectedGroupIndex >= 0 && connectedGroupIndex < getListData().size() && connectedChildIndex >= 0 && connectedChildIndex < getListData().get(connectedGroupIndex).getList().size()) {
                        getListData().get(connectedGroupIndex).getList().get(connectedChildIndex).setConnect(false);
                    }
                }
                getListData().get(connectedGroupIndex).getList().get(connectedChildIndex).setConnect(false);
                // The connected pair then takes the selected values, and the list redraws without
                // a connected mark.
                connectedGroupIndex = selectedGroupIndex;
                connectedChildIndex = selectedChildIndex;
                notifyDataSetChanged();
            }
        }

        // A message of MSG_CONNECT_FAILED hides the loading indicator whatever the state was.
        if (message == BtPrintManager.MSG_CONNECT_FAILED) {
            showLoading(false, "");
        }


    }
}
