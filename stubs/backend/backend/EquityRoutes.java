/*
 * Backend stand-in: the agent's equity (tabs, self-study, complimentary tickets, distributable
 * products, other equity), gift codes (product quota, generating, paying for them, receive
 * records, orders "agent_give_code_orders" that the shared pay route pays), the wallet and the
 * pay treaty. A code's cost counts as paid once the order of its batch is paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class EquityRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/api/agent/my/equity/tab", r -> Backend.ok(agent(b, r).get("tabs")));
        b.on("GET", "/api/api/agent/my/equity", r -> {
            JsonObject agent = agent(b, r);
            int page = r.intParam("page", 1);
            int limit = r.intParam("limit", 10);
            JsonObject data = new JsonObject();
            switch (r.param("type")) {
                case "1":
                    return Backend.ok(metaPage(agent.getAsJsonArray("self_study"), page, limit));
                case "2":
                    data = metaPage(agent.getAsJsonArray("tickets"), page, limit);
                    data.add("percent", agent.get("percent"));
                    data.add("configs", agent.get("configs"));
                    return Backend.ok(data);
                case "3":
                    String productType = r.param("product_type");
                    String category = r.param("category_id");
                    List<JsonElement> products = filter(b.array("products"), p ->
                            p.get("product_type").getAsString().equals(productType)
                                    && (category.isEmpty() || category.equals("0") || p.get("category_id").getAsString().equals(category)));
                    data.addProperty("last_page", lastPage(products.size(), limit));
                    data.add("data", Backend.page(products, page, limit));
                    return Backend.ok(data);
                case "4":
                    data.add("agent_name", agent.get("agent_name"));
                    data.add("content", agent.get("content"));
                    data.add("content_other", agent.get("content_other"));
                    return Backend.ok(data);
                default:
                    throw new Backend.Failure(404, "没有该权益");
            }
        });
        b.on("GET", "/api/api/agent/equity/list/4/{id}/categories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : filter(b.array("dp_categories"), c -> c.get("agent_config_id").getAsString().equals(r.vars.get("id")))) {
                categories.add(e);
            }
            return Backend.ok(categories);
        });

        b.on("GET", "/api/api/agent/give/code/product", r -> {
            JsonObject product = giveProduct(b, r);
            String uid = r.user().get("uid").getAsString();
            int created = codesOf(b, uid, r, c -> true).size();
            JsonObject codeNum = new JsonObject();
            codeNum.addProperty("code_count", product.get("code_count").getAsString());
            codeNum.addProperty("code_created", String.valueOf(created));
            codeNum.addProperty("code_surplus", product.get("code_count").getAsInt() - created);
            JsonObject cost = new JsonObject();
            cost.add("price", product.get("price"));
            cost.add("cost", product.get("cost"));
            JsonObject data = new JsonObject();
            data.add("has_cost", product.get("has_cost"));
            data.add("product_cover", product.get("product_cover"));
            data.add("code_num", codeNum);
            data.add("cost", cost);
            return Backend.ok(data);
        });
        // status 1: unused codes only; 0: all; batch_num narrows to one generated batch
        b.on("GET", "/api/api/agent/give/code", r -> {
            String uid = r.user().get("uid").getAsString();
            String status = r.param("status");
            String batch = r.param("batch_num");
            List<JsonElement> codes = codesOf(b, uid, r, c -> (status.equals("0") || c.get("status").getAsString().equals(status))
                    && (batch.isEmpty() || c.get("batch_num").getAsString().equals(batch)));
            int limit = r.intParam("limit", 10);
            JsonObject list = new JsonObject();
            list.addProperty("total", codes.size());
            list.addProperty("last_page", lastPage(codes.size(), limit));
            JsonArray page = new JsonArray();
            for (JsonElement e : Backend.page(codes, r.intParam("page", 1), limit)) page.add(withCostStatus(b, e.getAsJsonObject()));
            list.add("data", page);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Backend.ok(data);
        });
        b.on("POST", "/api/api/agent/give/code", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject product = giveProduct(b, r);
            JsonObject refused = refuseNum(b, uid, r, product);
            if (refused != null) return refused;
            JsonObject data = new JsonObject();
            data.addProperty("batch_num", createCodes(b, uid, r, Integer.parseInt(r.param("who_cost"))));
            return Backend.ok(data);
        });
        // The agent bears the cost: the codes are made with their cost unpaid, and an order for
        // num x cost waits for payment.
        b.on("POST", "/api/api/agent/give/code/pay/payment", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject product = giveProduct(b, r);
            JsonObject refused = refuseNum(b, uid, r, product);
            if (refused != null) return refused;
            String batch = createCodes(b, uid, r, 0);
            JsonArray orders = b.array("agent_give_code_orders");
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(orders.size() + 1));
            order.addProperty("order_sn", "GC" + (1000 + orders.size() + 1));
            order.addProperty("uid", uid);
            order.addProperty("price", new BigDecimal(product.get("cost").getAsString())
                    .multiply(new BigDecimal(r.param("num"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("batch_num", batch);
            order.addProperty("status", "unpaid");
            orders.add(order);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "price", "order_sn", "batch_num"}) data.add(key, order.get(key));
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/agent/give/code/receive/list", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonElement> received = codesOf(b, uid, r, c -> c.has("received_user_id"));
            String keywords = r.param("keywords");
            String tabType = r.param("tab_type");
            List<JsonElement> rows = new ArrayList<>();
            int sell = 0;
            int give = 0;
            for (JsonElement e : received) {
                JsonObject code = e.getAsJsonObject();
                JsonObject receiver = b.user(code.get("received_user_id").getAsString());
                boolean isSell = code.get("way").getAsString().equals("sell");
                if (isSell) sell++;
                else give++;
                if (!keywords.isEmpty()) {
                    if (!(receiver.get("nickname").getAsString().contains(keywords) || receiver.get("true_name").getAsString().contains(keywords)
                            || receiver.get("mobile").getAsString().contains(keywords))) continue;
                } else if (isSell != tabType.equals("1")) {
                    continue;
                }
                JsonObject row = withCostStatus(b, code);
                JsonObject member = new JsonObject();
                for (String key : new String[]{"true_name", "mobile", "nickname", "avatar", "uid"}) member.add(key, receiver.get(key));
                member.add("mechanism_id", b.data.getAsJsonObject("mechanism").get("id"));
                // A receiver who cancelled the account is answered as null.
                row.add("member_receiver", receiver.has("cancelled") ? JsonNull.INSTANCE : member);
                rows.add(row);
            }
            int limit = r.intParam("limit", 10);
            JsonObject count = new JsonObject();
            count.addProperty("sell", String.valueOf(sell));
            count.addProperty("give", String.valueOf(give));
            JsonObject list = new JsonObject();
            list.addProperty("last_page", lastPage(rows.size(), limit));
            list.add("data", Backend.page(rows, r.intParam("page", 1), limit));
            JsonObject data = new JsonObject();
            data.add("tab_type_count", count);
            data.add("list", list);
            return Backend.ok(data);
        });

        b.on("GET", "/api/api/protocols", r -> {
            List<JsonElement> found = filter(b.array("protocols"), p -> p.get("type").getAsString().equals(r.param("type")));
            return Backend.ok(found.isEmpty() ? new JsonObject() : found.get(0));
        });
        b.on("POST", "/v1/ucentor/users/wallet", r -> {
            JsonObject wallet = new JsonObject();
            wallet.add("amount", r.user().get("wallet"));
            return Backend.ok(wallet);
        });
    }

    private static JsonObject agent(Backend b, Backend.Request r) {
        String uid = r.user().get("uid").getAsString();
        List<JsonElement> found = filter(b.array("agents"), a -> a.get("uid").getAsString().equals(uid));
        if (found.isEmpty()) throw new Backend.Failure(404, "您还不是代理商");
        return found.get(0).getAsJsonObject();
    }

    private static JsonObject giveProduct(Backend b, Backend.Request r) {
        List<JsonElement> found = filter(b.array("give_products"), p -> p.get("type").getAsString().equals(r.param("type"))
                && p.get("product_id").getAsString().equals(r.param("product_id")));
        if (found.isEmpty()) throw new Backend.Failure(404, "产品不存在");
        return found.get(0).getAsJsonObject();
    }

    /** The user's codes of the request's product that pass the test. */
    private static List<JsonElement> codesOf(Backend b, String uid, Backend.Request r, Predicate<JsonObject> test) {
        return filter(b.array("codes"), c -> c.get("user_id").getAsString().equals(uid) && c.get("type").getAsString().equals(r.param("type"))
                && c.get("product_id").getAsString().equals(r.param("product_id")) && test.test(c));
    }

    /** The code with its cost paid once the order of its batch is paid. */
    private static JsonObject withCostStatus(Backend b, JsonObject code) {
        JsonObject row = code.deepCopy();
        for (JsonElement e : b.array("agent_give_code_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("batch_num").equals(code.get("batch_num")) && order.get("status").getAsString().equals("paid")) row.addProperty("cost_status", 1);
        }
        return row;
    }

    /** A count outside 1..the codes left is refused with the app's "msg" answer. */
    private static JsonObject refuseNum(Backend b, String uid, Backend.Request r, JsonObject product) {
        int num = r.param("num").matches("\\d{1,6}") ? Integer.parseInt(r.param("num")) : 0;
        int surplus = product.get("code_count").getAsInt() - codesOf(b, uid, r, c -> true).size();
        if (num < 1) return refusal("请输入正确的数量");
        if (num > surplus) return refusal("名额不足");
        return null;
    }

    private static String createCodes(Backend b, String uid, Backend.Request r, int whoCost) {
        JsonArray codes = b.array("codes");
        String batch = "B" + (100 + b.array("batches").size() + 1);
        b.array("batches").add(batch);
        for (int i = 0; i < Integer.parseInt(r.param("num")); i++) {
            JsonObject code = new JsonObject();
            code.addProperty("code", md5(batch + i).substring(0, 8).toUpperCase());
            code.addProperty("type", r.param("type"));
            code.addProperty("product_id", r.param("product_id"));
            code.addProperty("user_id", uid);
            code.addProperty("who_cost", whoCost);
            code.addProperty("cost_status", 0);
            code.addProperty("status", 1);
            code.addProperty("batch_num", batch);
            codes.add(code);
        }
        return batch;
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 422);
        answer.addProperty("msg", message);
        return answer;
    }

    /** {"meta":{"pages":n},"items":[one page]} */
    private static JsonObject metaPage(JsonArray all, int page, int limit) {
        List<JsonElement> items = new ArrayList<>();
        all.forEach(items::add);
        JsonObject meta = new JsonObject();
        meta.addProperty("pages", lastPage(items.size(), limit));
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.add("items", Backend.page(items, page, limit));
        return data;
    }

    private static int lastPage(int size, int limit) {
        return Math.max(1, (size + limit - 1) / limit);
    }

    private static List<JsonElement> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) result.add(e);
        }
        return result;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
