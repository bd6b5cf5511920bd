/*
 * Holds one institution headline for a list: id, title, logo, type, unifie_id, creation time and
 * head_style. Every value is a String kept as received, and nothing here parses or formats it; an
 * unset field stays null.
 */
package com.telriro.view.find.bean;

/**
 * 描述：机构头条列表项，head_style 为列表样式
 */
public class HeadLinesList {
    private String id;
    private String title;
    private String logo;
    private String type;
    private String unifie_id;
    private String create_time;
    private String head_style;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnifie_id(String unifie_id) {
        this.unifie_id = unifie_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returned as text; "1".equals(getHead_style()) is null-safe where getHead_style().equals("1")
     * is not.
     */
    public String getHead_style() {
        return head_style;
    }

    public void setHead_style(String head_style) {
        this.head_style = head_style;
    }
}
