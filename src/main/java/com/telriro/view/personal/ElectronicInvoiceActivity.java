/*
 * Shows the electronic invoice layout through the base activity's hook; initView and the row-click
 * callback do no work.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：电子发票
 */
public class ElectronicInvoiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice;
    }

    @Override
    public void initView() {
    }

    //发票列表行点击（此界面为最简形式，尚无列表）
    public void initAdapterClick(int position) {
    }
}
