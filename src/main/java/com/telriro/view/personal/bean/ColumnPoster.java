/*
 * Holds a poster's content, pattern and share_data as getter-only Strings; this class does not
 * interpret or parse any of them.
 */
package com.telriro.view.personal.bean;

/**
 * 描述：海报
 */
public class ColumnPoster {
    private String content;
    private String pattern;
    private String share_data;

    public String getContent() {
        return content;
    }

    public String getPattern() {
        return pattern;
    }

    public String getShare_data() {
        return share_data;
    }
}
