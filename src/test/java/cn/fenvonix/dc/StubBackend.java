package cn.fenvonix.dc;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import cn.fenvonix.core.RequestClient;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import stubserver.Data;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of the stub backend (README, "Stub backend"): as a JUnit rule it starts the stub
 * once per JVM and puts its data and sessions back before each test. login(account) signs in as a
 * user of stubs/server/data/login.json the way LoginActivity does (login, grant, session kept by
 * the app's LoginManager). Starting an activity the manifest does not declare fails, as on a phone.
 */
public class StubBackend extends ExternalResource {

    @Override
    protected void before() throws Exception {
        // start runs before every test; reset then restores the server's data and sessions, so one
        // test's changes stay out of the next.
        StubServer.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        // Enabled before the filters below are added, so each implicit intent the app fires has a
        // declared activity to resolve to.
        shadowOf(app).checkActivities(true);
        // the phone's own apps take the implicit intents: permission prompt, Bluetooth, settings,
        // chooser, browser, dialer, files
        ShadowPackageManager apps = shadowOf(app.getPackageManager());
        // One component, named Phone under the permission controller package, answers every one of
        // these intents.
        ComponentName phone = new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "Phone");
        apps.addActivityIfNotPresent(phone);
        // Actions that need no data: permission requests, Bluetooth enable and settings, and the
        // chooser.
        IntentFilter plain = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        plain.addAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        plain.addAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        plain.addAction(Intent.ACTION_CHOOSER);
        // Actions that carry a URI. Because this filter lists data schemes, only intents with one
        // of these four schemes match it.
        IntentFilter data = new IntentFilter(Intent.ACTION_VIEW);
        data.addAction(Intent.ACTION_DIAL);
        data.addAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        for (String scheme : new String[]{"http", "https", "tel", "package"}) {
            data.addDataScheme(scheme);
        }
        // Matches any MIME type, plus the OPENABLE category that file pickers add.
        IntentFilter files = IntentFilter.create(Intent.ACTION_GET_CONTENT, "*/*");
        files.addCategory(Intent.CATEGORY_OPENABLE);
        for (IntentFilter f : new IntentFilter[]{plain, data, files}) {
            // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without
            // it would match none of them.
            f.addCategory(Intent.CATEGORY_DEFAULT);
            apps.addIntentFilterForActivity(phone, f);
        }
        // A picture that Glide loaded after the last test's final looper run had its answer to
        // the main looper dropped, and every later load of that picture would wait on it: each
        // test starts with a new Glide.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // setAccessible lets the reflective call succeed whatever the method's visibility.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /**
     * Waits for the app's requests still on their way when a test ends (worker threads running a
     * RequestTask), so that none reaches the next test's session: a refused token there logs that
     * test out.
     */
    @Override
    protected void after() {
        // Scans every live thread's stack for a RequestTask frame, every 10 ms. After 10 s it
        // stops waiting without failing the test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> Arrays.stream(stack).anyMatch(f ->
                        f.getClassName().equals(RequestClient.RequestTask.class.getName())))) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static StubServer server() {
        return StubServer.get();
    }

    /** A user row of data/login.json. */
    public static JSONObject user(String account) {
        // Matches on the account field of the users array; login reads password, user_type and
        // shoppe_code from this row.
        return Data.find("login", "users", "account", account);
    }

    /** POSTs a form (name, value, ...) to a URL of the app, as the app's requests do. */
    public static JSONObject post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs the varargs as name, value and drops a trailing odd name. ("a","1","b") gives the
        // body a=1&, since every pair ends in &.
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8")).append('&');
        }
        // The cast requires an https URL; an http one would throw ClassCastException.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so only a successful answer
        // is parsed.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Logs in as account: the stub's login and grant, then the app keeps the session
     * (DCApplication.setEntity/setGrant/setRoutes, as LoginActivity does). Returns the token.
     */
    public static String login(String account) throws Exception {
        JSONObject user = user(account);
        JSONObject login = post("https://rm.retail.example/login", "login", account,
                "pwd", user.getString("password"), "user_type", user.getString("user_type"),
                "shoppe_code", user.getString("shoppe_code"));
        // Any code other than 200 in the answer body fails, with that body in the message.
        if (login.getIntValue("code") != 200) {
            throw new IllegalStateException("login of " + account + ": " + login);
        }
        String token = login.getJSONObject("user").getString("token");
        // The grant request uses the token from the login answer, so it must follow a successful
        // login.
        JSONObject grant = post("https://rm.retail.example/grant", "login_token", token);
        DCApplication app = DCApplication.getInstance();
        // Round-trips each answer through a JSON string to turn the fastjson objects into the
        // app's bean classes.
        app.setEntity(JSON.parseObject(login.toJSONString(), LoginBean.class));
        app.setGrant(JSON.parseObject(grant.toJSONString(), GrantBean.class));
        app.setRoutes(null);
        return token;
    }

    /** Runs the main looper until done holds (answers arrive on worker threads); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // done is checked first, so a condition that already holds returns after a single idle.
        // Otherwise each round idles and sleeps 10 ms, and the loop throws AssertionError after 10
        // s.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One final idle runs whatever the work that made done true posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects the printer queue to a paired printer, with Bluetooth on and its permissions granted. */
    public static void connectPrinter() {
        // Permissions and the enabled adapter are set before tryConnect, which gets a fixed
        // address and null. A false return fails at once; otherwise the wait lasts until isConnect
        // reports true or 10 s pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        if (!BtPrintManager.getQueue().tryConnect("00:11:22:33:44:55", null)) {
            throw new AssertionError("the printer queue refused to connect");
        }
        await(BtPrintManager.getQueue()::isConnect);
    }

    public static void awaitPrinted(String text) throws Exception {
        // Waits for the text with no further condition.
        awaitPrinted(text, () -> true);
    }

    /** Waits until the connected printer has received text as GBK bytes and done holds, reading all that reaches it. */
    public static void awaitPrinted(String text, BooleanSupplier done) throws Exception {
        // The socket is a private field of BtPrintManager and is read from the queue instance, so
        // connectPrinter must have run first.
        Field socket = BtPrintManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        // The shadow socket's sink reads back what the app wrote to the socket's output stream.
        InputStream printed = shadowOf((BluetoothSocket) socket.get(BtPrintManager.getQueue())).getOutputStreamSink();
        // Turns the GBK bytes into one char per byte through ISO-8859-1. This matches the loop
        // below, which appends each byte it reads as one char, so indexOf finds the bytes in
        // order.
        String wanted = new String(text.getBytes("GBK"), StandardCharsets.ISO_8859_1);
        StringBuilder out = new StringBuilder();
        await(() -> {
            try {
                // Drains only what is available, so read does not block the polling loop.
                while (printed.available() > 0) {
                    out.append((char) printed.read());
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // the pipe's writer waits up to a second for room unless woken
            synchronized (printed) {
                printed.notifyAll();
            }
            // Both the caller's condition and the text must hold; text that arrives over several
            // rounds is still found, because out keeps growing.
            return done.getAsBoolean() && out.indexOf(wanted) >= 0;
        });
    }
}
