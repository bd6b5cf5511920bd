/*
 * Shows the batch detail layout and keeps the order_sn and product_type extras in fields; each is
 * null when the starting intent omits it.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：分批详情，extras order_sn、product_type
 */
public class PartialDetailedActivity extends BaseActivity {
    private String order_sn;
    private String product_type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_partial_detailed;
    }

    @Override
    public void initView() {
        order_sn = getIntent().getStringExtra("order_sn");
        product_type = getIntent().getStringExtra("product_type");
    }
}
