/*
 * Holds a poster or copy-text item. Both share adapters read only content, as an image source for
 * posters and as plain text for copy rows.
 */
package com.telriro.view.find.bean;

/**
 * 描述：推广素材：海报、文案
 */
public class ShareMaterial {
    private String id;
    private String type;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
