/*
 * One previewable image: an image string and an integer type. It is Serializable so a list of them
 * can be passed in an Intent bundle.
 */
package com.telriro.util.view.multipicture.base;

import java.io.Serializable;

/**
 * 描述：预览的一张图片，type 0 为网络图片
 */
public class NineGrid implements Serializable {
    private String image;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
