/*
 * Backend stand-in: the SMS code, login by code or password, and the push channel of a user.
 * A sent code is kept in the array "sms" (what the SMS gateway would deliver); refusals answer
 * HTTP 200 with their own code and message, which the login screen reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.on("POST", "/v1/logins/code", r -> {
            if (r.param("mobile").isEmpty()) return refusal(400, "请输入手机号");
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", r.param("mobile"));
            sms.addProperty("area_code", r.param("area_code"));
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            b.array("sms").add(sms);
            return Backend.ok(new JsonObject());
        });
        b.on("POST", "/v1/logins/login", r -> {
            JsonObject user = null;
            for (JsonElement e : b.array("users")) {
                JsonObject u = e.getAsJsonObject();
                String area = u.has("area_code") ? u.get("area_code").getAsString() : "86";
                if (u.get("mobile").getAsString().equals(r.param("mobile")) && area.equals(r.param("area_code"))) user = u;
            }
            if ("1".equals(r.param("type"))) {
                if (user == null || !md5(user.get("password").getAsString()).equals(r.param("password"))) {
                    return refusal(400, "账号或密码错误");
                }
            } else {
                if (!r.param("code").equals(lastCode(b, r.param("mobile"), r.param("area_code")))) {
                    return refusal(400, "验证码错误");
                }
                if (user == null) return refusal(400, "该手机号未注册");
            }
            if (user.has("disabled") && user.get("disabled").getAsBoolean()) {
                return refusal(304, "该账号已被停用，请联系客服");
            }
            String token = new BigInteger(64, RANDOM).toString(16);
            b.sessions.put(token, user.get("uid").getAsString());
            JsonObject info = new JsonObject();
            for (String key : new String[]{"nickname", "mobile", "uid", "true_name", "avatar", "sign", "easemob_name"}) {
                info.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.add("info", info);
            return Backend.ok(data);
        });
        b.on("POST", "/v1/ucentor/users/channel", r -> {
            JsonObject user = r.user();
            user.addProperty("channel_id", r.param("channel_id"));
            user.addProperty("platform", r.param("platform"));
            return Backend.ok(new JsonObject());
        });
    }

    /** The code last sent to this phone, or null when none was sent. */
    private static String lastCode(Backend b, String mobile, String areaCode) {
        String code = null;
        for (JsonElement e : b.array("sms")) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("area_code").getAsString().equals(areaCode)) {
                code = sms.get("code").getAsString();
            }
        }
        return code;
    }

    private static JsonObject refusal(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", new JsonObject());
        return answer;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
