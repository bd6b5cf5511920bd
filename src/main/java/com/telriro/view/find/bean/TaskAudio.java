/*
 * Wraps a single attachment URL string; it has no other state.
 */
package com.telriro.view.find.bean;

/**
 * 描述：任务附件（图片、音频）
 */
public class TaskAudio {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
