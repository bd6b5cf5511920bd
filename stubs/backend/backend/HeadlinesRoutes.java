/*
 * Backend stand-in: the mechanism's headlines (tags, list pages, detail), the reward amounts, award
 * orders and the pay request for them and other orders ("TYPE_orders"). A WeChat-paid order stays
 * unpaid: paying happens in the WeChat app, which is not here; balance payment takes the price off
 * the wallet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

class HeadlinesRoutes {

    static void register(Backend b) {
        b.on("GET", "/v1/tasks/tag/{mechanism}", r -> {
            mechanism(b, r.vars.get("mechanism"));
            JsonArray tags = new JsonArray();
            for (JsonElement e : b.array("tags")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.param("type"))) tags.add(e);
            }
            return Backend.ok(tags);
        });
        b.on("GET", "/v2/mechanisms/headline-list/{mechanism}", r -> {
            JsonObject m = mechanism(b, r.vars.get("mechanism"));
            String tagId = r.param("tag_id");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : b.array("headlines")) {
                String tag = e.getAsJsonObject().get("tag_id").getAsString();
                if (tagId.isEmpty() || tag.equals(tagId) || tagId.equals(parentOf(b, tag))) found.add(e);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", (found.size() + 19) / 20);
            data.add("list_style", m.get("headline_style"));
            data.add("item", Backend.page(found, r.intParam("page", 1), 20));
            return Backend.ok(data);
        });
        b.on("GET", "/v1/news/detail/{id}", r -> Backend.ok(headline(b, r.vars.get("id"))));
        b.on("GET", "/v1/mechanisms/news-reward/{mechanism}", r -> {
            JsonObject reward = new JsonObject();
            reward.add("amount", mechanism(b, r.vars.get("mechanism")).get("news_reward"));
            return Backend.ok(reward);
        });
        b.on("POST", "/v1/ucentor/award-orders", r -> {
            JsonObject user = r.user();
            headline(b, r.param("goods_id"));
            JsonObject m = mechanism(b, r.param("group_id"));
            boolean allowed = false;
            for (JsonElement amount : JsonParser.parseString(m.get("news_reward").getAsString()).getAsJsonArray()) {
                if (amount.getAsString().equals(r.param("price"))) allowed = true;
            }
            if (!allowed) return answer(422, "打赏金额不正确");
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", "A" + (b.array("award_orders").size() + 1));
            order.addProperty("uid", user.get("uid").getAsString());
            order.addProperty("goods_id", r.param("goods_id"));
            order.addProperty("price", r.param("price"));
            order.addProperty("status", "unpaid");
            b.array("award_orders").add(order);
            JsonObject data = new JsonObject();
            data.add("order_sn", order.get("order_sn"));
            data.add("wx_config_id", m.get("wx_config_id"));
            return Backend.ok(data);
        });
        b.on("POST", "/v1/ucentor/pays/pay", r -> {
            JsonObject user = r.user();
            JsonObject order = null;
            for (JsonElement e : b.array(r.param("type") + "_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("order_sn").getAsString().equals(r.param("order_sn")) && o.get("uid").equals(user.get("uid"))) order = o;
            }
            if (order == null) return answer(404, "订单不存在");
            if (!order.get("status").getAsString().equals("unpaid")) return answer(400, "订单已支付");
            // balance: the price comes off the wallet and the order is paid at once
            if (r.param("pay_type").equals("account")) {
                BigDecimal wallet = new BigDecimal(user.get("wallet").getAsString());
                BigDecimal price = new BigDecimal(order.get("price").getAsString());
                if (wallet.compareTo(price) < 0) return answer(422, "余额不足");
                user.addProperty("wallet", wallet.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
                order.addProperty("status", "paid");
                return Backend.ok(new JsonObject());
            }
            // without a config id the mechanism's own pay configuration is used
            JsonElement own = b.data.getAsJsonObject("mechanism").get("wx_config_id");
            String configId = r.param("config_id").isEmpty() && own != null ? own.getAsString() : r.param("config_id");
            JsonObject config = null;
            for (JsonElement e : b.array("wx_configs")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(configId)) config = e.getAsJsonObject();
            }
            if (config == null) return answer(400, "支付配置不存在");
            // The prepay id here is built from the order number, and noncestr and sign are Java
            // string hashes in hex. WeChat Pay instead issues the prepay id from its own order
            // call and expects a random nonce and a sign made with the merchant key, so the WeChat
            // app would not accept this pay request as signed.
            String prepayid = "wx" + order.get("order_sn").getAsString();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            order.addProperty("prepayid", prepayid);
            JsonObject pay = new JsonObject();
            pay.add("appid", config.get("appid"));
            pay.add("partnerid", config.get("partnerid"));
            pay.addProperty("prepayid", prepayid);
            pay.addProperty("noncestr", Integer.toHexString((prepayid + timestamp).hashCode()));
            pay.addProperty("timestamp", timestamp);
            pay.addProperty("sign", Integer.toHexString((config.get("appid").getAsString() + prepayid + timestamp).hashCode()));
            return Backend.ok(pay);
        });
    }

    /** A JSON answer carrying an error code, sent with HTTP 200 as the app reads "code". */
    private static JsonObject answer(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static String parentOf(Backend b, String tagId) {
        for (JsonElement e : b.array("tags")) {
            JsonObject tag = e.getAsJsonObject();
            if (!tag.has("childTag")) continue;
            for (JsonElement c : tag.getAsJsonArray("childTag")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(tagId)) return tag.get("id").getAsString();
            }
        }
        return null;
    }

    private static JsonObject headline(Backend b, String id) {
        for (JsonElement e : b.array("headlines")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, "头条不存在");
    }

    private static JsonObject mechanism(Backend b, String id) {
        JsonObject m = b.data.getAsJsonObject("mechanism");
        if (!m.get("id").getAsString().equals(id)) throw new Backend.Failure(404, "机构不存在");
        return m;
    }
}
