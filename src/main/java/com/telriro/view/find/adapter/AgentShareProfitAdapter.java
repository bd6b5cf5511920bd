/*
 * Binds AgentGiveData items into list rows, choosing one of four row holders from a type code
 * fixed when the adapter is built. Because the switch reads only that code and not viewType, every
 * row in one adapter uses the same holder and layout. Each holder finds its views in
 * onInitializeView and fills them in setData. A click starts a screen picked from the item's own
 * int type. Three holders show the earning price when it is above zero, or when it is zero or
 * below and zero_income_show is not "0"; the invite holder applies the same rule to share_price.
 */
package com.telriro.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.view.FilletImageView;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.AgentPartnerActivity;
import com.telriro.view.find.AppointmentDetailsActivity;
import com.telriro.view.find.ColumnGiftPackageActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.PersonalHomeActivity;
import com.telriro.view.find.ShoppingMallDetailsActivity;
import com.telriro.view.find.bean.AgentGiveData;

public class AgentShareProfitAdapter extends RecyclerAdapter<AgentGiveData> {

    /**
     * Passed to every holder, which uses it both for Glide requests and as the context that starts
     * the next screen.
     */
    private Context mContext;
    /**
     * String code that picks the holder, for example "6" gives AppointmentShopHolder. It never
     * changes after construction, and switching on a null String throws NullPointerException.
     */
    private String mType;

    public AgentShareProfitAdapter(Context _context, String type) {
        super(_context);
        mContext = _context;
        mType = type;
    }

