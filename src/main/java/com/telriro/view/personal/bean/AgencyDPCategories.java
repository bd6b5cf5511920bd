/*
 * Describes one distributable-product category and, through categories, its subcategories, so a
 * tree of any depth is built from this one class. The categories list of a leaf is null unless a
 * setter assigns one, so code that walks the tree should check it before iterating.
 */
package com.telriro.view.personal.bean;

import java.util.List;

/**
 * 描述：可分销产品的分类（及其二级分类）
 */
public class AgencyDPCategories {
    private int type;
    private String name;
    private int is_show_zero;
    private String id;
    private List<AgencyDPCategories> categories;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_show_zero(int is_show_zero) {
        this.is_show_zero = is_show_zero;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AgencyDPCategories> getCategories() {
        return categories;
    }

    public void setCategories(List<AgencyDPCategories> categories) {
        this.categories = categories;
    }
}
