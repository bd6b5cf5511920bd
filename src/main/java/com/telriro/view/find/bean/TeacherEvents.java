/*
 * Holds one activity and its current stage: ids, title, cover, stage number and stage dates,
 * overall start and end times, time limit, class type, price, seat counts, expiry and order
 * status. It implements Serializable, so an instance can be written through Java serialization
 * with all its String fields. Every value, numbers and times included, is kept as the text
 * received, and nothing here parses or checks it.
 */
package com.telriro.view.find.bean;

import java.io.Serializable;

/**
 * 描述：活动
 */
public class TeacherEvents implements Serializable {
    private String id;
    private String title;
    private String thumb;//封面
    /**
     * Stored separately from id; neither is derived from the other here.
     */
    private String join_activity_id;
    private String stage;//期数
    /**
     * Stage times and overall times are separate pairs, and nothing checks that one range lies
     * inside the other or that a start precedes its end.
     */
    private String stage_start_time;
    private String stage_end_time;
    private String start_time;
    private String end_time;
    private String time_limit;
    private String activity_class_name;//班型
    private String normal_price;
    /**
     * Remaining and total counts are text, so parse both before comparing them, since as strings
     * "3" sorts after "20".
     */
    private String surplus_num;
    private String num;
    /**
     * A raw string; any expiry check must parse it first.
     */
    private String expire_at;
    /**
     * A string code with no mapping here, so callers compare it as text.
     */
    private String order_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getJoin_activity_id() {
        return join_activity_id;
    }

    public void setJoin_activity_id(String join_activity_id) {
        this.join_activity_id = join_activity_id;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStage_start_time() {
        return stage_start_time;
    }

    public void setStage_start_time(String stage_start_time) {
        this.stage_start_time = stage_start_time;
    }

    public String getStage_end_time() {
        return stage_end_time;
    }

    public void setStage_end_time(String stage_end_time) {
        this.stage_end_time = stage_end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getActivity_class_name() {
        return activity_class_name;
    }

    public void setActivity_class_name(String activity_class_name) {
        this.activity_class_name = activity_class_name;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
