/*
 * A share-income category with id, name and int type, nesting subcategories of the same class in
 * categories. That list is held by reference and may be null, so code walking the tree must stop
 * on null as well as on an empty list.
 */
package com.telriro.view.find.bean;

import java.util.List;

/**
 * 描述：分享收益分类，一级分类带二级分类
 */
public class ProfitClassify {
    private String id;
    private String name;
    private int type;
    private List<ProfitClassify> categories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProfitClassify> getCategories() {
        return categories;
    }

    public void setCategories(List<ProfitClassify> categories) {
        this.categories = categories;
    }
}
