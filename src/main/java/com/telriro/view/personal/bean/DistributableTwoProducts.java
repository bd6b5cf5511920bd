/*
 * Holds one distributable product: id, cover, title, maximum price and two int type codes.
 * column_type and task_type both default to 0, and a caller cannot tell that default apart from an
 * explicit 0. task_type has a setter but no getter, so only column_type can be read here.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：可分销的产品
 */
public class DistributableTwoProducts {
    private String id;
    private String cover;
    private String title;
    private String max_price;
    private int column_type;
    private int task_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public int getColumn_type() {
        return column_type;
    }

    public void setColumn_type(int column_type) {
        this.column_type = column_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }
}
