/*
 * Binds a list of WalletEditionTwo bill entries into a RecyclerView. The adapter creates one
 * WalletEditionTwoHolder per row, and that holder inflates item_wallet_edition_two. In
 * onInitializeView it looks up the title, time and price TextViews, and setData fills them from
 * the entry's getters. The holder keeps only those view references, so each rebind fully
 * overwrites the text of the previous row.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.WalletEditionTwo;

/**
 * 钱包账单列表
 */
public class WalletEditionTwoAdapter extends RecyclerAdapter<WalletEditionTwo> {

    public WalletEditionTwoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<WalletEditionTwo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, because the list has only one row layout.
        return new WalletEditionTwoHolder(parent);
    }

    static class WalletEditionTwoHolder extends BaseViewHolder<WalletEditionTwo> {
        TextView id_tv_title_wet;
        TextView id_tv_create_time_wet;
        TextView id_tv_price_wet;

        WalletEditionTwoHolder(ViewGroup parent) {
            super(parent, R.layout.item_wallet_edition_two);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_wet = findViewById(R.id.id_tv_title_wet);
            id_tv_create_time_wet = findViewById(R.id.id_tv_create_time_wet);
            id_tv_price_wet = findViewById(R.id.id_tv_price_wet);
        }

        @Override
        public void setData(WalletEditionTwo data) {
            super.setData(data);
            id_tv_title_wet.setText(data.getTitle());
            id_tv_create_time_wet.setText(data.getCreate_time());
            id_tv_price_wet.setText(data.getPrice());
        }
    }
}
