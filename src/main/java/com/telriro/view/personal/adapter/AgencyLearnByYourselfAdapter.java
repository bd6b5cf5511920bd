/*
 * Shows the user's purchased self-study entries in a refreshable list, one row per entry with a
 * cover, a title, a crossed-out price and an action label. The adapter passes its Context to each
 * holder it creates. The holder finds its views in onInitializeView, fills them in setData, and on
 * a tap opens a screen. Both the label and the target screen are chosen from the same two fields,
 * the entry type and its status string. Only type 0 and type 2 entries get a label or a click
 * target.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.OnlineColumnActivity;
import com.telriro.view.personal.MyAllCourseActivity;
import com.telriro.view.personal.bean.AgencyLearnByYourself;

public class AgencyLearnByYourselfAdapter extends RecyclerAdapter<AgencyLearnByYourself> {

    /**
     * Passed to every holder, which uses it for Glide loads, colour lookups and starting
     * activities.
     */
    private final Context mContext;

    public AgencyLearnByYourselfAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public BaseViewHolder<AgencyLearnByYourself> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgencyLearnByYourselfHolder(parent,mContext);
    }

    public static class AgencyLearnByYourselfHolder  extends BaseViewHolder<AgencyLearnByYourself> {
        RoundImageView id_riv_cover_ilby;
        TextView id_tv_title_ilby;
        TextView id_tv_price_ilby;
        TextView id_tv_to_use_ilby;
        Context mContext;
        /**
         * The layout is inflated by the base constructor; the view fields stay unset here and are
         * assigned in onInitializeView.
         */
        AgencyLearnByYourselfHolder(ViewGroup root, Context context) {
            super(root, R.layout.item_agency_interest_learn_by_yourself);
            mContext = context;
        }
        @Override
        public void setData(AgencyLearnByYourself data) {
            super.setData(data);
            String thumb = data.getThumb();
            String title = data.getTitle();
            String show_price = data.getShow_price();
            // Status is compared with equals on the returned string, so for type 0 and type 2
            // entries getStatus must not return null.
            String status_desc = data.getStatus();
            int type = data.getType();
            int surplus_num = data.getSurplus_num();

            // For type 0, status "1" gives a blue "go study" label and "3" gives a grey "expired"
            // label. Any other status leaves the label as it was.
            if (type==0){
                //栏目
                if (status_desc.equals("1")){
                    id_tv_to_use_ilby.setText("去学习");
                    id_tv_to_use_ilby.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                    id_tv_to_use_ilby.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
                }else if (status_desc.equals("3")){
                    id_tv_to_use_ilby.setText("已过期");
                    id_tv_to_use_ilby.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_to_use_ilby.setBackgroundResource(R.drawable.agent_order_type_shape);
                }
            }else if (type==2){
                //活动
                if (status_desc.equals("3")){
                    id_tv_to_use_ilby.setText("已过期");
                    id_tv_to_use_ilby.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    id_tv_to_use_ilby.setBackgroundResource(R.drawable.agent_order_type_shape);
                }else {
                    if (surplus_num==0){
                        id_tv_to_use_ilby.setText("已使用");
                        id_tv_to_use_ilby.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        id_tv_to_use_ilby.setBackgroundResource(R.drawable.agent_order_type_shape);
                    }else {
                        id_tv_to_use_ilby.setText("去使用");
                        id_tv_to_use_ilby.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                        id_tv_to_use_ilby.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
                    }
                }
            }

            // Keeps the original downloaded image in the disk cache (DATA strategy) and shows the
            // placeholder until the load finishes.
            Glide.with(mContext).load(thumb)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.mipmap.placeholder))
                    .into(id_riv_cover_ilby);

            id_tv_title_ilby.setText(title);
            // Prefixes the yuan sign to the server string, so show_price "99.00" displays as
            // "￥99.00".
            id_tv_price_ilby.setText("￥"+show_price);
            // Draws the price crossed out; setFlags replaces the paint's whole flag set rather
            // than adding to it.
            id_tv_price_ilby.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_ilby = findViewById(R.id.id_riv_cover_ilby);
            id_tv_title_ilby = findViewById(R.id.id_tv_title_ilby);
            id_tv_price_ilby = findViewById(R.id.id_tv_price_ilby);
            id_tv_to_use_ilby = findViewById(R.id.id_tv_to_use_ilby);
        }

        @Override
        public void onItemViewClick(AgencyLearnByYourself data) {
            super.onItemViewClick(data);
            int type = data.getType();
            if (type==0){
                //栏目
                Intent i;
                if (data.getStatus().equals("3")){
                    i = new Intent(mContext, OnlineColumnActivity.class);
                }else {
                    i = new Intent(mContext, MyAllCourseActivity.class);
                    i.putExtra("key","column_order");
                }
                mContext.startActivity(i);
            }else if (type==2){
                //活动
                Intent i = new Intent(mContext, EventsHomeDetailsActivity.class);
                i.putExtra("activityId",data.getId());
                mContext.startActivity(i);

            }
        }
    }
}
