/*
 * Lists live-stream sales orders from InvitationList items. Each holder shows the goods name and
 * paid price, plus a buyer line that is shown or hidden for each item depending on whether the
 * order carries a user.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.bean.InvitationList;

/**
 * 描述：直播带货订单列表：商品名、实付金额，有购买人时显示其昵称和手机号
 */
public class LiveDeliveryAdapter extends RecyclerAdapter<InvitationList> {

    public LiveDeliveryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<InvitationList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveDeliveryHolder(parent);
    }

    static class LiveDeliveryHolder extends BaseViewHolder<InvitationList> {
        private TextView id_tv_goods_name_ld;
        private TextView id_tv_true_price_ld;
        private TextView id_tv_buyer_ld;

        LiveDeliveryHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_delivery);
        }

        /**
         * Finds the three views once per holder, so setData only sets text and visibility.
         */
        @Override
        public void onInitializeView() {
            id_tv_goods_name_ld = findViewById(R.id.id_tv_goods_name_ld);
            id_tv_true_price_ld = findViewById(R.id.id_tv_true_price_ld);
            id_tv_buyer_ld = findViewById(R.id.id_tv_buyer_ld);
        }

        @Override
        public void setData(InvitationList data) {
            super.setData(data);
            id_tv_goods_name_ld.setText(data.getGoods_name());
            // The price is prefixed with a full-width yuan sign, so 99 becomes ￥99.
            id_tv_true_price_ld.setText("￥" + data.getTrue_price());
            // Both branches set visibility, so a recycled holder never keeps the buyer line from
            // an earlier item; nickname and mobile are joined by two spaces.
            if (data.getUser() != null) {
                id_tv_buyer_ld.setVisibility(View.VISIBLE);
                id_tv_buyer_ld.setText(data.getUser().getNickname() + "  " + data.getUser().getMobile());
            } else {
                id_tv_buyer_ld.setVisibility(View.GONE);
            }
        }
    }
}
