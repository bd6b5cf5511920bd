/*
 * A bare View subclass that only chains its single context constructor.
 */
package com.telriro.util.widget;

import android.content.Context;
import android.view.View;

/**
 * 滚轮选择器：滚轮监听接口中的类型
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
