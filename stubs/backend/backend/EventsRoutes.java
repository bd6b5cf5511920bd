/*
 * Backend stand-in: course activities — my practice activities, the delivery area with saved play
 * times, periods and rescheduling, and column videos (detail, anthology).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class EventsRoutes {

    static void register(Backend b) {
        // 我的实践活动（当前用户的报名）
        b.on("GET", "/api/api/teacher/activity/student/join/list", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonElement> courses = new ArrayList<>();
            for (JsonElement e : b.array("joins")) {
                JsonObject join = e.getAsJsonObject();
                if (join.get("uid").getAsString().equals(uid)) courses.add(course(b, join));
            }
            JsonObject page = new JsonObject();
            page.add("data", Backend.page(courses, r.intParam("page", 1), r.intParam("limit", 10)));
            page.addProperty("last_page", Math.max(1, (courses.size() + r.intParam("limit", 10) - 1) / r.intParam("limit", 10)));
            return Backend.ok(page);
        });
        // 活动交付区：只对报名了该活动的用户开放
        b.on("GET", "/api/api/teacher/activity/student/delivery_area", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject activity = activity(b, r.param("activity_id"));
            boolean joined = false;
            for (JsonElement e : b.array("joins")) {
                JsonObject join = e.getAsJsonObject();
                joined |= join.get("uid").getAsString().equals(uid) && join.get("activity_id").getAsString().equals(r.param("activity_id"));
            }
            if (!joined) throw new Backend.Failure(403, "未报名该活动");
            JsonObject area = new JsonObject();
            area.add("media_resource", activity.has("media_resource") ? activity.get("media_resource") : new JsonArray());
            area.add("task", activity.has("task") ? activity.get("task") : new JsonArray());
            return Backend.ok(area);
        });
        // 上次观看进度（秒）
        b.on("GET", "/api/api/teacher/activity/video/play/time", r -> {
            JsonObject saved = progress(b, r.user().get("uid").getAsString(), r.param("video_id"));
            JsonObject data = new JsonObject();
            data.addProperty("video_progress", saved == null ? 0 : saved.get("video_progress").getAsInt());
            return Backend.ok(data);
        });
        b.on("POST", "/api/api/teacher/activity/video/play/update/time", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject saved = progress(b, uid, r.param("video_id"));
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("uid", uid);
                saved.addProperty("video_id", r.param("video_id"));
                b.array("video_progress").add(saved);
            }
            saved.addProperty("video_progress", r.intParam("video_progress", 0));
            return Backend.ok(new JsonObject());
        });
        // 改期：当前期数、可改次数、可选期数
        b.on("GET", "/api/api/teacher/activity/stage/list", r -> {
            JsonObject join = join(b, r);
            if (join == null) return answer(404, "报名记录不存在");
            JsonObject info = new JsonObject();
            info.add("edit_stage_num", join.get("edit_stage_num"));
            info.add("user_stage_num", join.get("user_stage_num"));
            info.addProperty("record_num", records(b, join).size());
            JsonObject current = stage(b, join.get("stage_id").getAsString());
            JsonObject stageInfo = new JsonObject();
            stageInfo.addProperty("id", join.get("stage_id").getAsString());
            if (current != null) {
                for (String key : new String[]{"stage", "city", "start_time", "end_time"}) stageInfo.add(key, current.get(key));
            }
            info.add("stage_info", stageInfo);
            JsonArray list = new JsonArray();
            for (JsonElement e : b.array("stages")) {
                JsonObject stage = e.getAsJsonObject();
                if (!stage.get("activity_id").equals(join.get("activity_id"))) continue;
                JsonObject option = stage.deepCopy();
                option.addProperty("status", status(b, join, stage));
                list.add(option);
            }
            JsonObject data = new JsonObject();
            data.add("info", info);
            data.add("list", list);
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/teacher/activity/stage/record", r -> {
            JsonObject join = join(b, r);
            JsonArray list = new JsonArray();
            if (join != null) for (JsonObject record : records(b, join)) list.add(record);
            return Backend.ok(list);
        });
        // 提交改期
        b.on("POST", "/api/api/teacher/activity/stage/update", r -> {
            JsonObject join = join(b, r);
            if (join == null) return answer(404, "报名记录不存在");
            if (join.get("edit_stage_num").getAsInt() - join.get("user_stage_num").getAsInt() <= 0) return answer(422, "改期次数已用完");
            JsonObject target = stage(b, r.param("stage_id"));
            if (target == null || !target.get("activity_id").equals(join.get("activity_id"))) return answer(422, "期数不存在");
            if (!status(b, join, target).equals("0")) return answer(422, "该期数不可选");
            JsonObject record = new JsonObject();
            record.addProperty("join_id", join.get("order_id").getAsString());
            record.addProperty("original_stage", name(stage(b, join.get("stage_id").getAsString())));
            record.addProperty("finally_stage", name(target));
            record.addProperty("des", r.param("des"));
            record.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.array("stage_records").add(record);
            join.addProperty("stage_id", target.get("id").getAsString());
            join.addProperty("user_stage_num", join.get("user_stage_num").getAsInt() + 1);
            return answer(200, "改期成功");
        });
        // 专栏视频详情与选集
        b.on("GET", "/api/api/column/video/detail", r -> {
            JsonObject video = video(b, r.intParam("video_id", 0));
            JsonObject data = video.deepCopy();
            JsonObject next = null;
            boolean found = false;
            for (JsonObject v : anthology(b, video)) {
                if (found && next == null) next = v;
                found |= v == video;
            }
            data.addProperty("next_id", next == null ? 0 : next.get("id").getAsInt());
            return Backend.ok(data);
        });
        b.on("GET", "/api/api/column/video/anthology", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject v : anthology(b, video(b, r.intParam("video_id", 0)))) list.add(v);
            return Backend.ok(list);
        });
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject activity(Backend b, String id) {
        for (JsonElement e : b.array("activities")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, "活动不存在");
    }

    private static JsonObject stage(Backend b, String id) {
        for (JsonElement e : b.array("stages")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String name(JsonObject stage) {
        return stage == null ? "预报名：待定" : "第" + stage.get("stage").getAsString() + "期";
    }

    /** The logged-in user's enrollment named by join_id, or null. */
    private static JsonObject join(Backend b, Backend.Request r) {
        String uid = r.user().get("uid").getAsString();
        for (JsonElement e : b.array("joins")) {
            JsonObject join = e.getAsJsonObject();
            if (join.get("order_id").getAsString().equals(r.param("join_id")) && join.get("uid").getAsString().equals(uid)) return join;
        }
        return null;
    }

    private static List<JsonObject> records(Backend b, JsonObject join) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.array("stage_records")) {
            if (e.getAsJsonObject().get("join_id").equals(join.get("order_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** 1 当前 2 已结束 3 已满 4 已报名（本人另一报名） 0 可选 */
    private static String status(Backend b, JsonObject join, JsonObject stage) {
        String id = stage.get("id").getAsString();
        if (join.get("stage_id").getAsString().equals(id)) return "1";
        if (stage.has("closed") && stage.get("closed").getAsBoolean()) return "2";
        int taken = 0;
        boolean mine = false;
        for (JsonElement e : b.array("joins")) {
            JsonObject other = e.getAsJsonObject();
            if (!other.get("stage_id").getAsString().equals(id)) continue;
            taken += other.get("buy_num").getAsInt();
            mine |= other.get("uid").equals(join.get("uid"));
        }
        if (mine) return "4";
        if (stage.has("capacity") && taken + join.get("buy_num").getAsInt() > stage.get("capacity").getAsInt()) return "3";
        return "0";
    }

    private static JsonObject progress(Backend b, String uid, String videoId) {
        for (JsonElement e : b.array("video_progress")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("uid").getAsString().equals(uid) && p.get("video_id").getAsString().equals(videoId)) return p;
        }
        return null;
    }

    /** One enrollment as the course list shows it: the activity, the current period and the order. */
    private static JsonObject course(Backend b, JsonObject join) {
        JsonObject activity = activity(b, join.get("activity_id").getAsString());
        JsonObject course = new JsonObject();
        for (String key : new String[]{"id", "title", "cover", "time_limit", "start_time", "end_time", "activity_version",
                "delivery_area_status", "delivery_area_button", "material_title", "is_deposit", "deposit_type"}) {
            course.addProperty(key, activity.has(key) ? activity.get(key).getAsString() : "");
        }
        long now = System.currentTimeMillis() / 1000;
        course.addProperty("is_overdue", activity.get("end_at").getAsLong() < now ? "1" : "0");
        course.addProperty("current_time", String.valueOf(now));
        for (String key : new String[]{"order_id", "order_sn", "activity_class_name", "buy_num", "price", "is_check", "is_commented", "change_end_time"}) {
            course.addProperty(key, join.has(key) ? join.get(key).getAsString() : "");
        }
        course.addProperty("join_activity_id", join.get("order_id").getAsString());
        course.addProperty("edit_stage_num", String.valueOf(join.get("edit_stage_num").getAsInt() - join.get("user_stage_num").getAsInt()));
        JsonObject stage = stage(b, join.get("stage_id").getAsString());
        course.addProperty("pre_entry", join.get("stage_id").getAsString().equals("0") ? "1" : "0");
        course.addProperty("stage", stage == null ? "" : stage.get("stage").getAsString());
        course.addProperty("stage_start_time", stage == null ? "" : stage.get("start_time").getAsString());
        course.addProperty("stage_end_time", stage == null ? "" : stage.get("end_time").getAsString());
        course.addProperty("city", stage == null ? "" : stage.get("city").getAsString());
        course.add("join_user", join.has("join_user") ? join.get("join_user") : new JsonArray());
        course.add("contact_person", b.data.has("contact_person") ? b.data.get("contact_person") : new JsonObject());
        return course;
    }

    private static JsonObject video(Backend b, int id) {
        for (JsonElement e : b.array("column_videos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Failure(404, "视频不存在");
    }

    /** The videos of the same column, in data order. */
    private static List<JsonObject> anthology(Backend b, JsonObject video) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.array("column_videos")) {
            if (e.getAsJsonObject().get("column_id").equals(video.get("column_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
