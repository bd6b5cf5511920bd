/*
 * Shows the result of a withdrawal. initView writes the account, the requested amount and the
 * amount actually received from the intent extras into text views, then wires the exit buttons.
 * The back button and back-to-wallet only finish this screen, while go-home asks
 * FinishActivityManager to close back to the home screen.
 */
package com.telriro.view.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.FinishActivityManager;
import com.telriro.util.view.RoundImageView;

/**
 * 描述：提现成功，extras account（收款账户）、amount（提现金额）、actual_amount（实际到账）
 */
public class WithdrawalSuccessActivity extends BaseActivity {
    /**
     * These view fields are read in initView, so they must already reference the layout's views
     * before it runs.
     */
    RoundImageView id_riv_account_head;
    TextView id_tv_collection_account;
    TextView id_tv_withdrawal_amount;
    TextView id_tv_actual_arrival;
    TextView id_tv_go_home_page;
    TextView id_tv_back_to_wallet;
    TextView id_tv_withdrawal_tip;
    ImageButton id_ib_back_eiss;
    FrameLayout id_fl_withdrawal_arrival;
    LinearLayout id_ll_invoice_information_wit;
    TextView id_tv_invoice_rate1;
    TextView id_tv_invoice_rate3;
    TextView id_tv_invoice_rate6;
    TextView id_tv_invoice_rate_normal;
    LinearLayout id_ll_withdrawal_top;
    View id_view_success_line;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_success;
    }

    @Override
    public void initView() {
        id_tv_collection_account.setText(getIntent().getStringExtra("account"));
        // Amounts get a leading yuan sign, so extra 100.00 becomes ¥100.00 and a missing extra
        // shows ¥null.
        id_tv_withdrawal_amount.setText("¥" + getIntent().getStringExtra("amount"));
        id_tv_actual_arrival.setText("¥" + getIntent().getStringExtra("actual_amount"));

        id_ib_back_eiss.setOnClickListener(v -> finish());
        //返回钱包
        id_tv_back_to_wallet.setOnClickListener(v -> finish());
        //返回首页
        id_tv_go_home_page.setOnClickListener(v -> FinishActivityManager.getManager().finishBackHomeActivity());
    }
}
