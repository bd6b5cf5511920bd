/*
 * Lists usage detail rows: avatar, name, mobile, redemption code and claim time. The adapter
 * passes its context to each holder. The holder finds its views once in onInitializeView and fills
 * them in setData on every bind, loading the avatar with Glide.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.AgencyLearnByYourselfUse;

/**
 * 使用明细：领取人、兑换码与领取时间
 */
public class LearnByYourselfUseDetailsAdapter extends RecyclerAdapter<AgencyLearnByYourselfUse> {
    /**
     * Kept for the holders' Glide calls, since the static holder class cannot reach the adapter's
     * members.
     */
    private final Context mContext;

    public LearnByYourselfUseDetailsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<AgencyLearnByYourselfUse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LearnByYourselfUseHolder(parent, mContext);
    }

    /**
     * Static, so it holds no adapter reference and takes the context through its constructor
     * instead.
     */
    public static class LearnByYourselfUseHolder extends BaseViewHolder<AgencyLearnByYourselfUse> {
        Context mContext;
        RoundImageView id_riv_avatar_lbu;
        TextView id_tv_name_lbu;
        TextView id_tv_mobile_lbu;
        TextView id_tv_code_lbu;
        TextView id_tv_received_at_lbu;

        LearnByYourselfUseHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_learn_by_yourself_use);
            mContext = context;
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_lbu = findViewById(R.id.id_riv_avatar_lbu);
            id_tv_name_lbu = findViewById(R.id.id_tv_name_lbu);
            id_tv_mobile_lbu = findViewById(R.id.id_tv_mobile_lbu);
            id_tv_code_lbu = findViewById(R.id.id_tv_code_lbu);
            id_tv_received_at_lbu = findViewById(R.id.id_tv_received_at_lbu);
        }

        @Override
        public void setData(AgencyLearnByYourselfUse data) {
            super.setData(data);
            // The placeholder fills the view while loading, so a recycled row does not keep
            // showing the previous person's avatar.
            Glide.with(mContext).load(data.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                    .into(id_riv_avatar_lbu);
            //有真实姓名显示姓名，否则显示昵称
            id_tv_name_lbu.setText(TextUtils.isEmpty(data.getTrue_name()) ? data.getNickname() : data.getTrue_name());
            id_tv_mobile_lbu.setText(data.getMobile());
            // Code and claim time get fixed Chinese labels; a null value appears as the text null
            // after the label, for example 兑换码：null.
            id_tv_code_lbu.setText("兑换码：" + data.getCode());
            id_tv_received_at_lbu.setText("领取时间：" + data.getReceived_at());
        }
    }
}
