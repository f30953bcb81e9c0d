/*
 * Drives the singleton print queue from BtPrintManager against Robolectric's shadow Bluetooth
 * adapter and socket. Each test connects, or fails to, through tryConnect and then checks the
 * (state, message) pairs given to a recording listener. awaitMessage polls for these while idling
 * the main looper, so callbacks posted there get delivered. The bytes a job writes are read back
 * from the shadow socket's output sink, which is reached through the queue's private socket field.
 * Because the queue is shared by every test, tearDown clears the registered listener and
 * disconnects after each one.
 */
package cn.fenvonix.westore.thbtlib.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The print queue on Robolectric's Bluetooth adapter: connect, ESC/POS bytes read back from the
 * socket, and the (state, message) pairs the printer screens react to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BtPrintManagerTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    /**
     * Pairs are kept in arrival order and awaitMessage removes them from the front, so each
     * assertion uses up exactly one message and any extra report is left over.
     */
    private final List<int[]> messages = new ArrayList<int[]>();
    private final BtPrintManager.PrintConnectListener recorder = new BtPrintManager.PrintConnectListener() {
        @Override
        public void onPrintConnectMessage(int state, int message) {
            messages.add(new int[]{state, message});
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The connect attempts below rely on these grants; without them the shadow adapter calls
        // would be refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // The listener is cleared before disconnect so that the disconnect report cannot reach a
        // listener left over from the test that just ran.
        BtPrintManager.getQueue().setListener(null);
        BtPrintManager.getQueue().disconnect();
        // Runs whatever disconnect posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits at most 200 rounds of 10 ms, about two seconds, and idles the main looper each round
     * so posted messages arrive; it fails if none came.
     */
    private int[] awaitMessage() throws InterruptedException {
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no printer message", messages.isEmpty());
        return messages.remove(0);
    }

    private static BluetoothSocket socket() throws Exception {
        // Reads the field by the name "socket", so renaming that field in BtPrintManager breaks
        // every test that reads bytes back.
        Field field = BtPrintManager.class.getDeclaredField("socket");
        field.setAccessible(true);
        return (BluetoothSocket) field.get(BtPrintManager.getQueue());
    }

    /**
     * Collects up to length bytes, reading only what is available and sleeping 10 ms when nothing
     * is. After 200 rounds it returns whatever it has, so a short job shows up as an array
     * mismatch rather than a hang.
     */
    private static byte[] readBack(InputStream sink, int length) throws IOException, InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int i = 0; i < 200 && out.size() < length; i++) {
            int n = sink.available() > 0 ? sink.read(buffer, 0, Math.min(buffer.length, sink.available())) : 0;
            if (n > 0) {
                out.write(buffer, 0, n);
            } else {
                Thread.sleep(10);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void printsReceiptBytesInOrderToTheConnectedPrinter() throws Exception {
        BtPrintManager queue = BtPrintManager.getQueue();
        assertTrue(queue.tryConnect(PRINTER, recorder));
        // A successful connect reports the pair 3, 1 to the listener passed to tryConnect.
        assertArrayEquals(new int[]{3, 1}, awaitMessage());
        assertTrue(queue.isConnect());
        assertEquals(PRINTER, queue.getDeviceAddress());

        Bitmap logo = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        logo.setPixel(0, 0, Color.BLACK);
        logo.setPixel(9, 1, Color.BLACK);
        // Worked bytes: 10 pixels wide rounds up to 2 bytes a row. Pixel (0,0) is the top bit of
        // row 0, byte 0, giving 0x80. Pixel (9,1) is bit index 1 of row 1, byte 1, giving 0x40.
        ImagePrinter imagePrinter = new ImagePrinter();
        imagePrinter.init(imagePrinter.getGrayBitmap(RuntimeEnvironment.getApplication(), logo));
        byte[] image = imagePrinter.printDraw();
        // GS v 0, 2 bytes a row, 2 rows; black pixels (0,0) and (9,1)
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0x00, 2, 0, 2, 0, (byte) 0x80, 0x00, 0x00, 0x40}, image);

        List<byte[]> receipt = Arrays.asList(PrintCommands.reset, PrintCommands.center, PrintCommands.bold,
                "提货券".getBytes("GBK"), PrintCommands.bold_cancel, PrintCommands.print, image,
                PrintCommands.walkPaper((byte) 3));
        // The sink is taken before add so nothing the job writes is missed; it only exists once
        // connect has set the socket.
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        queue.add(RuntimeEnvironment.getApplication(), receipt, recorder);

        // The printer must receive the parts joined in list order, with nothing inserted between
        // them.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (byte[] part : receipt) {
            expected.write(part);
        }
        assertArrayEquals(expected.toByteArray(), readBack(sink, expected.size()));
        // Once the bytes are written, the job reports 3, 3.
        assertArrayEquals(new int[]{3, 3}, awaitMessage());
    }

    @Test
    public void reportsFailuresAsTheScreensExpectThem() throws Exception {
        BtPrintManager queue = BtPrintManager.getQueue();
        // nothing connected: the job fails at once
        queue.add(RuntimeEnvironment.getApplication(), Arrays.asList(PrintCommands.print), recorder);
        // With no connection, the job reports 0, 6 without writing anything.
        assertArrayEquals(new int[]{0, 6}, awaitMessage());
        // an invalid address is refused without an attempt
        assertFalse(queue.tryConnect("printer", recorder));
        // Bluetooth off: no attempt either
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(queue.tryConnect(PRINTER, recorder));
        // Neither refused attempt sends a report, so the earlier job failure was the only message.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void connectionErrorAndDisconnectReachTheRegisteredListener() throws Exception {
        BtPrintManager queue = BtPrintManager.getQueue();
        List<int[]> screen = new ArrayList<int[]>();
        // The registered listener sees connection changes as well as the listener passed to each
        // call.
        queue.setListener((state, message) -> screen.add(new int[]{state, message}));
        assertTrue(queue.tryConnect(PRINTER, recorder));
        assertArrayEquals(new int[]{3, 1}, awaitMessage());
        assertArrayEquals(new int[]{3, 1}, screen.remove(0));

        queue.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(queue.isConnect());
        // Disconnect reaches only the registered listener; the listener given to tryConnect gets
        // nothing.
        assertArrayEquals(new int[]{0, 1}, screen.remove(0));
        assertTrue(messages.isEmpty());
    }
}
