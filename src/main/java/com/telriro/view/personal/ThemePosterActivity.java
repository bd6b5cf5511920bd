/*
 * Shows the theme poster by loading the image extra, a poster address, into the image view with
 * Glide, tied to this activity's lifecycle; the other extras are not read.
 */
package com.telriro.view.personal;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：主题海报，extras image（海报地址）、pattern、share_data
 */
public class ThemePosterActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_poster;
    }

    @Override
    public void initView() {
        ImageView id_iv_theme_poster = findViewById(R.id.id_iv_theme_poster);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(id_iv_theme_poster);
    }
}
