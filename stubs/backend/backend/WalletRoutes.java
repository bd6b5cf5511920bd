/*
 * Backend stand-in: the wallet (balance, bills with their filters and pages, withdrawal), the
 * invoice list and notice, and the mechanism's message list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class WalletRoutes {

    static void register(Backend b) {
        b.on("GET", "/api/api/account/detail", r -> {
            JsonObject wallet = wallet(b, r);
            JsonObject summary = new JsonObject();
            for (String key : new String[]{"amount", "withdraw_page_style", "unsettled_amount", "earn", "balance", "other", "spend"}) {
                summary.add(key, wallet.get(key));
            }
            return Backend.ok(summary);
        });
        // Bills of the user, filtered by type (0 = all) and by the day of create_time between
        // start_time and end_time, which are dashed dates (yyyy-MM-dd).
        b.on("GET", "/api/api/account/detail/list", r -> {
            String uid = r.user().get("uid").getAsString();
            int type = r.intParam("type", 0);
            String start = r.param("start_time");
            String end = r.param("end_time");
            BigDecimal[] sums = new BigDecimal[6];
            for (int i = 0; i < sums.length; i++) sums[i] = BigDecimal.ZERO;
            List<JsonElement> bills = new ArrayList<>();
            for (JsonElement e : b.array("account_details")) {
                JsonObject bill = e.getAsJsonObject();
                String day = bill.get("create_time").getAsString().substring(0, 10);
                if (!bill.get("uid").getAsString().equals(uid)) continue;
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                int billType = bill.get("type").getAsInt();
                sums[billType] = sums[billType].add(new BigDecimal(bill.get("price").getAsString()));
                if (type == 0 || billType == type) bills.add(bill);
            }
            int limit = r.intParam("limit", 20);
            JsonObject count = new JsonObject();
            count.addProperty("num", String.valueOf(bills.size()));
            for (int i = 1; i < sums.length; i++) count.addProperty("money_" + i, money(sums[i]));
            JsonObject answer = new JsonObject();
            answer.addProperty("last_page", Math.max(1, (bills.size() + limit - 1) / limit));
            answer.add("count", count);
            answer.add("data", Backend.page(bills, r.intParam("page", 1), limit));
            return Backend.ok(answer);
        });
        b.on("GET", "/api/api/account/withdraw/info", r -> {
            JsonObject info = new JsonObject();
            info.add("is_auth", wallet(b, r).get("is_auth"));
            JsonObject platform = b.data.getAsJsonObject("withdraw_info");
            info.add("invoice_info", platform.get("invoice_info"));
            info.add("express_info", platform.get("express_info"));
            return Backend.ok(info);
        });
        // Takes the amount off the balance, keeps a bill of type 1 (支出) for it, and answers
        // what reaches the account after the wallet's withdraw_rate.
        b.on("POST", "/api/api/account/withdraw", r -> {
            JsonObject wallet = wallet(b, r);
            if (wallet.get("is_auth").getAsInt() != 1) return refuse("请先完善提现信息");
            BigDecimal amount = new BigDecimal(r.param("amount"));
            BigDecimal balance = new BigDecimal(wallet.get("amount").getAsString());
            if (amount.signum() <= 0) return refuse("请输入正确的提现金额");
            if (amount.compareTo(balance) > 0) return refuse("提现金额超出可提现余额");
            wallet.addProperty("amount", money(balance.subtract(amount)));

            JsonArray bills = b.array("account_details");
            JsonObject bill = new JsonObject();
            bill.addProperty("id", String.valueOf(bills.size() + 1));
            bill.addProperty("uid", wallet.get("uid").getAsInt());
            bill.addProperty("type", 1);
            bill.addProperty("detail_type", "withdraw");
            bill.addProperty("price", money(amount));
            bill.addProperty("remark", "提现");
            bill.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            bill.addProperty("order_sn", "");
            bill.addProperty("status", 0);
            bill.addProperty("roles", "");
            bill.addProperty("goods_type", "");
            bill.addProperty("amount_type", "");
            bill.addProperty("title", "提现");
            bill.addProperty("marker", "");
            bills.add(bill);

            BigDecimal rate = new BigDecimal(wallet.get("withdraw_rate").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("amount", money(amount));
            answer.addProperty("actual_amount", money(amount.subtract(amount.multiply(rate))));
            answer.add("account", wallet.get("account"));
            return Backend.ok(answer);
        });
        // type 0: orders not yet invoiced (is_invoicing "0"); otherwise the invoiced ones.
        b.on("GET", "/api/api/invoice/list", r -> {
            String uid = r.user().get("uid").getAsString();
            boolean invoiced = r.intParam("type", 0) != 0;
            JsonArray orders = new JsonArray();
            for (JsonElement e : b.array("invoice_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("uid").getAsString().equals(uid) && invoiced != order.get("is_invoicing").getAsString().equals("0")) {
                    orders.add(order);
                }
            }
            return Backend.ok(orders);
        });
        b.on("GET", "/api/api/invoice/notice", r -> Backend.ok(b.data.get("invoice_notice")));
        // The user's messages of the mechanism: type 1 机构消息, type 2 收益通知.
        b.on("GET", "/v1/ucentor/messages", r -> {
            String uid = r.user().get("uid").getAsString();
            if (!b.data.getAsJsonObject("mechanism").get("id").getAsString().equals(r.param("group_id"))) {
                throw new Backend.Failure(404, "机构不存在");
            }
            JsonArray messages = new JsonArray();
            for (JsonElement e : b.array("messages")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) messages.add(e);
            }
            return Backend.ok(messages);
        });
    }

    private static JsonObject wallet(Backend b, Backend.Request r) {
        String uid = r.user().get("uid").getAsString();
        for (JsonElement e : b.array("wallets")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, "钱包不存在");
    }

    /** A refusal the app reads from the body: HTTP 200 with its own code and message. */
    private static JsonObject refuse(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 400);
        answer.addProperty("message", message);
        return answer;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
