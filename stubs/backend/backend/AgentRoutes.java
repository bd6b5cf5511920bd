/*
 * Backend stand-in: the agent partner area. Categories (agent configs), their equity sections
 * (study items, coupons, give-away quotas, share-profit categories and products, notes), the join
 * price, the agreement of a type and its signing, posters and copywriting, product coupons, unpaid batch
 * orders, a customer's orders, and the edition-2 equity lists.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AgentRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/api/agent/config_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.array("agent_configs")) {
                JsonObject config = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "agent_name", "is_user_defined", "zero_income_show"}) item.add(key, config.get(key));
                list.add(item);
            }
            return Backend.ok(list);
        });
        b.on("GET", "/api/api/agent/equity/list/{n}/{id}", r -> {
            String id = r.vars.get("id");
            JsonObject config = config(b, id);
            switch (r.vars.get("n")) {
                case "1":
                    return Backend.ok(metaPage(of(b, "agent_study", "agent_config_id", id), r));
                case "2":
                    return Backend.ok(strip(of(b, "agent_coupons", "agent_config_id", id)));
                case "3":
                    return Backend.ok(metaPage(of(b, "agent_quotas", "agent_config_id", id), r));
                case "4": {
                    List<JsonElement> products = new ArrayList<>();
                    String category = r.param("category_id");
                    for (JsonObject p : of(b, "agent_profit_products", "agent_config_id", id)) {
                        if (!p.get("product_type").getAsString().equals(r.param("product_type"))) continue;
                        if (!category.isEmpty() && !category.equals("0") && !p.get("category_id").getAsString().equals(category)) continue;
                        products.add(p);
                    }
                    int page = r.intParam("page", 1), limit = r.intParam("limit", 6);
                    JsonObject data = new JsonObject();
                    data.addProperty("current_page", page);
                    data.addProperty("last_page", Math.max(1, (products.size() + limit - 1) / limit));
                    data.add("data", Backend.page(products, page, limit));
                    return Backend.ok(data);
                }
                case "5": {
                    JsonObject user = optionalUser(b, r);
                    String held = user == null || !user.has("agent_config_id") ? "" : user.get("agent_config_id").getAsString();
                    JsonObject data = new JsonObject();
                    data.addProperty("is_current_agent", held.equals(id) ? "1" : "0");
                    if (held.equals(id)) data.add("agent_name", config.get("agent_name"));
                    JsonObject other = new JsonObject();
                    other.add("remarks", config.get("remarks"));
                    data.add("content_other", other);
                    data.add("user_defined_content", config.get("user_defined_content"));
                    return Backend.ok(data);
                }
                default:
                    throw new Backend.Failure(404, "not found");
            }
        });
        b.on("GET", "/api/api/goods/price/agent/{id}", r -> {
            JsonObject config = config(b, r.vars.get("id"));
            JsonObject user = optionalUser(b, r);
            double full = num(config, "full_price");
            double coupon = 0;
            double upgradePrice = 0;
            JsonArray upgrade = new JsonArray();
            if (user != null) {
                String uid = user.get("uid").getAsString();
                for (JsonObject received : of(b, "received_coupons", "uid", uid)) {
                    for (JsonObject c : of(b, "product_coupons", "id", received.get("coupon_id").getAsString())) {
                        if (c.get("product_type").getAsString().equals("agent") && c.get("product_id").getAsString().equals(r.vars.get("id"))
                                && full >= num(c, "full_price")) {
                            coupon = Math.max(coupon, num(c, "price"));
                        }
                    }
                }
                String held = user.has("agent_config_id") ? user.get("agent_config_id").getAsString() : "";
                if (!held.isEmpty() && !held.equals(r.vars.get("id"))) {
                    JsonObject owned = config(b, held);
                    upgradePrice = num(owned, "full_price");
                    JsonObject row = new JsonObject();
                    row.addProperty("type", "agent");
                    row.addProperty("desc", "已购" + owned.get("agent_name").getAsString() + "抵扣");
                    row.addProperty("price", money(upgradePrice));
                    upgrade.add(row);
                }
            }
            double discount = num(config, "max_discount_price");
            JsonObject data = new JsonObject();
            data.addProperty("full_price", money(full));
            data.addProperty("coupon_price", money(coupon));
            data.addProperty("max_discount_price", money(discount));
            data.addProperty("upgrade_price", money(upgradePrice));
            data.addProperty("true_price", money(Math.max(0, full - coupon - discount - upgradePrice)));
            data.add("upgrade", upgrade);
            return Backend.ok(data);
        });
        b.on("POST", "/api/api/protocols/sign", r -> {
            String uid = r.user().get("uid").getAsString();
            for (JsonElement id : JsonParser.parseString(r.param("content_ids")).getAsJsonArray()) {
                if (of(b, "protocols", "id", id.getAsString()).isEmpty()) return answer(404, "协议不存在");
                if (signed(b, uid, id.getAsString())) continue;
                JsonObject sign = new JsonObject();
                sign.addProperty("uid", uid);
                sign.addProperty("content_id", id.getAsString());
                b.array("signed_protocols").add(sign);
            }
            return answer(200, "签署成功");
        });
        b.on("GET", "/api/api/posters/agent/{id}", r -> {
            String id = r.vars.get("id");
            JsonObject data = new JsonObject();
            data.add("posters", asArray(of(b, "agent_posters", "agent_id", id)));
            data.add("copywriter", asArray(of(b, "agent_copywriters", "agent_id", id)));
            List<JsonObject> soft = of(b, "agent_softcopies", "agent_id", id);
            data.add("softcopy", soft.isEmpty() ? new JsonObject() : soft.get(0));
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/agent/helper/user-orders", r -> {
            JsonObject helper = optionalUser(b, r);
            JsonArray list = new JsonArray();
            for (JsonObject order : of(b, "agent_user_orders", "uid", r.param("uid"))) {
                JsonObject item = order.deepCopy();
                item.remove("helper_uid");
                item.addProperty("is_agent_helper", helper != null && order.get("helper_uid").getAsString().equals(helper.get("uid").getAsString()) ? 1 : 0);
                list.add(item);
            }
            return Backend.ok(list);
        });
        b.on("GET", "/api/api/share/custom/{type}/{id}", r -> {
            for (JsonObject share : of(b, "custom_shares", "id", r.vars.get("id"))) {
                if (share.get("type").getAsString().equals(r.vars.get("type"))) return Backend.ok(share);
            }
            return Backend.ok(new JsonObject());
        });
        b.on("GET", "/api/api/order/batch/underway", r -> {
            String uid = r.user().get("uid").getAsString();
            for (JsonObject order : of(b, "batch_orders", "uid", uid)) {
                if (order.get("product_type").getAsString().equals(r.param("product_type"))
                        && order.get("product_id").getAsString().equals(r.param("product_id")) && !order.get("paid").getAsBoolean()) {
                    return Backend.ok(order);
                }
            }
            throw new Backend.Failure(404, "没有进行中的分批订单");
        });
        b.on("GET", "/api/api/coupons/product", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : of(b, "product_coupons", "product_type", r.param("product_type"))) {
                if (c.get("product_id").getAsString().equals(r.param("product_id"))) list.add(c);
            }
            return Backend.ok(list);
        });
        b.on("POST", "/api/api/coupons/receive", r -> {
            String uid = r.user().get("uid").getAsString();
            if (of(b, "product_coupons", "id", r.param("coupon_id")).isEmpty()) return answer(404, "优惠券不存在");
            for (JsonObject received : of(b, "received_coupons", "uid", uid)) {
                if (received.get("coupon_id").getAsString().equals(r.param("coupon_id"))) return answer(400, "您已领取过该优惠券");
            }
            JsonObject received = new JsonObject();
            received.addProperty("uid", uid);
            received.addProperty("coupon_id", r.param("coupon_id"));
            b.array("received_coupons").add(received);
            return answer(200, "领取成功");
        });
        b.on("GET", "/api/api/agent/v2/my/equity", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject data = new JsonObject();
            data.add("give_events", asArray(of(b, "agent_give_events", "uid", uid)));
            data.add("self_events", asArray(of(b, "agent_self_events", "uid", uid)));
            data.add("share_teachers", b.array("agent_share_teachers"));
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/agent/v2/share-teachers", r -> Backend.ok(b.array("agent_share_teachers")));
    }

    /** The rows of a data-file array whose field equals value. */
    private static List<JsonObject> of(Backend b, String array, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.array(array)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) rows.add(row);
        }
        return rows;
    }

    private static JsonObject config(Backend b, String id) {
        List<JsonObject> configs = of(b, "agent_configs", "id", id);
        if (configs.isEmpty()) throw new Backend.Failure(404, "代理类型不存在");
        return configs.get(0);
    }

    private static JsonObject optionalUser(Backend b, Backend.Request r) {
        String uid = r.token == null ? null : b.sessions.get(r.token);
        return uid == null ? null : b.user(uid);
    }

    private static boolean signed(Backend b, String uid, String contentId) {
        for (JsonObject sign : of(b, "signed_protocols", "uid", uid)) {
            if (sign.get("content_id").getAsString().equals(contentId)) return true;
        }
        return false;
    }

    /** One page of a section with its meta: the page sent, the number of pages and the count. */
    private static JsonObject metaPage(List<JsonObject> rows, Backend.Request r) {
        int page = r.intParam("page", 1), limit = r.intParam("limit", 6);
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", page);
        meta.addProperty("pages", Math.max(1, (rows.size() + limit - 1) / limit));
        meta.addProperty("count", rows.size());
        JsonObject data = new JsonObject();
        data.add("items", Backend.page(new ArrayList<>(strip(rows).asList()), page, limit));
        data.add("meta", meta);
        return data;
    }

    /** The rows without the agent_config_id they are filed under. */
    private static JsonArray strip(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            item.remove("agent_config_id");
            list.add(item);
        }
        return list;
    }

    private static JsonArray asArray(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(row);
        return list;
    }

    /** Answers in the form these calls read: {"code":..,"msg":..}. */
    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static double num(JsonObject row, String key) {
        String value = row.has(key) ? row.get(key).getAsString() : "";
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
