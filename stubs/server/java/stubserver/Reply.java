package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Builders for answers: fields besides code and message go into the envelope as they are. */
public class Reply {

    public static JSONObject ok() {
        return new JSONObject(true);
    }

    public static JSONObject data(Object data) {
        JSONObject o = ok();
        o.put("data", data);
        return o;
    }

    /** A 200 answer with a message to show. */
    public static JSONObject ok(String message) {
        return fail(200, message);
    }

    /** An answer with another code than 200 (or 200 with a message). */
    public static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /**
     * One page of items (pageIndex from 1) under "data", with
     * pagination{has_next, page_index, page_size, total}.
     */
    public static JSONObject page(List<?> items, int pageIndex, int pageSize) {
        JSONObject o = data(slice(items, pageIndex, pageSize));
        JSONObject p = new JSONObject(true);
        p.put("has_next", pageIndex * pageSize < items.size() ? 1 : 0);
        p.put("page_index", pageIndex);
        p.put("page_size", pageSize);
        p.put("total", items.size());
        o.put("pagination", p);
        return o;
    }

    public static JSONArray slice(List<?> items, int pageIndex, int pageSize) {
        JSONArray page = new JSONArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
