/*
 * Shows the bill detail layout and keeps the id extra, the bill ID, in a field, which is null if
 * the caller omits it.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：账单详情，extra id（账单ID）
 */
public class WalletOrderDetailActivity extends BaseActivity {
    private String id;//账单ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_order_detail;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
    }
}
