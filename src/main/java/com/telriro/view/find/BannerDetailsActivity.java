package com.telriro.view.find;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：网页详情，extras bannerUrl（地址）与 type_title（标题）
 */
public class BannerDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @Override
    public void initView() {
        TextView id_tv_title_bd = findViewById(R.id.id_tv_title_bd);
        WebView id_wv_banner_bd = findViewById(R.id.id_wv_banner_bd);
        id_tv_title_bd.setText(getIntent().getStringExtra("type_title"));
        id_wv_banner_bd.setWebViewClient(new WebViewClient());
        id_wv_banner_bd.loadUrl(getIntent().getStringExtra("bannerUrl"));
        findViewById(R.id.id_ib_back_bd).setOnClickListener(v -> onBackPressed());
    }
}
