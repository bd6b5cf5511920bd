/*
 * Shows the address management layout; initView adds no behavior beyond the layout.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：地址管理
 */
public class ShoppingAddressActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_address;
    }

    @Override
    public void initView() {
    }
}
