/*
 * Holds the title and share_percent of a commission note, both as getter-only Strings.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：佣金说明
 */
public class AgentException {
    private String title;
    private String share_percent;

    public String getTitle() {
        return title;
    }

    public String getShare_percent() {
        return share_percent;
    }
}
