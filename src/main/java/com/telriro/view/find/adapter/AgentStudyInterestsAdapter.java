/*
 * Shows AgentGiveData items as study rows with a cover, a title and a price prefixed by "￥", all
 * through one holder regardless of viewType. Clicking a row with type 0 opens the gift package
 * screen. Any other type opens the event details screen with the item id under "activityId".
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.ColumnGiftPackageActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.bean.AgentGiveData;

public class AgentStudyInterestsAdapter extends RecyclerAdapter<AgentGiveData> {

    private Context mContext;

    public AgentStudyInterestsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<AgentGiveData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new StudyInterestsHolder(parent, mContext);
    }


    /**
     * Not static, so each holder also holds a reference to the adapter instance.
     */
    private class StudyInterestsHolder extends BaseViewHolder<AgentGiveData> {
        Context mContext;
        private RoundImageView id_riv_agent_study_cover_asi;
        private TextView id_tv_agent_study_title_asi;
        private TextView id_tv_agent_study_price_asi;

        public StudyInterestsHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_agent_study_interests);
            this.mContext = mContext;
        }

        @Override
        public void setData(AgentGiveData data) {
            super.setData(data);
            String thumb = data.getThumb();
            String title = data.getTitle();
            String price = data.getShow_price();
            // DiskCacheStrategy.RESOURCE stores the decoded, transformed image on disk, unlike the
            // NONE used in the other adapters, so covers can be reused across binds.
            Glide.with(mContext).load(thumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.placeholder)).into(id_riv_agent_study_cover_asi);
            id_tv_agent_study_title_asi.setText(title);
            // The price is not checked or parsed. A show_price of "25" is shown as "￥25", and a
            // null one becomes "￥null" through string concatenation.
            id_tv_agent_study_price_asi.setText("￥" + price);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_agent_study_cover_asi = findViewById(R.id.id_riv_agent_study_cover_asi);
            id_tv_agent_study_title_asi = findViewById(R.id.id_tv_agent_study_title_asi);
            id_tv_agent_study_price_asi = findViewById(R.id.id_tv_agent_study_price_asi);
        }

        @Override
        public void onItemViewClick(AgentGiveData data) {
            super.onItemViewClick(data);
            Intent intent = null;
            int type = data.getType();
            // Only type 0 is treated as a column. Every other value, including unknown types, goes
            // to the event screen.
            if (type == 0) {//专栏
                intent = new Intent(mContext, ColumnGiftPackageActivity.class);
            } else {//活动
                String id = data.getId();
                intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId", id);
            }
            mContext.startActivity(intent);
        }
    }

}
