/*
 * Serves HTML pages: register binds page to each path in the web data and message to the /msg/
 * prefix. page matches path and host, fills {area.key} placeholders from data files and renders
 * title and paragraphs; message matches an https URL built from host and path against each
 * message's detail field. Unmatched requests give null.
 */
package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import stubserver.Call;
import stubserver.Data;
import stubserver.StubServer;

/**
 * The static web pages the app links to (data/web.json: host, path, title, paragraphs; a
 * paragraph may name a value of another data file as {area.key}) and the message detail pages
 * (/msg/&lt;id&gt;.html, from the messages of data/message.json), rendered as HTML.
 */
public class WebArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        JSONArray pages = Data.get("web").getJSONArray("pages");
        for (int i = 0; i < pages.size(); i++) {
            server.raw(pages.getJSONObject(i).getString("path"), "text/html; charset=UTF-8", this::page);
        }
        server.raw("/msg/", "text/html; charset=UTF-8", this::message);
    }

    byte[] page(Call call) {
        JSONArray pages = Data.get("web").getJSONArray("pages");
        for (int i = 0; i < pages.size(); i++) {
            JSONObject p = pages.getJSONObject(i);
            if (p.getString("path").equals(call.path()) && p.getString("host").equals(call.host())) {
                JSONArray body = p.getJSONArray("body");
                String[] lines = new String[body.size()];
                for (int j = 0; j < lines.length; j++) {
                    lines[j] = fill(body.getString(j));
                }
                return html(p.getString("title"), lines);
            }
        }
        return null;
    }

    byte[] message(Call call) {
        JSONArray messages;
        try {
            messages = Data.get("message").getJSONArray("messages");
        } catch (IllegalStateException e) {
            return null;
        }
        String url = "https://" + call.host() + call.path();
        for (int i = 0; messages != null && i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (url.equals(m.getString("detail"))) {
                return html(m.getString("name"), m.getString("datetime"), m.getString("content"));
            }
        }
        return null;
    }

    /** Replaces {area.key.key} with that value of data/area.json. */
    static String fill(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\.([\\w.]+)\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object v = Data.get(m.group(1));
            for (String key : m.group(2).split("\\.")) {
                v = v instanceof JSONObject ? ((JSONObject) v).get(key) : null;
            }
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(String.valueOf(v)));
        }
        m.appendTail(out);
        return out.toString();
    }

    static byte[] html(String title, String... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String p : paragraphs) {
            sb.append("<p>").append(escape(p)).append("</p>");
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
