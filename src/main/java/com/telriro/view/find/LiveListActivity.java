package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：直播列表（网页栏目链接打开），extra id
 */
public class LiveListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_page;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.id_tv_title_cp)).setText("直播列表 " + getIntent().getStringExtra("id"));
    }
}
