/*
 * Shows give-away entries for agents in a refreshable RecyclerView built on the project's
 * RecyclerAdapter and BaseViewHolder: cover, title, number of places, a transfer tip and top
 * possible earnings. Each row holder finds its views in onInitializeView, fills them in setData,
 * and on a row tap opens a screen chosen by the entry's content type. Type 3 and type 4 screens
 * also get the entry id, under different extra keys.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.FilletImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.AgentPartnerActivity;
import com.telriro.view.find.ColumnGiftPackageActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.MechanismSVIPActivity;
import com.telriro.view.find.bean.AgentGiveData;

public class AgentGiveQuotaProfitAdapter extends RecyclerAdapter<AgentGiveData> {
    /**
     * Passed to every holder, which uses it to load covers and start activities.
     */
    private Context mContext;

    public AgentGiveQuotaProfitAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<AgentGiveData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new GiveQuotaProfitHolder(parent, mContext);
    }

    private class GiveQuotaProfitHolder extends BaseViewHolder<AgentGiveData> {
        /**
         * The holder's own copy of the context handed over by onCreateBaseViewHolder, the same one
         * the adapter keeps.
         */
        Context mContext;
        private FilletImageView id_fiv_quota_profit_cover;
        private TextView id_tv_quota_profit_title, id_tv_quota_profit_number, id_tv_support_transfer_tip, id_tv_quota_profit_price, id_tv_agent_name;

        public GiveQuotaProfitHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_agent_give_quota_profit);
            mContext = context;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            String thumb = data.getThumb();//封面
            String title = data.getTitle();//名字
            int num = data.getNum();//名额
            int support_transfer = data.getSupport_transfer();//支持转让1是 0否
            String max_earn_price = data.getMax_earn_price();//最高可赚
            int type = data.getType();//内容的类型；1：专栏；2：svip机构：3：代理合作：4：活动
            // The cover is loaded without a disk cache, so each bind fetches it again unless it is
            // still in memory; the placeholder shows while it loads.
            Glide.with(mContext)
                    .load(thumb)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.personal_general_graph))
                    .into(id_fiv_quota_profit_cover);
            id_tv_quota_profit_title.setText(title);
            id_tv_quota_profit_number.setText("名额：" + num);
            // Visibility is set both ways because holders are reused for other entries.
            if (support_transfer == 1) {
                id_tv_support_transfer_tip.setVisibility(View.VISIBLE);
            } else {
                id_tv_support_transfer_tip.setVisibility(View.GONE);
            }
            id_tv_quota_profit_price.setText(max_earn_price);
            // Only type 3 shows the name label, and it repeats the title; all other types hide it.
            if (type == 3) {
                id_tv_agent_name.setVisibility(View.VISIBLE);
                id_tv_agent_name.setText(title);
            } else {
                id_tv_agent_name.setVisibility(View.GONE);
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to these fields, so these lookups must have run before any setData
            // call.
            id_fiv_quota_profit_cover = findViewById(R.id.id_fiv_quota_profit_cover);
            id_tv_quota_profit_title = findViewById(R.id.id_tv_quota_profit_title);
            id_tv_quota_profit_number = findViewById(R.id.id_tv_quota_profit_number);
            id_tv_support_transfer_tip = findViewById(R.id.id_tv_support_transfer_tip);
            id_tv_quota_profit_price = findViewById(R.id.id_tv_quota_profit_price);
            id_tv_agent_name = findViewById(R.id.id_tv_agent_name);
        }

        @Override
        public void onItemViewClick(AgentGiveData agentGiveData) {
            super.onItemViewClick(agentGiveData);
            int type = agentGiveData.getType();
            String id = agentGiveData.getId();
            Intent intent;
            // Types 1 and 2 open screens with no extras, type 3 passes the id as "id", and type 4
            // passes it as "activityId". Any other type starts no screen.
            switch (type) {
                case 1:
                    intent = new Intent(mContext, ColumnGiftPackageActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(mContext, MechanismSVIPActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(mContext, AgentPartnerActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent.putExtra("activityId", id);//活动id
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
