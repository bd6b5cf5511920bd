/*
 * Mutable holder for one filter option: an int type code, a display title and a checked flag. The
 * getters and setters only read and write these three fields, with no validation.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：账单筛选类型
 */
public class WalletScreening {
    private int type;
    private String title;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
