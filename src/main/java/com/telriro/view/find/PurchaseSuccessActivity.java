/*
 * A purchase-success screen that reads the goods_type, goods_id and order intent extras into
 * fields when its view is initialised.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：购买成功
 */
public class PurchaseSuccessActivity extends BaseActivity {
    private String goods_type;
    private String goods_id;
    private String order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_success;
    }

    @Override
    public void initView() {
        // All three extras are read as strings, and any that are absent stay null.
        goods_type = getIntent().getStringExtra("goods_type");
        goods_id = getIntent().getStringExtra("goods_id");
        order = getIntent().getStringExtra("order");
    }
}
