/*
 * Backend stand-in: my set meal (package detail and its comments), the custom share texts, the
 * VIP's free activities, an agent's customers and the user's learning records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SetMealRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/api/product/package/myself/{id}", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject pack = find(b.array("packages"), "id", r.vars.get("id"));
            if (pack == null || !pack.getAsJsonArray("buyers").contains(new JsonPrimitive(uid))) {
                throw new Backend.Failure(404, "套餐不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"title", "cover", "is_share"}) data.add(key, pack.get(key));
            // A package without items answers without ads_info.
            if (pack.has("items")) {
                JsonObject adsInfo = new JsonObject();
                adsInfo.add("ads_info", pack.get("items"));
                data.add("ads_info", adsInfo);
            }
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/product/package/comment/index/{id}", r -> {
            List<JsonElement> comments = new ArrayList<>();
            for (JsonElement e : b.array("package_comments")) {
                if (e.getAsJsonObject().get("package_id").getAsString().equals(r.vars.get("id"))) comments.add(e);
            }
            return Backend.ok(paged(comments, r));
        });
        b.on("GET", "/api/api/vip/free/activity", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.array("activities")) {
                if (e.getAsJsonObject().get("vip_free").getAsBoolean()) list.add(e);
            }
            return Backend.ok(list);
        });
        b.on("GET", "/api/api/agent/customer", r -> {
            String uid = r.user().get("uid").getAsString();
            String keyword = r.param("keyword");
            String isBuy = r.param("is_buy");
            List<JsonElement> customers = new ArrayList<>();
            for (JsonElement e : b.array("customers")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("agent_uid").getAsString().equals(uid)) continue;
                if (!isBuy.isEmpty() && !c.get("is_buy").getAsString().equals(isBuy)) continue;
                if (!keyword.isEmpty() && !c.get("nickname").getAsString().contains(keyword)
                        && !c.get("mobile").getAsString().contains(keyword)) continue;
                customers.add(c);
            }
            return Backend.ok(paged(customers, r));
        });
        b.on("GET", "/api/api/learn/records/classify", r -> Backend.ok(b.array("records_classify")));
        b.on("GET", "/api/api/learn/records", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonElement> records = new ArrayList<>();
            for (JsonElement e : b.array("learn_records")) {
                JsonObject rec = e.getAsJsonObject();
                if (!rec.get("uid").getAsString().equals(uid)) continue;
                if (!r.param("classify_id").isEmpty() && !rec.get("classify_id").getAsString().equals(r.param("classify_id"))) continue;
                if (!r.param("status").isEmpty() && !rec.get("status").getAsString().equals(r.param("status"))) continue;
                records.add(rec);
            }
            Comparator<JsonElement> byTime = Comparator.comparing(e -> e.getAsJsonObject().get("learn_time").getAsString());
            records.sort(r.param("sort").equals("asc") ? byTime : byTime.reversed());
            return Backend.ok(paged(records, r));
        });
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** {"last_page": n, "data": [one page]} from page and limit. */
    private static JsonObject paged(List<JsonElement> items, Backend.Request r) {
        int limit = r.intParam("limit", 10);
        JsonObject data = new JsonObject();
        data.addProperty("last_page", Math.max(1, (items.size() + limit - 1) / limit));
        data.add("data", Backend.page(items, r.intParam("page", 1), limit));
        return data;
    }
}
