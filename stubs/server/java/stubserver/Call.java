/*
 * Turns one HttpExchange into the request view that handlers read. read() copies the method, path,
 * raw query and headers, then fills params: first from the body (multipart chosen by content-type,
 * JSON when the trimmed text starts with "{", otherwise a form), then from the query string, so a
 * query value replaces a body value of the same name. The login token is then looked up in params,
 * headers and the JSON body, and the session is whatever sessions.valid returns for it.
 * sessionError() uses the same token to pick its failure code.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as a handler sees it: host, path, headers, the parameters of the body (form,
 * JSON or multipart, told apart by the body itself), the login token and its session.
 */
public class Call {

    private String method;
    private String host;
    private String path;
    private String query;
    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private byte[] body;
    private JSONObject json;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private String token;
    private Sessions sessions;
    private Sessions.Session session;

    /**
     * Order matters: params must be complete before the token lookup, and the token must be known
     * before sessions.valid is asked.
     */
    static Call read(HttpExchange exchange, Sessions sessions) throws IOException {
        Call c = new Call();
        c.sessions = sessions;
        c.method = exchange.getRequestMethod();
        c.path = exchange.getRequestURI().getPath();
        c.query = exchange.getRequestURI().getRawQuery();
        // Only the first value of each header is kept, under a lower-cased key; header()
        // lower-cases its argument to match.
        for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                c.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        String host = c.header("host");
        // Drops a trailing port, so "localhost:8080" becomes "localhost"; a missing Host header
        // gives "".
        c.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        c.body = exchange.getRequestBody().readAllBytes();
        c.parseBody();
        if (c.query != null) {
            c.parseForm(c.query);
        }
        c.token = c.param("login_token");
        // Fallback order is login_token parameter, then loginToken header, then the loginToken
        // field of a JSON body; an empty value counts as missing at each step.
        if (isEmpty(c.token)) {
            c.token = c.header("loginToken");
        }
        if (isEmpty(c.token) && c.json != null) {
            c.token = c.json.getString("loginToken");
        }
        c.session = sessions.valid(c.token);
        return c;
    }

    private void parseBody() {
        // The trimmed text is only used to sniff JSON or form data; the multipart branch reads the
        // untouched body bytes.
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = header("content-type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).trim());
        } else if (text.startsWith("{")) {
            json = JSON.parseObject(text);
            // JSON values keep their JSON types in params; param() turns them into text with
            // String.valueOf.
            params.putAll(json);
        } else if (!text.isEmpty()) {
            parseForm(text);
        }
    }

    /**
     * A pair without "=" gets "" as its value, empty pairs such as the one in "a=1&&b=2" are
     * skipped, and a repeated key keeps its last value.
     */
    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = StubServer.decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : StubServer.decode(pair.substring(eq + 1)));
        }
    }

    /**
     * Each part sits between "--boundary" markers. Its headers end at the first CRLFCRLF, and its
     * data ends two bytes before the next marker, which drops the CRLF in front of it. For
     * example, in "--b\r\n...name=\"x\"\r\n\r\nhi\r\n--b--" the part x gets "hi", and the loop
     * then stops at "--b--".
     */
    private void parseMultipart(String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            // A marker followed by "--" is the closing one, so parsing ends there.
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A header block that runs past the next marker stops the parse; parts read so far are
            // kept.
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                // Math.max keeps the range non-negative when a part's data is shorter than its
                // trailing CRLF. File parts stay raw bytes, and other parts become UTF-8 text.
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                if (head.contains("filename=")) {
                    params.put(m.group(1), data);
                } else {
                    params.put(m.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /**
     * A plain byte-by-byte search. It gives -1 when the pattern does not occur, including when the
     * pattern is longer than the data and the loop never runs.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public byte[] body() {
        return body;
    }

    /** The JSON body, or null for a form or multipart body. */
    public JSONObject json() {
        return json;
    }

    public Map<String, Object> params() {
        return params;
    }

    /** A parameter as text (form value, JSON field, multipart text part), or null. */
    public String param(String name) {
        Object v = params.get(name);
        if (v == null) {
            return null;
        }
        // A file part is not text, so it reads as null here; file() gives its bytes instead.
        return v instanceof byte[] ? null : String.valueOf(v);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        // An empty value falls back too, not only a missing one.
        return isEmpty(v) ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        try {
            // The value is trimmed before parsing, so " 12 " gives 12, while "1.5" or an
            // out-of-range number gives the fallback.
            return isEmpty(v) ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public byte[] file(String name) {
        Object v = params.get(name);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    public String token() {
        return token;
    }

    /** The valid session of the token, or null. */
    public Sessions.Session session() {
        return session;
    }

    /** The logged-in user (a row of data/login.json's users), or null. */
    public JSONObject user() {
        return session == null ? null : session.user;
    }

    public Sessions sessions() {
        return sessions;
    }

    /** The answer for a call without a valid session: 40003 if a newer login replaced it, else 10003. */
    public JSONObject sessionError() {
        // This check runs on the raw token even when it is null or empty.
        if (sessions.isReplaced(token)) {
            return Reply.fail(40003, "您的账号已在其他设备登录，请重新登录");
        }
        return Reply.fail(10003, "登录已过期，请重新登录");
    }
}
