/*
 * Holds one study-record row with title, learn_time and status, all mutable Strings that are null
 * until set and are not parsed or checked here.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：学习记录
 */
public class LearnRecords {
    private String title;
    private String learn_time;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLearn_time() {
        return learn_time;
    }

    public void setLearn_time(String learn_time) {
        this.learn_time = learn_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
