/*
 * Groups the videos of one delivery-area category under its name. list starts as an empty
 * ArrayList, so getList on a fresh object never returns null. setList replaces it by reference and
 * can set it to null. Each EventMediaResource carries a product id, title, cover, type, the video
 * address and a playing flag.
 */
package com.telriro.view.find.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：活动交付区 视频分类及其视频
 */
public class EventMediaResourceCategory {
    private String category_name;
    private List<EventMediaResource> list = new ArrayList<>();

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<EventMediaResource> getList() {
        return list;
    }

    public void setList(List<EventMediaResource> list) {
        this.list = list;
    }

    /**
     * Static nested class, so items can be created without a category instance.
     */
    public static class EventMediaResource {
        private String product_id;
        private String title;
        private String cover;
        private String parameter_type;
        //视频地址
        private String parameter_other;
        //1 正在播放
        private int playing;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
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

        public void setParameter_type(String parameter_type) {
            this.parameter_type = parameter_type;
        }

        public String getParameter_other() {
            return parameter_other;
        }

        public void setParameter_other(String parameter_other) {
            this.parameter_other = parameter_other;
        }

        public int getPlaying() {
            return playing;
        }

        /**
         * The int field reads 0 until set, so an item is not marked as playing until this is
         * called with 1.
         */
        public void setPlaying(int playing) {
            this.playing = playing;
        }
    }
}
