package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * Authorisation codes (data/permission.json): a code per user, valid code_ttl_seconds; the
 * status query hands out the next code once the shown one has been used or has run out; a
 * self-checkout device uses a code through /authcode/use, which adds to the user's log; the log
 * pages newest first.
 */
public class PermissionArea implements StubServer.Area {

    static class Code {
        final String userId;
        final long issued = System.currentTimeMillis();
        volatile boolean used;

        Code(String userId) {
            this.userId = userId;
        }
    }

    static final Map<String, Code> codes = new ConcurrentHashMap<String, Code>();
    static final Random random = new Random();

    @Override
    public void register(StubServer server) {
        server.route("/authcode/selfcheck/qrcode", call -> Reply.data(newCode(call.user().getString("user_id"))));
        server.route("/authcode/selfcheck/status", this::status);
        server.route("/authcode/log", this::log);
        server.open("/authcode/use", this::use);
    }

    @Override
    public void reset() {
        codes.clear();
    }

    /** The code a user's screen shows now, as a device would scan it (null if none). */
    public static String currentCode(String userId) {
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            if (e.getValue().userId.equals(userId)) {
                return e.getKey();
            }
        }
        return null;
    }

    static String newCode(String userId) {
        codes.values().removeIf(c -> c.userId.equals(userId));
        String code = "AUTH" + userId + String.format("%08d", random.nextInt(100000000));
        codes.put(code, new Code(userId));
        return code;
    }

    // form: qrcode (the code shown)
    JSONObject status(Call call) {
        String userId = call.user().getString("user_id");
        Code code = codes.get(call.param("qrcode", ""));
        if (code == null || !code.userId.equals(userId)) {
            return Reply.fail(201, "授权码无效，请刷新");
        }
        long ttl = Data.get("permission").getLongValue("code_ttl_seconds") * 1000;
        if (code.used || System.currentTimeMillis() - code.issued > ttl) {
            return Reply.data(newCode(userId));
        }
        return Reply.data("");
    }

    // form: page_number (from 1)
    JSONObject log(Call call) {
        String userId = call.user().getString("user_id");
        List<Object> mine = new ArrayList<Object>();
        JSONArray logs = Data.get("permission").getJSONArray("logs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JSONObject entry = logs.getJSONObject(i);
            if (userId.equals(entry.getString("user_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("orderNo", entry.getString("orderNo"));
                item.put("deviceName", entry.getString("deviceName"));
                item.put("status", entry.getString("status"));
                item.put("authDateFormatStr", entry.getString("authDate"));
                mine.add(item);
            }
        }
        int page = Math.max(1, call.intParam("page_number", 1));
        int size = Data.get("permission").getIntValue("page_size");
        JSONObject o = Reply.ok();
        o.put("list", Reply.slice(mine, page, size));
        o.put("pageNum", page);
        o.put("hasNext", page * size < mine.size() ? 1 : 0);
        return o;
    }

    // a self-checkout device: form qrcode, orderNo, deviceName
    JSONObject use(Call call) {
        Code code = codes.get(call.param("qrcode", ""));
        long ttl = Data.get("permission").getLongValue("code_ttl_seconds") * 1000;
        boolean ok = code != null && !code.used && System.currentTimeMillis() - code.issued <= ttl;
        if (code == null) {
            return Reply.fail(201, "授权码无效");
        }
        code.used = true;
        JSONObject entry = new JSONObject(true);
        entry.put("user_id", code.userId);
        entry.put("orderNo", call.param("orderNo", ""));
        entry.put("deviceName", call.param("deviceName", ""));
        entry.put("status", ok ? "1" : "2");
        entry.put("authDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Data.get("permission").getJSONArray("logs").add(entry);
        return ok ? Reply.ok("授权成功") : Reply.fail(201, "授权码已失效");
    }
}
