/*
 * Ties a points bubble View to its points value and record id. The class has setters only, so it
 * can be filled but not read back through its own methods.
 */
package com.telriro.view.personal.bean;

import android.view.View;

/**
 * 描述：积分气泡：气泡视图、积分和积分记录id
 */
public class ViewData {
    private View view;
    private String integral;
    private String id;

    public void setView(View view) {
        this.view = view;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setId(String id) {
        this.id = id;
    }
}
