/*
 * Shows the batch list layout; initView sets up nothing beyond the layout from getLayoutId.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：我的分批
 */
public class MyBatchListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_batch_list;
    }

    @Override
    public void initView() {
    }
}
