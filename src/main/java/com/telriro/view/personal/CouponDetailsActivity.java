/*
 * Displays the coupon layout through the base activity's layout hook, with nothing set up in
 * initView.
 */
package com.telriro.view.personal;

import com.telriro.R;
import com.telriro.base.BaseActivity;

/**
 * 描述：优惠券
 */
public class CouponDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initView() {
    }
}
