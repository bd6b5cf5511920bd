/*
 * Only supplies the column package payment layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：栏目打包支付
 */
public class PackageOrderPayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_order_pay;
    }

    @Override
    public void initView() {
    }
}
