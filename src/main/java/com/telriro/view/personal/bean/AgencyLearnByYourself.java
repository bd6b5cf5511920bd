/*
 * Holds one item in the agency self-study benefit list: id, title, thumbnail, display price,
 * remaining count, status and type, each with a plain getter and setter. Nothing is computed, so a
 * reader gets exactly what was stored.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：代理商权益-自己学习
 */
public class AgencyLearnByYourself {
    private String id;
    private String title;
    private String thumb;
    private String show_price;
    /**
     * surplus_num and type are ints that default to 0, while status is a String that stays null
     * until set, so callers must compare them in different ways.
     */
    private int surplus_num;
    private String status;
    private int type;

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

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
