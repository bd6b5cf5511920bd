/*
 * Backend stand-in: the live room's recommended background music (with its files) and the orders
 * of a live-selling session.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class MusicRoutes {

    static void register(Backend b) {
        for (JsonElement e : b.array("music")) {
            String file = e.getAsJsonObject().get("file").getAsString();
            b.files.put(file, ("music " + file + "\n").repeat(64).getBytes(StandardCharsets.UTF_8));
        }
        b.on("GET", "/api/api/live/music/recommend", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.array("music")) {
                JsonObject song = new JsonObject();
                song.add("name", e.getAsJsonObject().get("name"));
                song.addProperty("url", b.url() + e.getAsJsonObject().get("file").getAsString());
                list.add(song);
            }
            return Backend.ok(list);
        });
        // The orders of one session that the user shared, with the user's share of them.
        b.on("GET", "/api/api/goods-live/goods-info", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonElement> orders = new ArrayList<>();
            BigDecimal totalIncome = BigDecimal.ZERO;
            BigDecimal shareFee = BigDecimal.ZERO;
            for (JsonElement e : b.array("live_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!order.get("goods_live_id").getAsString().equals(r.param("goods_live_id"))
                        || !order.get("share_uid").getAsString().equals(uid)) continue;
                orders.add(order);
                totalIncome = totalIncome.add(new BigDecimal(order.get("true_price").getAsString()));
                shareFee = shareFee.add(new BigDecimal(order.get("share_fee").getAsString()));
            }
            int limit = r.intParam("limit", 10);
            JsonObject income = new JsonObject();
            income.addProperty("total_income", totalIncome.toPlainString());
            income.addProperty("share_fee", shareFee.toPlainString());
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(orders.size()));
            data.addProperty("last_page", Math.max(1, (orders.size() + limit - 1) / limit));
            data.add("income", income);
            data.add("data", Backend.page(orders, r.intParam("page", 1), limit));
            return Backend.ok(data);
        });
    }
}
