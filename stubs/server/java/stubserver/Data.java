package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data files, stubs/server/data/&lt;area&gt;.json, read on first use. Handlers and tests may
 * change the loaded copy; reset() drops every change.
 */
public class Data {

    private static final Map<String, JSONObject> loaded = new ConcurrentHashMap<String, JSONObject>();

    public static JSONObject get(String area) {
        JSONObject data = loaded.get(area);
        if (data == null) {
            File file = new File(System.getProperty("stub.data", "stubs/server/data"), area + ".json");
            try {
                data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"),
                        Feature.OrderedField);
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + file, e);
            }
            loaded.put(area, data);
        }
        return data;
    }

    /** The first object of data[list] whose key equals value, or null. */
    public static JSONObject find(String area, String list, String key, Object value) {
        JSONArray items = get(area).getJSONArray(list);
        if (items == null || value == null) {
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The objects of data[list], in order. */
    public static List<JSONObject> list(String area, String list) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray all = get(area).getJSONArray(list);
        for (int i = 0; i < all.size(); i++) {
            items.add(all.getJSONObject(i));
        }
        return items;
    }

    public static void reset() {
        loaded.clear();
    }
}
