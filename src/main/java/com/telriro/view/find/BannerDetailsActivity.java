/*
 * Shows a web page in the app's CustomWebView. initView configures the view with the bannerUrl
 * extra as its content address and the type_title extra as its title, then starts loading.
 * onDestroy destroys the web view before the activity itself is torn down.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.view.webview.CustomWebView;

/**
 * 描述：网页详情，extras bannerUrl（地址）与 type_title（标题）
 */
public class BannerDetailsActivity extends BaseActivity {

    private CustomWebView id_cwv_banner_bd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_web;
    }

    @Override
    public void initView() {
        id_cwv_banner_bd = findViewById(R.id.id_cwv_banner_bd);
        id_cwv_banner_bd.createWeb(this)
                .setType(1)
                .setContentUrl(getIntent().getStringExtra("bannerUrl"))
                .setIsImageClick(true)
                .setIsTitleBlock(true);
        id_cwv_banner_bd.setTitleName(getIntent().getStringExtra("type_title"));
        id_cwv_banner_bd.loadWebUrl();
    }

    @Override
    protected void onDestroy() {
        id_cwv_banner_bd.destroy();
        super.onDestroy();
    }
}
