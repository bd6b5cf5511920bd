/*
 * Shows column poster thumbnails in a refreshable list and opens a poster screen when one is
 * tapped. Each holder loads its image from the item's content field. The click sends that same
 * content, together with the item's pattern and share data, to ThemePosterActivity.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.ThemePosterActivity;
import com.telriro.view.personal.bean.ColumnPoster;

public class AgentAllColumnPosterAdapter extends RecyclerAdapter<ColumnPoster> {
    private Context mContext;

    public AgentAllColumnPosterAdapter(Context context) {
        super(context);
        mContext=context;
    }
    @Override
    public BaseViewHolder<ColumnPoster> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentAllColumnPosterHolder(parent,mContext);
    }

    public  class AgentAllColumnPosterHolder extends BaseViewHolder<ColumnPoster> {

        /**
         * Holds the Context given by the adapter; it is used for Glide loads and for starting the
         * poster screen.
         */
        Context mContext;
        RoundImageView id_riv_thumb_aacp;
        public AgentAllColumnPosterHolder(ViewGroup root, Context context) {
            super(root, R.layout.item_agent_all_column_poster);
            mContext=context;
        }

        @Override
        public void setData(ColumnPoster data) {
            super.setData(data);
            String image = data.getContent();

            // The content field is used as the image source. override decodes it at a fixed 320 by
            // 570 pixels whatever the view size, and nothing is written to the disk cache.
            Glide.with(mContext).load(image)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(320, 570)
                            .placeholder(R.mipmap.placeholder))
                    .into(id_riv_thumb_aacp);

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_thumb_aacp = findViewById(R.id.id_riv_thumb_aacp);


        }

        @Override
        public void onItemViewClick(ColumnPoster data) {
            super.onItemViewClick(data);
            // The extras go under the keys "image", "pattern" and "share_data", so the receiving
            // screen must read these exact keys. Which putExtra overload is used depends on each
            // getter's return type.
            Intent intent = new Intent(mContext, ThemePosterActivity.class);
            intent.putExtra("image",data.getContent());
            intent.putExtra("pattern",data.getPattern());
            intent.putExtra("share_data",data.getShare_data());
            mContext.startActivity(intent);
        }
    }
}
