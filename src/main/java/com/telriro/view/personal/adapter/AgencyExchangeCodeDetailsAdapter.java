/*
 * Lists the exchange codes of an agency product, one row per AgencyExchangeCode, each with a copy
 * action. Status 1 shows an underlined blue "复制" link that copies the code and shows a toast. Any
 * other status shows a grey "已使用" label, and tapping it does nothing. A tap on the row itself adds
 * nothing to the base class behaviour.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.AgencyExchangeCode;

/**
 * 兑换码明细
 */

public class AgencyExchangeCodeDetailsAdapter extends RecyclerAdapter<AgencyExchangeCode> {
    private final Context mContext;

    public AgencyExchangeCodeDetailsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AgencyExchangeCode> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgencyExchangeCodeDetailsHolder(parent, mContext);
    }

    public static class AgencyExchangeCodeDetailsHolder extends BaseViewHolder<AgencyExchangeCode> {
        Context mContext;
        TextView id_tv_code_hint_ecd;
        TextView id_tv_copy_code_ecd;

        AgencyExchangeCodeDetailsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_agency_exchange_code_details);
            this.mContext = context;
        }

        @Override
        public void setData(AgencyExchangeCode data) {
            super.setData(data);
            String code = data.getCode();
            int status = data.getStatus();//兑换码状态 状态 1已发放 2已使用
            // Only status 1 counts as copyable. Every other value, not just 2, takes the "已使用"
            // branch.
            if (status == 1) {
                id_tv_copy_code_ecd.setText("复制");
                id_tv_copy_code_ecd.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                // setFlags replaces the whole flag set with underline alone. The else branch
                // clears it with 0, so a recycled holder does not carry an underline over to a
                // used code.
                id_tv_copy_code_ecd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
            } else {
                id_tv_copy_code_ecd.setText("已使用");
                id_tv_copy_code_ecd.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_copy_code_ecd.getPaint().setFlags(0);   //取消下划线
            }
            id_tv_code_hint_ecd.setText(code);
            // status is checked again inside the listener, so tapping a used code's label neither
            // copies nor shows a toast.
            id_tv_copy_code_ecd.setOnClickListener(view -> {
                if (status == 1) {
                    // The toast is shown only after the copy call returns. It uses the project's
                    // "correct" toast colour.
                    AppUtils.copy(mContext, code);
                    ToastUtil.showCustomToast(mContext, "复制成功",
                            mContext.getResources().getColor(R.color.toast_color_correct));
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_code_hint_ecd = findViewById(R.id.id_tv_code_hint_ecd);
            id_tv_copy_code_ecd = findViewById(R.id.id_tv_copy_code_ecd);
        }

        @Override
        public void onItemViewClick(AgencyExchangeCode data) {
            super.onItemViewClick(data);

        }
    }
}