    @Override
    public BaseViewHolder<AgentGiveData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Codes "1", "2" and "8" map to the same holder, as do "4" and "5", and "6" and "7". Every
        // other code, including "3" or an empty string, falls through to InvitePartnersHolder.
        switch (mType) {
            case "1"://商品礼包、邀请嘉宾-活动
            case "2"://商品礼包、邀请嘉宾-活动
            case "8"://商品礼包、邀请嘉宾-活动
                return new ColumnActivityPackHolder(parent, mContext);
            case "4"://任务、直播-list
            case "5"://任务、直播-list
                return new TaskLiveListHolder(parent, mContext);
            case "6"://约见、商城-shop
            case "7"://约见、商城-shop
                return new AppointmentShopHolder(parent, mContext);
            default:
                return new InvitePartnersHolder(parent, mContext);//邀人精英
        }
    }


    //专栏、活动、礼包
    private static class ColumnActivityPackHolder extends BaseViewHolder<AgentGiveData> {

        /**
         * Kept per holder because the static nested class cannot reach the adapter's field.
         */
        Context mContext;
        private FilletImageView id_fiv_quota_profit_cover;
        private TextView id_tv_quota_profit_title;
        private TextView id_tv_quota_profit_price;
        private LinearLayout id_ll_max_profit_price;

        public ColumnActivityPackHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_agent_give_quota_profit);
            this.mContext = mContext;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            String cover_thumb = data.getThumb();
            String title = data.getTitle();
            String max_earn_price = data.getMax_earn_price();
            String zero_income_show = data.getZero_income_show();

            // DiskCacheStrategy.NONE writes nothing to Glide's disk cache, so the cover is fetched
            // again whenever it is not in memory. The placeholder shows while loading and stays if
            // thumb cannot be loaded.
            Glide.with(mContext).load(cover_thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.personal_general_graph)).into(id_fiv_quota_profit_cover);
            id_tv_quota_profit_title.setText(title);

            // Empty text or the literal string "null" hides the price row.
            if (TextUtils.isEmpty(max_earn_price) || max_earn_price.equals("null")) {
                id_ll_max_profit_price.setVisibility(View.GONE);
            } else {
                // Past the empty and "null" checks the text must be numeric; otherwise
                // Float.parseFloat throws NumberFormatException.
                float mEarnPrice = Float.parseFloat(max_earn_price);
                // The displayed text is the original string, not the parsed float, so "12.50"
                // keeps its trailing zero.
                if (mEarnPrice > 0) {
                    id_ll_max_profit_price.setVisibility(View.VISIBLE);
                    id_tv_quota_profit_price.setText(max_earn_price);
                } else {
                    // Reached only for zero or negative prices. With "0.00" and zero_income_show
                    // "0" the row is hidden; with zero_income_show "1" the row shows "0.00".
                    if (zero_income_show.equals("0")) {
                        id_ll_max_profit_price.setVisibility(View.GONE);
                    } else {
                        id_ll_max_profit_price.setVisibility(View.VISIBLE);
                        id_tv_quota_profit_price.setText(max_earn_price);
                    }

                }

            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Found once per holder, so setData on a reused row only overwrites text, image and
            // visibility.
            id_fiv_quota_profit_cover = findViewById(R.id.id_fiv_quota_profit_cover);
            id_tv_quota_profit_title = findViewById(R.id.id_tv_quota_profit_title);
            id_tv_quota_profit_price = findViewById(R.id.id_tv_quota_profit_price);
            id_ll_max_profit_price = findViewById(R.id.id_ll_max_profit_price);
        }

        @Override
        public void onItemViewClick(AgentGiveData data) {
            super.onItemViewClick(data);
            // Navigation follows the item's int type, not the adapter's mType. Types other than 1,
            // 2 and 8 do nothing on click.
            int type = data.getType();
            String id = data.getId();
            switch (type) {
                case 1://专栏
                    Intent intentColumn;
                    // An id of "0" opens the gift package screen with no extra. Any other id is
                    // passed as "uid" to the personal home screen.
                    if (id.equals("0")) {
                        intentColumn = new Intent(mContext, ColumnGiftPackageActivity.class);
                    } else {
                        intentColumn = new Intent(mContext, PersonalHomeActivity.class);
                        intentColumn.putExtra("uid", id);
                    }
                    mContext.startActivity(intentColumn);
                    break;
                case 2://活动
                    Intent intentActivity = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intentActivity.putExtra("activityId", id);
                    mContext.startActivity(intentActivity);
                    break;
                case 8://礼包
                    // Navigation for gift packages is handed off to AppUtils with only the context
                    // and id.
                    AppUtils.initProductPackage(mContext, id);
                    break;
            }
        }

    }


    //约见、商城
    private static class AppointmentShopHolder extends BaseViewHolder<AgentGiveData> {

        Context mContext;
        private FilletImageView id_fiv_appoint_shop_cover;
        private TextView id_tv_agent_appoint_title;//约见
        private TextView id_tv_agent_shop_title;//商城
        private TextView id_tv_appoint_shop_price;
        private LinearLayout id_ll_max_profit_price;

        public AppointmentShopHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_agent_appoint_shop);
            this.mContext = mContext;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            String thumb = data.getThumb();
            int type = data.getType();
            String this_title = data.getTitle();
            String max_earn_price = data.getMax_earn_price();
            String zero_income_show = data.getZero_income_show();
            // Only types 6 and 7 change the title views. For any other type, a reused row keeps
            // whichever title and visibility the last item left.
            if (type == 6) {//约见
                id_tv_agent_appoint_title.setVisibility(View.VISIBLE);
                id_tv_agent_shop_title.setVisibility(View.GONE);
                id_tv_agent_appoint_title.setText(this_title);
            } else if (type == 7) {//商城
                id_tv_agent_shop_title.setVisibility(View.VISIBLE);
                id_tv_agent_appoint_title.setVisibility(View.GONE);
                id_tv_agent_shop_title.setText(this_title);
            }
            Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.personal_general_graph)).into(id_fiv_appoint_shop_cover);

            if (TextUtils.isEmpty(max_earn_price) || max_earn_price.equals("null")) {
                // INVISIBLE keeps the price row's space, unlike GONE in the other holders, so the
                // row layout does not shift when the price is hidden.
                id_ll_max_profit_price.setVisibility(View.INVISIBLE);
            } else {
                float mEarnPrice = Float.parseFloat(max_earn_price);
                if (mEarnPrice > 0) {
                    id_ll_max_profit_price.setVisibility(View.VISIBLE);
                    id_tv_appoint_shop_price.setText(max_earn_price);
                } else if (zero_income_show.equals("0")) {
                    id_ll_max_profit_price.setVisibility(View.INVISIBLE);
                } else {
                    id_ll_max_profit_price.setVisibility(View.VISIBLE);
                    id_tv_appoint_shop_price.setText(max_earn_price);
                }

            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Views are looked up through itemView directly rather than the base holder's
            // findViewById.
            id_fiv_appoint_shop_cover = itemView.findViewById(R.id.id_fiv_appoint_shop_cover);
            id_tv_agent_appoint_title = itemView.findViewById(R.id.id_tv_agent_appoint_title);
            id_tv_agent_shop_title = itemView.findViewById(R.id.id_tv_agent_shop_title);
            id_tv_appoint_shop_price = itemView.findViewById(R.id.id_tv_appoint_shop_price);
            id_ll_max_profit_price = itemView.findViewById(R.id.id_ll_max_profit_price);
        }

        @Override
        public void onItemViewClick(AgentGiveData data) {
            super.onItemViewClick(data);
            int type = data.getType();
            switch (type) {
                case 6://约见
                    Intent intentAppoint = new Intent(mContext, AppointmentDetailsActivity.class);
                    // Extra keys differ per screen: "meets_id" here and "shopping_id" below, both
                    // carrying the item id.
                    intentAppoint.putExtra("meets_id", data.getId());
                    mContext.startActivity(intentAppoint);
                    break;
                case 7://商城
                    Intent intentShop = new Intent(mContext, ShoppingMallDetailsActivity.class);
                    intentShop.putExtra("shopping_id", data.getId());
                    mContext.startActivity(intentShop);
                    break;
            }
        }

    }

    //邀请合伙人
    private static class InvitePartnersHolder extends BaseViewHolder<AgentGiveData> {

        Context mContext;
        private TextView id_tv_agent_invite_title;
        private TextView id_tv_agent_invite_price;
        private TextView id_tv_max_profit;

        public InvitePartnersHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_agent_invite_partners);
            this.mContext = mContext;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            // Reads agent_title and share_price instead of title and max_earn_price, and loads no
            // image.
            String agent_title = data.getAgent_title();
            String share_price = data.getShare_price();
            String zero_income_show = data.getZero_income_show();
            id_tv_agent_invite_title.setText(agent_title);

            // The price text and the max-profit label are always shown or hidden together.
            if (TextUtils.isEmpty(share_price) || share_price.equals("null")) {
                id_tv_agent_invite_price.setVisibility(View.GONE);
                id_tv_max_profit.setVisibility(View.GONE);
            } else {
                float mSharePrice = Float.parseFloat(share_price);
                if (mSharePrice > 0) {
                    id_tv_agent_invite_price.setVisibility(View.VISIBLE);
                    id_tv_max_profit.setVisibility(View.VISIBLE);
                    // A share_price of "9.9" is shown as "￥9.9/份".
                    id_tv_agent_invite_price.setText("￥" + share_price + "/份");
                } else if (zero_income_show.equals("0")) {
                    id_tv_agent_invite_price.setVisibility(View.GONE);
                    id_tv_max_profit.setVisibility(View.GONE);
                } else {
                    id_tv_agent_invite_price.setVisibility(View.VISIBLE);
                    id_tv_max_profit.setVisibility(View.VISIBLE);
                    id_tv_agent_invite_price.setText("￥" + share_price + "/份");
                }

            }

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_agent_invite_title = itemView.findViewById(R.id.id_tv_agent_invite_title);
            id_tv_agent_invite_price = itemView.findViewById(R.id.id_tv_agent_invite_price);
            id_tv_max_profit = itemView.findViewById(R.id.id_tv_max_profit);

        }

        @Override
        public void onItemViewClick(AgentGiveData data) {
            super.onItemViewClick(data);
            // Every click opens the partner screen with the item id under "id", whatever the item
            // type.
            Intent intentInvite = new Intent(mContext, AgentPartnerActivity.class);
            intentInvite.putExtra("id", data.getId());
            mContext.startActivity(intentInvite);
        }
    }

    //任务、直播
    private static class TaskLiveListHolder extends BaseViewHolder<AgentGiveData> {

        Context mContext;
        private RoundImageView id_riv_task_cover;
        private TextView id_tv_task_title;
        private TextView id_tv_task_price;
        private LinearLayout id_ll_max_profit_price;

        public TaskLiveListHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_agent_task_list);
            this.mContext = mContext;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            String thumb = data.getThumb();
            String title = data.getTitle();
            String max_earn_price = data.getMax_earn_price();
            String zero_income_show = data.getZero_income_show();

            Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.personal_general_graph)).into(id_riv_task_cover);
            id_tv_task_title.setText(title);

            // Same price rule as ColumnActivityPackHolder, hiding with GONE.
            if (TextUtils.isEmpty(max_earn_price) || max_earn_price.equals("null")) {
                id_ll_max_profit_price.setVisibility(View.GONE);
            } else {
                float mTaskEarnPrice = Float.parseFloat(max_earn_price);
                if (mTaskEarnPrice > 0) {
                    id_ll_max_profit_price.setVisibility(View.VISIBLE);
                    id_tv_task_price.setText(max_earn_price);
                } else if (zero_income_show.equals("0")) {
                    id_ll_max_profit_price.setVisibility(View.GONE);
                } else {
                    id_ll_max_profit_price.setVisibility(View.VISIBLE);
                    id_tv_task_price.setText(max_earn_price);
                }


            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_task_cover = itemView.findViewById(R.id.id_riv_task_cover);
            id_tv_task_title = itemView.findViewById(R.id.id_tv_task_title);
            id_tv_task_price = itemView.findViewById(R.id.id_tv_task_price);
            id_ll_max_profit_price = itemView.findViewById(R.id.id_ll_max_profit_price);
        }

        @Override
        public void onItemViewClick(AgentGiveData data) {
            super.onItemViewClick(data);
            // Type 4 and type 5 are handed to different AppUtils helpers; other types do nothing.
            int type = data.getType();
            String id = data.getId();
            switch (type) {
                case 4:
                    AppUtils.initTaskInfo(mContext, id);
                    break;
                case 5:
                    // The cast requires the adapter's context to be an Activity when a type 5 item
                    // is clicked; otherwise it throws ClassCastException.
                    AppUtils.initGoodLive((Activity) mContext, id, 2, 1);
                    break;
            }
        }

    }


}
