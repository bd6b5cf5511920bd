/*
 * Shows one row per complimentary-ticket product the agency holds. Each row has the title, ticket
 * count, given and distributed counts, maximum earning per share and remaining tickets. setData
 * picks the texts and colours from type, support_transfer and surplus_num, and wires the gift and
 * usage-detail buttons to screens that receive the product id. A tap on the row itself opens a
 * different screen for each type: column package, SVIP, conference equity or event details. The
 * adapter only creates holders through the RecyclerAdapter base, which does the binding.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.ColumnGiftPackageActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.MechanismSVIPActivity;
import com.telriro.view.personal.AgencyGiftFriendsActivity;
import com.telriro.view.personal.AgencyLearnByYourselfUseDetailsActivity;
import com.telriro.view.personal.bean.AgencyComplimentaryTicketUse;

/**
 * 赠票使用详情
 */
public class AgencyComplimentaryTicketUseAdapter extends RecyclerAdapter<AgencyComplimentaryTicketUse> {
    private final Context mContext;

    public AgencyComplimentaryTicketUseAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AgencyComplimentaryTicketUse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgencyComplimentaryTicketUseHolder(parent, mContext);
    }

    /**
     * Static, so it keeps no adapter reference. The context is passed in and used for resources
     * and for starting activities.
     */
    public static class AgencyComplimentaryTicketUseHolder extends BaseViewHolder<AgencyComplimentaryTicketUse> {
        Context mContext;
        TextView id_tv_title_ictu;
        TextView id_tv_num_ictu;
        TextView id_tv_give_share_num_ictu;
        TextView id_tv_max_earn_price_ictu;
        TextView id_tv_gift_ictu;
        TextView id_tv_sell_ictu;
        TextView id_tv_use_details_ictu;
        TextView id_tv_surplus_num_ictu;

        AgencyComplimentaryTicketUseHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_agency_interest_complimentary_ticket_use);
            this.mContext = context;
        }

        @Override
        public void setData(AgencyComplimentaryTicketUse data) {
            super.setData(data);
            String title = data.getTitle();
            String num = data.getNum();
            String give_num = data.getGive_num();
            String share_num = data.getShare_num();
            String max_earn_price = data.getMax_earn_price();
            // surplus_num is an int that decides the greyed state. The counts shown as text are
            // strings and are printed as they are.
            int surplusNum = data.getSurplus_num();
            int support_transfer = data.getSupport_transfer(); //support_transfer  1 支持转赠  2不支持转赠
            int type = data.getType(); //学习包 1  2 5V  3 大会赠票  4 活动赠票

            // Event tickets (type 4) show only the distributed count. Every other type shows both
            // the given and distributed counts.
            if (type == 4) {//赠票（type=4）赠票下面只显示分销，分销：(已分销X)
                id_tv_give_share_num_ictu.setText("（已分销" + share_num + "）");
            } else {
                id_tv_give_share_num_ictu.setText("（已转赠" + give_num + "  已分销" + share_num + "）");
            }
            id_tv_title_ictu.setText(title);
            id_tv_num_ictu.setText("赠票" + num);
            id_tv_max_earn_price_ictu.setText("最高赚￥" + max_earn_price + "/份");
            // When transfer is not supported, the gift button is hidden and the count text is
            // overwritten whatever the type was. For type 1, support_transfer 2, give_num "3" and
            // share_num "4", the final text is "（已分销4）" rather than "（已转赠3  已分销4）".
            if (support_transfer == 1) {//1 支持转赠
                id_tv_gift_ictu.setVisibility(View.VISIBLE);
            } else {//  2不支持转赠
                id_tv_gift_ictu.setVisibility(View.GONE);
                id_tv_give_share_num_ictu.setText("（已分销" + share_num + "）");
            }
            // Any surplus above 0 gets the active white-on-badge and blue-button styling. Zero or
            // below shows "已用完" with grey badge and buttons. Every style property is set in both
            // branches so that a reused holder never keeps a previous row's look.
            if (surplusNum > 0) {
                id_tv_surplus_num_ictu.setText("余票" + surplusNum);
                id_tv_surplus_num_ictu.setTextColor(mContext.getResources().getColor(R.color.white));
                id_tv_surplus_num_ictu.setBackgroundResource(R.drawable.agency_interest_ctu_remaining_ticket_shape);
                id_tv_gift_ictu.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                id_tv_gift_ictu.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
                id_tv_sell_ictu.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                id_tv_sell_ictu.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
            } else {
                id_tv_surplus_num_ictu.setText("已用完");
                id_tv_surplus_num_ictu.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_surplus_num_ictu.setBackgroundResource(R.drawable.agency_interest_ctu_remaining_ticket_gray_shape);
                id_tv_gift_ictu.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_gift_ictu.setBackgroundResource(R.drawable.gray_fillet_frame_d6d6d6_15dp_shape);
                id_tv_sell_ictu.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_sell_ictu.setBackgroundResource(R.drawable.gray_fillet_frame_d6d6d6_15dp_shape);
            }

            // Listeners are attached whatever the surplus count is. type is sent as a String
            // extra, built as "" + type, so the receiving screen must read it with getStringExtra.
            id_tv_gift_ictu.setOnClickListener(view -> {//赠好友
                Intent intent = new Intent(mContext, AgencyGiftFriendsActivity.class);
                intent.putExtra("type", "" + type);
                intent.putExtra("product_id", data.getId());
                intent.putExtra("product_name", data.getTitle());
                mContext.startActivity(intent);
            });
            // Unlike the gift intent, support_transfer is put here as an int extra, and no product
            // name is sent.
            id_tv_use_details_ictu.setOnClickListener(view -> {//使用明细
                Intent intent = new Intent(mContext, AgencyLearnByYourselfUseDetailsActivity.class);
                intent.putExtra("type", "" + type);
                intent.putExtra("product_id", data.getId());
                intent.putExtra("support_transfer", support_transfer);
                mContext.startActivity(intent);
            });
        }


        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData and the click handlers use these fields, so these lookups must have run
            // before any data is bound.
            id_tv_title_ictu = findViewById(R.id.id_tv_title_ictu);
            id_tv_num_ictu = findViewById(R.id.id_tv_num_ictu);
            id_tv_give_share_num_ictu = findViewById(R.id.id_tv_give_share_num_ictu);
            id_tv_max_earn_price_ictu = findViewById(R.id.id_tv_max_earn_price_ictu);
            id_tv_gift_ictu = findViewById(R.id.id_tv_gift_ictu);
            id_tv_sell_ictu = findViewById(R.id.id_tv_sell_ictu);
            id_tv_use_details_ictu = findViewById(R.id.id_tv_use_details_ictu);
            id_tv_surplus_num_ictu = findViewById(R.id.id_tv_surplus_num_ictu);
        }

        @Override
        public void onItemViewClick(AgencyComplimentaryTicketUse data) {
            super.onItemViewClick(data);
            int type = data.getType();
            // Only types 1 to 4 are handled. Any other type falls through the switch and the tap
            // does nothing. Types 1 and 2 open fixed screens with no extras. Type 3 is handed to
            // AppUtils.initPageEquity1 together with the id.
            switch (type) {
                case 1://专栏好课
                    Intent intent1 = new Intent(mContext, ColumnGiftPackageActivity.class);
                    mContext.startActivity(intent1);
                    break;
                case 2://5v学习 svip
                    Intent intent2 = new Intent(mContext, MechanismSVIPActivity.class);
                    mContext.startActivity(intent2);
                    break;
                case 3://大会赠票
                    AppUtils.initPageEquity1(mContext, data.getId());
                    break;
                case 4://活动赠票
                    Intent intent3 = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent3.putExtra("activityId", data.getId());
                    mContext.startActivity(intent3);
                    break;
            }
        }
    }
}
