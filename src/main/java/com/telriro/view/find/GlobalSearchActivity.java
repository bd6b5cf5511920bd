/*
 * Only supplies the global search layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：全局搜索
 */
public class GlobalSearchActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    public void initView() {
    }
}
