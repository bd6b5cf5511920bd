/*
 * Details of one column video: int id, title, cover, media url, a type code and the id of the next
 * video. next_id is an int, so next_id != 0 tells whether a following video exists, and an unset
 * field also reads 0.
 */
package com.telriro.view.find.bean;

/**
 * 描述：专栏视频详情
 */
public class VideoInfoData {
    private int id;
    private String title;
    private String cover;
    private String url;
    //1 视频（可切换音频） 2 仅音频
    private int type;
    //下一个视频id，0 没有
    private int next_id;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads 0 when unset, which is neither 1 nor 2, so callers need a fallback for that value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }
}
