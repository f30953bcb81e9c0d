package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.Sessions;
import stubserver.StubServer;

/**
 * Login and session (data/login.json): login (password, slider captcha, SMS code, forced new
 * password), grant (routes of the user's roles), captcha check and images, SMS code, password
 * change, logout; the version data of every answer (release update prompt, hot-fix patch) and
 * the patch file.
 */
public class LoginArea implements StubServer.Area {

    /** Width and height of the captcha background; the piece is PIECE pixels square. */
    static final int W = 280, H = 160, PIECE = 40;
    /** How far from the right answer a slide may land, as a fraction of the width. */
    static final float TOLERANCE = 0.04f;

    /** vtoken to its captcha: answer fraction and, once solved, the value sent. */
    static final Map<String, float[]> captchas = new ConcurrentHashMap<String, float[]>();
    static final Map<String, String> solved = new ConcurrentHashMap<String, String>();
    /** user_id to the last SMS code sent. */
    static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** account to failed password count. */
    static final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
    static final Random random = new Random();

    @Override
    public void register(StubServer server) {
        server.open("/login", this::login);
        server.open("/login2", this::setPasswordLogin);
        server.route("/grant", this::grant);
        server.open("/api/v1/verify-code/jigsaw/check", this::captcha);
        server.raw("/api/v1/verify-code/jigsaw/image/", "image/png", this::captchaImage);
        server.open("/sms/code", this::smsCode);
        server.route("/password/modify", this::modifyPassword);
        server.route("/logout", this::logout);
        server.raw("/patch/", "application/java-archive", call -> patchJar(patchNo(call.path())));
        server.envelope(this::version);
    }

    /** Forgets captchas, SMS codes and failure counts (with StubServer.reset). */
    @Override
    public void reset() {
        captchas.clear();
        solved.clear();
        smsCodes.clear();
        failures.clear();
    }

    /** The last SMS code sent to a user, as the phone would show it. */
    public static String lastSmsCode(String userId) {
        return smsCodes.get(userId);
    }

    /** The answer (fraction of the width) of a captcha, as a person would see it. */
    public static float captchaAnswer(String vtoken) {
        return captchas.get(vtoken)[0];
    }

    /** The vtoken of the captcha open now, as the screen shows it (null if none). */
    public static String openCaptcha() {
        return captchas.isEmpty() ? null : captchas.keySet().iterator().next();
    }

    static JSONObject user(String key, String value) {
        return Data.find("login", "users", key, value);
    }

    // form: login, pwd, user_type, shoppe_code, captcha, vtoken, sms_code
    JSONObject login(Call call) {
        String account = call.param("login", "");
        JSONObject user = user("account", account);
        if (user == null || !user.getString("password").equals(call.param("pwd"))
                || !user.getString("user_type").equals(call.param("user_type"))
                || ("2".equals(user.getString("user_type"))
                && !user.getString("shoppe_code").equalsIgnoreCase(call.param("shoppe_code", "")))) {
            if (user != null) {
                failures.merge(account, 1, Integer::sum);
            }
            return Reply.fail(40001, "账号或密码错误");
        }
        int failed = failures.getOrDefault(account, 0);
        boolean captchaDue = user.getBooleanValue("captcha")
                || failed >= Data.get("login").getIntValue("captcha_after_failures");
        if (captchaDue) {
            String vtoken = call.param("vtoken", "");
            String value = solved.remove(vtoken);
            if (value == null || !value.equals(call.param("captcha"))) {
                JSONObject o = Reply.fail(failed > 0 && !user.getBooleanValue("captcha") ? 40006 : 40002,
                        "请完成滑块验证");
                o.put("vtoken", newCaptcha());
                return o;
            }
        }
        if (user.getBooleanValue("sms")) {
            String code = call.param("sms_code", "");
            if (code.isEmpty() || !code.equals(smsCodes.get(user.getString("user_id")))) {
                JSONObject o = Reply.fail(code.isEmpty() ? 40004 : 40005,
                        code.isEmpty() ? "为了您的账号安全，请输入短信验证码" : "短信验证码错误，请重新输入");
                o.put("mobile", user.getString("mobile"));
                o.put("user_id", user.getString("user_id"));
                return o;
            }
            smsCodes.remove(user.getString("user_id"));
        }
        if (user.getBooleanValue("must_change_password")) {
            JSONObject o = Reply.fail(40007, "首次登录请设置新密码");
            o.put("mobile", user.getString("mobile"));
            o.put("user_id", user.getString("user_id"));
            return o;
        }
        failures.remove(account);
        return loggedIn(call, user);
    }

    // form: password (new), sms_code, user_id: sets the new password and logs in
    JSONObject setPasswordLogin(Call call) {
        JSONObject user = user("user_id", call.param("user_id"));
        if (user == null) {
            return Reply.fail(40001, "用户不存在");
        }
        String code = call.param("sms_code", "");
        if (code.isEmpty() || !code.equals(smsCodes.get(user.getString("user_id")))) {
            return Reply.fail(40005, "短信验证码错误，请重新输入");
        }
        String password = call.param("password", "");
        if (password.length() < 6) {
            return Reply.fail(201, "密码至少6位");
        }
        smsCodes.remove(user.getString("user_id"));
        user.put("password", password);
        user.remove("must_change_password");
        return loggedIn(call, user);
    }

    JSONObject loggedIn(Call call, JSONObject user) {
        Sessions.Session session = call.sessions().create(user);
        JSONObject u = new JSONObject(true);
        for (String key : new String[]{"user_id", "user_type", "username", "realname", "mobile", "avatar",
                "store_id", "store_name", "shoppe_code", "shoppe_name", "merchant_id"}) {
            u.put(key, user.getString(key));
        }
        u.put("token", session.token);
        JSONObject o = Reply.ok();
        o.put("message", "登录成功");
        o.put("user", u);
        return o;
    }

