/*
 * Lists promotion share records in a refreshable list, showing each person's avatar, name, earned
 * amount and team bonus, plus a share button. The adapter hands its Context to each holder. The
 * holder binds its views in onInitializeView and fills them in setData. The share button acts only
 * when that Context is a PeShareProfitDetailsActivity, passing the row's record and the value 2 to
 * its initSPEvents.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.PeShareProfitDetailsActivity;
import com.telriro.view.find.bean.PromotionalShareInfo;

public class AgentAllAppointmentAdapter extends RecyclerAdapter<PromotionalShareInfo> {
    private Context mContext;

    public AgentAllAppointmentAdapter(Context context) {
        super(context);
        mContext=context;
    }
    @Override
    public BaseViewHolder<PromotionalShareInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentAllAppointmentHolder(parent,mContext);
    }

    /**
     * Declared as an inner class, so each holder also keeps a reference to its enclosing adapter.
     */
    public  class AgentAllAppointmentHolder extends BaseViewHolder<PromotionalShareInfo> {

        /**
         * Shadows the adapter's field but holds the same Context, received through the
         * constructor.
         */
        Context mContext;
        RoundImageView id_riv_appoint_head_agent;
        TextView id_tv_appoint_name_agent;
        TextView id_tv_appoint_price_agent;
        TextView id_tv_appoint_team_agent;
        TextView id_tv_appoint_share_agent;
        public AgentAllAppointmentHolder(ViewGroup root, Context context) {
            super(root, R.layout.item_promotion_appoint_agent);
            mContext=context;
        }

        @Override
        public void setData(PromotionalShareInfo data) {
            super.setData(data);
            String nickname = data.getNickname();
            String share_price = data.getShare_price();
            String get_price = data.getGet_price();
            String avatar = data.getAvatar();

            // A null or empty nickname shows "未知" (unknown), so the name line is never blank.
            if (!TextUtils.isEmpty(nickname)){
                id_tv_appoint_name_agent.setText(nickname);
            }else{
                id_tv_appoint_name_agent.setText("未知");
            }
            // Amounts are joined by string concatenation: get_price "12.5" shows "￥12.5", and a
            // null value would show as the text "null". The team line prefixes "团队奖" (team bonus)
            // in the same way.
            id_tv_appoint_price_agent.setText("￥"+get_price);
            id_tv_appoint_team_agent.setText("团队奖￥"+share_price);

            // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, so each avatar is
            // fetched again once it leaves the memory cache.
            Glide.with(mContext).load(avatar)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.placeholder))
                    .into(id_riv_appoint_head_agent);

            // The listener is replaced on every bind, so a recycled row's button always refers to
            // the record it currently shows.
            id_tv_appoint_share_agent.setOnClickListener((view->{
                // When the host Context is any other type, the tap is ignored.
                if (mContext instanceof  PeShareProfitDetailsActivity) {
                    ((PeShareProfitDetailsActivity)mContext).initSPEvents(data,2);
                }
            }));
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_appoint_head_agent = findViewById(R.id.id_riv_appoint_head_agent);
            id_tv_appoint_name_agent = findViewById(R.id.id_tv_appoint_name_agent);
            id_tv_appoint_price_agent = findViewById(R.id.id_tv_appoint_price_agent);
            id_tv_appoint_team_agent = findViewById(R.id.id_tv_appoint_team_agent);
            id_tv_appoint_share_agent = findViewById(R.id.id_tv_appoint_share_agent);

        }

    }
}
