package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login tokens. A token is valid until it expires (expire, or its age passes the user's
 * token_ttl seconds); a newer login of the same user replaces it (then 40003).
 */
public class Sessions {

    public static class Session {
        public final String token;
        public final JSONObject user;
        public final long issued = System.currentTimeMillis();
        volatile boolean expired;
        volatile boolean replaced;

        Session(String token, JSONObject user) {
            this.token = token;
            this.user = user;
        }
    }

    private final Map<String, Session> byToken = new ConcurrentHashMap<String, Session>();

    public synchronized Session create(JSONObject user) {
        for (Session s : byToken.values()) {
            if (s.user.getString("user_id").equals(user.getString("user_id"))) {
                s.replaced = true;
            }
        }
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), user);
        byToken.put(s.token, s);
        return s;
    }

    public Session find(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** The session of a token, if it is still valid. */
    public Session valid(String token) {
        Session s = find(token);
        if (s == null || s.expired || s.replaced) {
            return null;
        }
        long ttl = s.user.getLongValue("token_ttl");
        if (ttl > 0 && System.currentTimeMillis() - s.issued > ttl * 1000) {
            return null;
        }
        return s;
    }

    public boolean isReplaced(String token) {
        Session s = find(token);
        return s != null && s.replaced;
    }

    public void expire(String token) {
        Session s = find(token);
        if (s != null) {
            s.expired = true;
        }
    }

    public void end(String token) {
        byToken.remove(token);
    }

    public void clear() {
        byToken.clear();
    }
}
