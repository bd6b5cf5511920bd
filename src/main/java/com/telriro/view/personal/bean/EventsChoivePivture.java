/*
 * Holds one picker cell, a type plus an image url. Because type defaults to 0, a new instance is
 * the add-picture cell until setType changes it.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：评价选择的图片（type 0 为添加图片按钮）
 */
public class EventsChoivePivture {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
