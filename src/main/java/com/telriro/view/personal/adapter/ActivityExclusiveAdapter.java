/*
 * Shows a list of course items in a RecyclerView, one card per VipFreeList entry. Each card has a
 * cover image, a title, a discounted price and a struck-through original price. Tapping a card
 * passes the item's id to AppUtils.intentEventDetail. The list passed in is kept by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.bean.VipFreeList;

import java.util.List;

/**
 * 尊享好课
 */

public class ActivityExclusiveAdapter extends RecyclerView.Adapter<ActivityExclusiveAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Read by index in onBindViewHolder and sized by getItemCount. A null list makes both throw.
     */
    private List<VipFreeList> mDatas;

    public ActivityExclusiveAdapter(Context context, List<VipFreeList> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params from the item XML apply.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_exclusive, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // setFlags replaces the whole paint flag set with strike-through alone. It is done on
        // every bind because holders are reused between rows.
        holder.id_tv_online_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
        // Declared final so the click listener below can capture the id of this row.
        final String id = mDatas.get(position).getId();
        String thumb = mDatas.get(position).getThumb();
        String price = mDatas.get(position).getPrice();
        String discount_price = mDatas.get(position).getDiscount_price();
        String title = mDatas.get(position).getTitle();

        //线上封面
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // A placeholder is shown until the cover loads. The disk cache is turned off, so each bind
        // loads the thumb URL from its source again.
        Glide.with(mContext)
                .load(thumb)
                .apply(options)
                .into(holder.id_riv_online_cover);
        // The discounted price is the main figure and the plain price is the struck-through one.
        // For price "99" and discount_price "59", the card shows "￥59" and "原价￥99".
        holder.id_tv_online_price.setText("￥" + discount_price);
        holder.id_tv_online_original.setText("原价￥" + price);
        holder.id_tv_online_title.setText(title);
        // The listener is replaced on every bind, so a reused holder always opens the id of the
        // row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.intentEventDetail(mContext, id, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_online_cover;
        private TextView id_tv_online_title;
        private TextView id_tv_online_price;
        private TextView id_tv_online_original;

        public MyViewHolder(View itemView) {
            super(itemView);

            id_riv_online_cover = itemView.findViewById(R.id.id_riv_online_cover);
            id_tv_online_title = itemView.findViewById(R.id.id_tv_online_title);
            id_tv_online_price = itemView.findViewById(R.id.id_tv_online_price);
            id_tv_online_original = itemView.findViewById(R.id.id_tv_online_original);
        }
    }
}
