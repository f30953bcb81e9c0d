package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * The Mine tab (data/mine.json, users of data/login.json): the header and QR card (/my), the
 * personal info (/my/info), the waiting counts of the menu (/my/wait: open tasks of the user by
 * menu key), the image upload (/upload/image, kept in memory and served back under /avatar/) and
 * the avatar update (/my/avatar, only to an image uploaded before).
 */
public class MineArea implements StubServer.Area {

    /** assetsPath to the uploaded bytes. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

    @Override
    public void register(StubServer server) {
        server.route("/my", this::my);
        server.route("/my/info", this::info);
        server.route("/my/wait", this::waitCounts);
        server.route("/upload/image", this::upload);
        server.route("/my/avatar", this::avatar);
        server.raw("/avatar/", "image/jpeg", call -> uploads.get(call.path()));
    }

    @Override
    public void reset() {
        uploads.clear();
    }

    /** The image uploaded under an assets path, or null. */
    public static byte[] uploaded(String assetsPath) {
        return uploads.get(assetsPath);
    }

    static JSONObject profile(JSONObject user) {
        JSONObject p = Data.get("mine").getJSONObject("profiles").getJSONObject(user.getString("user_id"));
        return p == null ? new JSONObject() : p;
    }

    JSONObject my(Call call) {
        JSONObject user = call.user();
        JSONObject d = new JSONObject(true);
        d.put("realname", user.getString("realname"));
        d.put("avatar", user.getString("avatar"));
        d.put("store_name", user.getString("store_name"));
        d.put("shoppe_name", user.getString("shoppe_name"));
        String shoppe = user.getString("shoppe_code");
        // The QR card belongs to a counter: store staff have none.
        d.put("shopped_qrcode", shoppe == null || shoppe.isEmpty() ? "" : Data.get("mine").getString("shoppe_qrcode")
                .replace("{shoppe_code}", shoppe).replace("{user_id}", user.getString("user_id")));
        d.put("preferenceCode", profile(user).getString("preferenceCode"));
        return Reply.data(d);
    }

    JSONObject info(Call call) {
        JSONObject user = call.user();
        JSONObject p = profile(user);
        JSONObject d = new JSONObject(true);
        d.put("realname", user.getString("realname"));
        d.put("avatar", user.getString("avatar"));
        d.put("mobile", user.getString("mobile"));
        d.put("tel", p.getString("tel"));
        d.put("department", p.getString("department"));
        d.put("position", p.getString("position"));
        d.put("store_name", user.getString("store_name"));
        d.put("shoppe_name", user.getString("shoppe_name"));
        d.put("shoppe_jobcode", p.getString("shoppe_jobcode"));
        d.put("preferenceCode", p.getString("preferenceCode"));
        return Reply.data(d);
    }

    /** {menu key: open tasks of the user}. */
    JSONObject waitCounts(Call call) {
        String userId = call.user().getString("user_id");
        JSONObject counts = new JSONObject(true);
        JSONArray tasks = Data.get("mine").getJSONArray("tasks");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject t = tasks.getJSONObject(i);
            if (userId.equals(t.getString("user_id")) && !t.getBooleanValue("done")) {
                counts.put(t.getString("menu"), counts.getIntValue(t.getString("menu")) + 1);
            }
        }
        return Reply.data(counts);
    }

    /** Multipart "file": kept under /avatar/&lt;user&gt;-&lt;id&gt;.jpg; answers its name, path and URL. */
    JSONObject upload(Call call) {
        byte[] file = call.file("file");
        if (file == null || file.length == 0) {
            return Reply.fail(400, "请选择图片");
        }
        String name = call.user().getString("user_id") + "-" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
        String path = "/avatar/" + name;
        uploads.put(path, file);
        JSONObject o = Reply.ok();
        o.put("assetsName", name);
        o.put("assetsPath", path);
        o.put("assetsUrl", Data.get("mine").getString("assets_url") + path);
        return o;
    }

    /** Form assetsPath, avatar: the user's avatar becomes the uploaded image. */
    JSONObject avatar(Call call) {
        String path = call.param("assetsPath", "");
        String url = call.param("avatar", "");
        if (!uploads.containsKey(path) || !url.equals(Data.get("mine").getString("assets_url") + path)) {
            return Reply.fail(400, "头像图片不存在，请重新上传");
        }
        String userId = call.user().getString("user_id");
        call.user().put("avatar", url);
        JSONObject row = Data.find("login", "users", "user_id", userId);
        if (row != null) {
            row.put("avatar", url);
        }
        return Reply.ok("头像已更新");
    }
}
