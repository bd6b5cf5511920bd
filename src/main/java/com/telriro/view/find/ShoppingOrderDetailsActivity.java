/*
 * An order detail screen that only supplies its layout and does no setup of its own.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：订单详情
 */
public class ShoppingOrderDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_order_details;
    }

    @Override
    public void initView() {
    }
}
