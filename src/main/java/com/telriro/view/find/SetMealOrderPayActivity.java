/*
 * A set-meal payment screen that only supplies its layout and does no setup of its own.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：套餐支付
 */
public class SetMealOrderPayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal_order_pay;
    }

    @Override
    public void initView() {
    }
}
