package stubserver.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Call;
import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * Messages (data/message.json): the messages meant for the user (users holds "all" or user ids),
 * newest first, with the user's state (0 unread, 1 read; deleted ones left out) kept under
 * states; paging from index 0; the push setting of each user under push; the messages' pictures.
 */
public class MessageArea implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/mess", this::list);
        server.route("/mess/update", this::update);
        server.route("/mess/set", this::set);
        server.raw("/img/msg/", "image/png", GoodsArea::picture);
    }

    static JSONObject states(String userId) {
        JSONObject all = Data.get("message").getJSONObject("states");
        JSONObject mine = all.getJSONObject(userId);
        if (mine == null) {
            mine = new JSONObject();
            all.put(userId, mine);
        }
        return mine;
    }

    static List<JSONObject> visible(String userId) {
        JSONObject states = states(userId);
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray messages = Data.get("message").getJSONArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            JSONArray users = m.getJSONArray("users");
            int state = states.getIntValue(m.getString("id"));
            if ((users.contains("all") || users.contains(userId)) && state != 2) {
                list.add(m);
            }
        }
        list.sort((a, b) -> b.getString("datetime").compareTo(a.getString("datetime")));
        return list;
    }

    // form: page_index (from 0), page_size
    JSONObject list(Call call) {
        String userId = call.user().getString("user_id");
        JSONObject states = states(userId);
        List<Object> items = new ArrayList<Object>();
        for (JSONObject m : visible(userId)) {
            JSONObject item = new JSONObject(true);
            for (String key : m.keySet()) {
                if (!"users".equals(key)) {
                    item.put(key, m.get(key));
                }
            }
            item.put("status", states.getIntValue(m.getString("id")));
            items.add(item);
        }
        int size = call.intParam("page_size", Data.get("message").getIntValue("page_size"));
        JSONObject o = Reply.page(items, call.intParam("page_index", 0) + 1, size);
        o.getJSONObject("pagination").put("page_index", call.intParam("page_index", 0));
        return o;
    }

    // form: id ("" for every message), status (1 read, 2 deleted)
    JSONObject update(Call call) {
        String userId = call.user().getString("user_id");
        int status = call.intParam("status", 1);
        if (status != 1 && status != 2) {
            return Reply.fail(201, "状态错误");
        }
        String id = call.param("id", "");
        JSONObject states = states(userId);
        boolean found = false;
        for (JSONObject m : visible(userId)) {
            if (id.isEmpty() || id.equals(m.getString("id"))) {
                states.put(m.getString("id"), status);
                found = true;
            }
        }
        if (!found && !id.isEmpty()) {
            return Reply.fail(201, "消息不存在");
        }
        return Reply.ok();
    }

    // form: push (1 on, 0 off)
    JSONObject set(Call call) {
        int push = call.intParam("push", -1);
        if (push != 0 && push != 1) {
            return Reply.fail(201, "参数错误");
        }
        Data.get("message").getJSONObject("push").put(call.user().getString("user_id"), push);
        return Reply.ok(push == 1 ? "已开启消息推送" : "已关闭消息推送");
    }
}
