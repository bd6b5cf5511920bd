/*
 * Shows the gift quota usage detail screen and sets its title text from the title extra; the other
 * extras are not read here.
 */
package com.telriro.view.personal;

import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：赠送名额使用明细，extras activity_id、type、title
 */
public class PartnerGiftDetailActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_partner_gift_detail;
    }

    @Override
    public void initView() {
        TextView id_tv_title_pgd = findViewById(R.id.id_tv_title_pgd);
        id_tv_title_pgd.setText(getIntent().getStringExtra("title"));
    }
}
