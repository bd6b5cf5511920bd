package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：地址管理（type 0：从设置进入管理）
 */
public class ShoppingAddressActivity extends BaseActivity {
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_address;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
    }
}
