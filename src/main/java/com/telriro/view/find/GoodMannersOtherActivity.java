/*
 * Shows the course detail layout with the good_id extra appended after the title text and a space.
 * A missing extra shows as the text null.
 */
package com.telriro.view.find;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：课程详情
 */
public class GoodMannersOtherActivity extends BaseActivity {
    private String good_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_manners_other;
    }

    @Override
    public void initView() {
        good_id = getIntent().getStringExtra("good_id");
        ((TextView) findViewById(R.id.id_tv_title_gmo)).setText("课程详情" + " " + good_id);
    }
}
