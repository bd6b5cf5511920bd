/*
 * Only supplies the gift package layout. initView sets nothing up, so the screen is just the
 * static layout.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：专栏大礼包
 */
public class ColumnGiftPackageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_column_gift_package;
    }

    @Override
    public void initView() {
    }
}
