/*
 * Appointment listing with id, thumbnail, teacher name, title, tag, city and price, all strings.
 * It has only getters, and price is text, not a number, so it must be parsed before use in any
 * sum.
 */
package com.telriro.view.find.bean;

/**
 * 描述：约见
 */
public class AllAppointment {
    private String id;
    private String thumb;
    private String teacher_name;
    private String title;
    private String tag;
    private String city;
    private String price;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getCity() {
        return city;
    }

    public String getPrice() {
        return price;
    }
}
