package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：开发票
 */
public class MakeOutInvoiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_out_invoice;
    }

    @Override
    public void initView() {
    }
}
