/*
 * One shape serves two uses: an entry in the list of stages an event can move to, and a record of
 * a past reschedule. The first use fills stage, status, start and end times and city. The second
 * fills original_stage, finally_stage, des and updated_at. Nothing here tells the two apart, so
 * each screen should read only the fields its own use sets; the others stay null.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：活动改期：可选期数及改期记录
 */
public class EventReschedule {
    private String id;
    private String title;
    /**
     * status is text, so a check for the code 0 must compare with the string "0", not an int.
     */
    private String status;//0 可选 1 当前 2 - 3 已满 4 已报名
    private String stage;
    /**
     * start_time and end_time are stored as text and are not parsed here.
     */
    private String start_time;
    private String end_time;
    private String city;
    private String original_stage;//改期前
    private String finally_stage;//改期后
    private String des;//改期原因
    private String updated_at;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOriginal_stage() {
        return original_stage;
    }

    public void setOriginal_stage(String original_stage) {
        this.original_stage = original_stage;
    }

    public String getFinally_stage() {
        return finally_stage;
    }

    public void setFinally_stage(String finally_stage) {
        this.finally_stage = finally_stage;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
