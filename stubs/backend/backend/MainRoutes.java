/*
 * Backend stand-in: the mechanism's info, its settings, the visit log, unread messages and logout.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MainRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/api/mechanism/info", r -> {
            JsonObject m = b.data.getAsJsonObject("mechanism");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"name", "logo", "slogan", "domain"}) info.add(key, m.get(key));
            return Backend.ok(info);
        });
        b.on("GET", "/v1/mechanisms/pos/{id}", r -> {
            JsonObject pos = new JsonObject();
            pos.add("has_pos", mechanism(b, r.vars.get("id")).get("has_pos"));
            return Backend.ok(pos);
        });
        b.on("GET", "/v2/agent-configs/version/{id}", r -> {
            JsonObject version = new JsonObject();
            version.add("agent_equity_style", mechanism(b, r.vars.get("id")).get("agent_equity_style"));
            return Backend.ok(version);
        });
        b.on("POST", "/api/api/visit/log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("content", r.param("content"));
            b.array("visit_logs").add(log);
            return Backend.ok(new JsonObject());
        });
        b.on("GET", "/v1/ucentor/messages/unread", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonArray unread = new JsonArray();
            for (JsonElement e : b.array("messages")) {
                JsonObject message = e.getAsJsonObject();
                if (message.get("uid").getAsString().equals(uid) && !message.get("read").getAsBoolean()) unread.add(message);
            }
            return Backend.ok(unread);
        });
        b.on("POST", "/v1/ucentor/users/logout", r -> {
            r.user();
            b.sessions.remove(r.token);
            return Backend.ok(new JsonObject());
        });
    }

    private static JsonObject mechanism(Backend b, String id) {
        JsonObject m = b.data.getAsJsonObject("mechanism");
        if (!m.get("id").getAsString().equals(id)) throw new Backend.Failure(404, "机构不存在");
        return m;
    }
}
