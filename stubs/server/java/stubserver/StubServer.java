package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stub backend: HTTPS on 127.0.0.1:443 for every host of stubs/server/hosts, with a
 * certificate for those names made at start with the JDK's keytool (under target/stub-server).
 * Routes come from the Area classes of package stubserver.area, each with its data file
 * stubs/server/data/&lt;name&gt;.json. Every answer is the envelope {code, message, timestamp,
 * version, ...payload}, HTTP 200.
 *
 * Run alone: mvn -B -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer
 * -Dexec.classpathScope=test (with the JVM settings of README.md's "Stub backend").
 */
public class StubServer {

    public static final String PASSWORD = "changeit";
    /** JVM-wide key under which the running HttpsServer is kept (one per JVM, whatever loader). */
    private static final String INSTANCE_KEY = "stubserver.instance";

    private static StubServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Sessions sessions = new Sessions();
    private final List<Envelope> envelopes = new ArrayList<Envelope>();
    private final List<Area> areas = new ArrayList<Area>();
    private HttpsServer server;

    /** A handler: the payload (and code/message when not 200) computed for one call. */
    public interface Handler {
        JSONObject handle(Call call) throws Exception;
    }

    /** Adds to every answer (e.g. version data) after the handler ran. */
    public interface Envelope {
        void decorate(Call call, JSONObject answer);
    }

    /** One area's routes; put the class in package stubserver.area. */
    public interface Area {
        void register(StubServer server);

        /** Drops what the area keeps besides its data file (StubServer.reset). */
        default void reset() {
        }
    }

    /** A route that answers raw bytes (images, files), GET or POST. */
    public interface RawHandler {
        byte[] handle(Call call) throws Exception;
    }

    private static class Route {
        boolean needsLogin;
        Handler handler;
        RawHandler raw;
        String contentType;
    }

    public static synchronized StubServer start() {
        // A test class of another Robolectric sandbox may have started its own server since.
        if (instance == null || System.getProperties().get(INSTANCE_KEY) != instance.server) {
            StubServer s = new StubServer();
            try {
                s.open();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            instance = s;
        }
        return instance;
    }

    public static StubServer get() {
        return start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    public Sessions sessions() {
        return sessions;
    }

    /** A route that needs a valid login token (else 10003). The path is the same on every host. */
    public void route(String path, Handler handler) {
        Route r = new Route();
        r.needsLogin = true;
        r.handler = handler;
        routes.put(path, r);
    }

    /** A route anyone may call. */
    public void open(String path, Handler handler) {
        Route r = new Route();
        r.handler = handler;
        routes.put(path, r);
    }

    /** A route under a path prefix answering raw bytes. */
    public void raw(String pathPrefix, String contentType, RawHandler handler) {
        Route r = new Route();
        r.raw = handler;
        r.contentType = contentType;
        routes.put(pathPrefix + "*", r);
    }

    public void envelope(Envelope envelope) {
        envelopes.add(envelope);
    }

    /** Puts every data file back as on disk and drops every session. */
    public void reset() {
        Data.reset();
        sessions.clear();
        for (Area area : areas) {
            area.reset();
        }
    }

    private void open() throws Exception {
        File dir = new File(System.getProperty("stub.target", "target/stub-server"));
        File keystore = Certificates.make(dir, Hosts.names());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // Another class loader of this JVM (a second Robolectric sandbox) may hold the port.
        Object old = System.getProperties().get(INSTANCE_KEY);
        if (old instanceof com.sun.net.httpserver.HttpServer) {
            ((com.sun.net.httpserver.HttpServer) old).stop(0);
        }
        int port = Integer.getInteger("stub.port", 443);
        HttpsServer https = null;
        for (int i = 0; https == null; i++) {
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (BindException e) {
                if (i > 20) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        loadAreas();
        https.start();
        server = https;
        System.getProperties().put(INSTANCE_KEY, https);
    }

    private void loadAreas() throws Exception {
        ClassLoader loader = StubServer.class.getClassLoader();
        Enumeration<URL> dirs = loader.getResources("stubserver/area");
        List<String> names = new ArrayList<String>();
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            String[] files = new File(url.toURI()).list();
            if (files == null) {
                continue;
            }
            for (String f : files) {
                if (f.endsWith(".class") && !f.contains("$")) {
                    names.add("stubserver.area." + f.substring(0, f.length() - 6));
                }
            }
        }
        java.util.Collections.sort(names);
        for (String name : names) {
            Class<?> c = loader.loadClass(name);
            if (Area.class.isAssignableFrom(c)) {
                Area area = (Area) c.getDeclaredConstructor().newInstance();
                area.register(this);
                areas.add(area);
            }
        }
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) {
            return r;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "application/json; charset=UTF-8";
        int status = 200;
        try {
            Call call = Call.read(exchange, sessions);
            Route route = find(call.path());
            if (route != null && route.raw != null) {
                out = route.raw.handle(call);
                type = route.contentType;
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                JSONObject answer;
                if (route == null) {
                    status = 404;
                    answer = Reply.fail(404, "no such method: " + call.path());
                } else if (route.needsLogin && call.session() == null) {
                    answer = call.sessionError();
                } else {
                    answer = route.handler.handle(call);
                    if (answer == null) {
                        answer = new JSONObject();
                    }
                }
                JSONObject envelope = new JSONObject(true);
                envelope.put("code", answer.containsKey("code") ? answer.get("code") : 200);
                envelope.put("message", answer.containsKey("message") ? answer.get("message") : "成功");
                envelope.put("timestamp", System.currentTimeMillis() / 1000);
                envelope.put("version", null);
                for (Map.Entry<String, Object> e : answer.entrySet()) {
                    if (!"code".equals(e.getKey()) && !"message".equals(e.getKey())) {
                        envelope.put(e.getKey(), e.getValue());
                    }
                }
                for (Envelope env : envelopes) {
                    env.decorate(call, envelope);
                }
                out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = JSON.toJSONString(Reply.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Host names of stubs/server/hosts. */
    static class Hosts {
        static List<String> names() throws IOException {
            File file = new File(System.getProperty("jdk.net.hosts.file", "stubs/server/hosts"));
            List<String> names = new ArrayList<String>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+");
                for (int i = 1; i < parts.length; i++) {
                    names.add(parts[i]);
                }
            }
            return names;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
