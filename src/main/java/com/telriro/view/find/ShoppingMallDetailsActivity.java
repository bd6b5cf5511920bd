/*
 * A goods detail screen that takes shopping_id from the intent and appends it to the title text.
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：商品详情，extra shopping_id
 */
public class ShoppingMallDetailsActivity extends BaseActivity {
    private String shopping_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_mall_details;
    }

    @Override
    public void initView() {
        // The title becomes "商品详情", a space and the id. A missing extra shows as "null".
        shopping_id = getIntent().getStringExtra("shopping_id");
        ((TextView) findViewById(R.id.id_tv_title_smd)).setText("商品详情" + " " + shopping_id);
    }
}
