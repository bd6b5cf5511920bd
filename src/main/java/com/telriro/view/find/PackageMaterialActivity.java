/*
 * Only supplies the package share material layout. initView sets nothing up.
 */
package com.telriro.view.find;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：套餐分享素材，extra id（套餐ID）
 */
public class PackageMaterialActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_package_material;
    }

    @Override
    public void initView() {
    }
}