    JSONObject grant(Call call) {
        JSONArray routes = new JSONArray();
        JSONObject roles = Data.get("login").getJSONObject("roles");
        for (Object role : call.user().getJSONArray("roles")) {
            for (Object route : roles.getJSONArray(String.valueOf(role))) {
                if (!routes.contains(route)) {
                    routes.add(route);
                }
            }
        }
        JSONObject o = Reply.ok();
        o.put("routes", routes);
        return o;
    }

    String newCaptcha() {
        String vtoken = UUID.randomUUID().toString().replace("-", "");
        // the piece lands somewhere in the right three quarters of the picture
        float answer = (W / 4f + random.nextInt(W * 3 / 4 - PIECE)) / W;
        captchas.put(vtoken, new float[]{answer});
        return vtoken;
    }

    // form: captcha (slide as a fraction of the width; "0" asks for a new picture), vtoken
    JSONObject captcha(Call call) {
        String vtoken = call.param("vtoken", "");
        float[] c = captchas.get(vtoken);
        String value = call.param("captcha", "0");
        float slide;
        try {
            slide = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            slide = 0;
        }
        if (c != null && !"0".equals(value) && Math.abs(slide - c[0]) <= TOLERANCE) {
            captchas.remove(vtoken);
            solved.put(vtoken, value);
            return Reply.ok();
        }
        captchas.remove(vtoken);
        JSONObject o = Reply.fail(201, "0".equals(value) ? "已刷新" : "验证失败，请重试");
        o.put("vtoken", newCaptcha());
        return o;
    }

    // GET .../image/bg/<vtoken>.png and .../image/slide/<vtoken>.png
    byte[] captchaImage(Call call) throws Exception {
        String[] parts = call.path().split("/");
        String vtoken = parts[parts.length - 1].replace(".png", "");
        float[] c = captchas.get(vtoken);
        if (c == null) {
            return null;
        }
        int x = Math.round(c[0] * W), y = (H - PIECE) / 2;
        boolean slide = "slide".equals(parts[parts.length - 2]);
        BufferedImage img = new BufferedImage(slide ? PIECE : W, slide ? PIECE : H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        if (slide) {
            g.setColor(new Color(0xF5A623));
            g.fillRect(0, 0, PIECE, PIECE);
        } else {
            g.setColor(new Color(0x4A90E2));
            g.fillRect(0, 0, W, H);
            g.setColor(new Color(0x1C3F6E));
            g.fillRect(x, y, PIECE, PIECE);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // form: user_id
    JSONObject smsCode(Call call) {
        JSONObject user = user("user_id", call.param("user_id"));
        if (user == null) {
            return Reply.fail(201, "用户不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(user.getString("user_id"), code);
        String mobile = user.getString("mobile");
        return Reply.ok("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    // form: password (new), sms_code; the logged-in user's password, then the session ends
    JSONObject modifyPassword(Call call) {
        JSONObject user = call.user();
        String code = call.param("sms_code", "");
        if (code.isEmpty() || !code.equals(smsCodes.get(user.getString("user_id")))) {
            return Reply.fail(201, "短信验证码错误，请重新输入");
        }
        String password = call.param("password", "");
        if (password.length() < 6) {
            return Reply.fail(201, "密码至少6位");
        }
        smsCodes.remove(user.getString("user_id"));
        user.put("password", password);
        call.sessions().end(call.token());
        return Reply.ok("密码修改成功，请重新登录");
    }

    JSONObject logout(Call call) {
        call.sessions().end(call.token());
        return Reply.ok("已退出登录");
    }

    /**
     * The version node: the release's update prompt when update_type is not 0, and the patch
     * when one is set and the app hasn't applied it yet (header HTTP-PATCHNO).
     */
    void version(Call call, JSONObject answer) {
        JSONObject data = Data.get("login");
        JSONObject release = data.getJSONObject("release");
        JSONObject patch = data.getJSONObject("patch");
        boolean update = release != null && release.getIntValue("update_type") != 0;
        boolean newPatch = patch != null && !patch.getString("patchNo").equals(call.header("HTTP-PATCHNO"));
        if (!update && !newPatch) {
            return;
        }
        JSONObject v = new JSONObject(true);
        v.put("update_type", update ? release.getIntValue("update_type") : 0);
        if (update) {
            v.put("message", release.getString("message"));
            v.put("ok_btn", release.getString("ok_btn"));
            v.put("cancel_btn", release.getString("cancel_btn"));
            v.put("android_app_url", release.getString("android_app_url"));
        }
        if (newPatch) {
            JSONObject p = new JSONObject(true);
            String no = patch.getString("patchNo");
            p.put("patchNo", no);
            p.put("patchDesc", patch.getString("patchDesc"));
            p.put("versionNo", patch.getString("versionNo"));
            p.put("packUrl", "https://assets.retail.example/patch/" + no + ".jar");
            p.put("packMd5", md5(patchJar(no)));
            v.put("app_patch", p);
        }
        answer.put("version", v);
    }

    static String patchNo(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
    }

    /** The patch file of a patch number: a jar naming the patch (made the same way each time). */
    static byte[] patchJar(String patchNo) {
        JSONObject patch = Data.get("login").getJSONObject("patch");
        if (patch == null || !patchNo.equals(patch.getString("patchNo"))) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("META-INF/MANIFEST.MF");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("Manifest-Version: 1.0\nPatch-No: " + patchNo + "\n").getBytes("UTF-8"));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
