/*
 * Shared link to a Bluetooth receipt printer. getQueue hands out one instance, tryConnect opens an
 * RFCOMM socket, add writes a receipt's command chunks and disconnect drops the link. Connecting,
 * writing and closing all run on one single-thread executor, so they happen strictly in call
 * order, and every outcome is posted to the main thread through dispatch. The socket, address and
 * connected flag are shared between the caller's thread and the worker, which is why they are
 * volatile.
 */
package cn.fenvonix.westore.thbtlib.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 蓝牙打印队列：连接打印机（SPP），按顺序把小票的 ESC/POS 指令写给打印机。
 * <p>
 * 回调 onPrintConnectMessage(state, message)：
 * state 为连接状态 STATE_*，message 为事件 MSG_*。连接成功 (3, 1)，断开 (0, 1)，
 * 连接失败 (-1, 5)，打印完成 (3, 3)，打印时连接中断 (5, 6)，未连接不能打印 (0, 6)。
 */
public class BtPrintManager {

    public static final int STATE_FAILED = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_LOST = 5;

    public static final int MSG_CONNECTION = 1;
    public static final int MSG_PRINTED = 3;
    public static final int MSG_CONNECT_FAILED = 5;
    public static final int MSG_PRINT_FAILED = 6;

    /**
     * Service record UUID that tryConnect uses when it creates the RFCOMM socket.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * 连接、打印消息回调
     */
    public interface PrintConnectListener {
        void onPrintConnectMessage(int state, int message);
    }

    /**
     * 同 PrintConnectListener（旧名）
     */
    public interface OnPrintConnectListener extends PrintConnectListener {
    }

    private static BtPrintManager queue;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile BluetoothSocket socket;
    private volatile String deviceAddress;
    private volatile boolean connected;
    /**
     * Hears every event in addition to each call's own callback; disconnect events reach only this
     * listener.
     */
    private PrintConnectListener listener;

    private BtPrintManager() {
    }

    /**
     * Synchronized, so two threads asking at once cannot create two instances with separate
     * sockets and workers.
     */
    public static synchronized BtPrintManager getQueue() {
        if (queue == null) {
            queue = new BtPrintManager();
        }
        return queue;
    }

    public void setListener(PrintConnectListener listener) {
        this.listener = listener;
    }

    public boolean isConnect() {
        return connected;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * 连接打印机；蓝牙不可用或地址无效时返回 false，否则在后台连接，结果经回调通知
     */
    public boolean tryConnect(final String address, final PrintConnectListener callback) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // These checks fail at once with false and no callback at all; only an attempt that has
        // started reports through dispatch.
        if (adapter == null || !adapter.isEnabled() || address == null
                || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // The address is recorded before the attempt runs and is kept after a failure, so
        // getDeviceAddress gives the last requested printer, not necessarily a connected one.
        deviceAddress = address;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket newSocket = null;
                try {
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Discovery is cancelled before connecting because an ongoing scan slows the
                    // connection.
                    adapter.cancelDiscovery();
                    newSocket.connect();
                    socket = newSocket;
                    connected = true;
                    dispatch(callback, STATE_CONNECTED, MSG_CONNECTION);
                } catch (IOException | SecurityException e) {
                    close(newSocket);
                    connected = false;
                    dispatch(callback, STATE_FAILED, MSG_CONNECT_FAILED);
                }
            }
        });
        return true;
    }

    /**
     * 断开打印机
     */
    public void disconnect() {
        final BluetoothSocket old = socket;
        boolean wasConnected = connected;
        // State is cleared on the caller's thread at once, while the close waits behind any
        // pending jobs; a print already queued then finds socket null and reports (5, 6).
        socket = null;
        connected = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close(old);
            }
        });
        if (wasConnected) {
            // With a null callback only the registered listener hears (0, 1), and only when a link
            // existed.
            dispatch(null, STATE_NONE, MSG_CONNECTION);
        }
    }

    /**
     * 把一张小票加入打印队列，依次写出每段指令
     */
    public void add(Context context, List<byte[]> data, final PrintConnectListener callback) {
        // connected is read at call time, so calling add right after tryConnect, before the
        // connect job finishes, fails with (0, 6) instead of waiting in the queue.
        if (!connected || data == null) {
            dispatch(callback, STATE_NONE, MSG_PRINT_FAILED);
            return;
        }
        // The list is copied, so the caller may change its own list after add returns; null
        // entries are skipped when writing.
        final List<byte[]> commands = new ArrayList<byte[]>(data);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket current = socket;
                try {
                    if (current == null) {
                        throw new IOException("not connected");
                    }
                    OutputStream out = current.getOutputStream();
                    for (byte[] command : commands) {
                        if (command != null) {
                            out.write(command);
                        }
                    }
                    out.flush();
                    dispatch(callback, STATE_CONNECTED, MSG_PRINTED);
                } catch (IOException e) {
                    connected = false;
                    dispatch(callback, STATE_LOST, MSG_PRINT_FAILED);
                }
            }
        });
    }

    /**
     * The call's callback runs first, then the registered listener unless it is the same object,
     * so no listener hears an event twice.
     */
    private void dispatch(final PrintConnectListener callback, final int state, final int message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrintConnectMessage(state, message);
                }
                PrintConnectListener registered = listener;
                if (registered != null && registered != callback) {
                    registered.onPrintConnectMessage(state, message);
                }
            }
        });
    }

    private static void close(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
