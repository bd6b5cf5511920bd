/*
 * Renders set-meal reviews in a recycler list, each row showing the reviewer's avatar, nickname,
 * review text and creation time from one SetMealData. The adapter only supplies holders, and the
 * RecyclerAdapter base class drives them. Each holder looks up its views in onInitializeView and
 * fills them in setData, so setData needs onInitializeView to have run first or its view fields
 * are still null.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.bean.SetMealData;

/**
 * 描述：套餐评论
 */
public class SetMealEvaluateAdapter extends RecyclerAdapter<SetMealData> {
    /**
     * Kept for Glide in setData, so every avatar load is tied to the context the adapter was built
     * with.
     */
    private Context mContext;

    public SetMealEvaluateAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<SetMealData> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder; viewType is not consulted.
        return new SetMealEvaluateHolder(parent);
    }

    public class SetMealEvaluateHolder extends BaseViewHolder<SetMealData> {
        RoundImageView id_riv_avatar_sme;
        TextView id_tv_nickname_sme;
        TextView id_tv_content_sme;
        TextView id_tv_created_at_sme;

        SetMealEvaluateHolder(ViewGroup parent) {
            // Binds the holder to item_set_meal_evaluate, so each id looked up in onInitializeView
            // must exist in that layout.
            super(parent, R.layout.item_set_meal_evaluate);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_avatar_sme = findViewById(R.id.id_riv_avatar_sme);
            id_tv_nickname_sme = findViewById(R.id.id_tv_nickname_sme);
            id_tv_content_sme = findViewById(R.id.id_tv_content_sme);
            id_tv_created_at_sme = findViewById(R.id.id_tv_created_at_sme);
        }

        @Override
        public void setData(SetMealData data) {
            super.setData(data);
            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so each bind fetches the
            // avatar again; the placeholder shows until the image arrives.
            Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_avatar_sme);
            id_tv_nickname_sme.setText(data.getNickname());
            id_tv_content_sme.setText(data.getContent());
            // Shown as the raw string, with no date formatting.
            id_tv_created_at_sme.setText(data.getCreated_at());
        }
    }
}
