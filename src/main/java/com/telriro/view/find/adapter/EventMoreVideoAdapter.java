/*
 * A horizontal list of related videos for the event delivery area. Each row shows a cover, a title
 * and a "playing" marker. The row whose getPlaying() equals 1 is tinted orange and shows the
 * marker, and all other rows are reset to normal. Clicks are forwarded to an optional
 * OnItemClickListener with the holder's position at the time of the click. The data list is held
 * by reference, so callers change it in place and then notify the adapter.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.bean.EventMediaResourceCategory;

import java.util.List;

/**
 * 描述：活动交付区 相关视频（横向列表），正在播放的一项高亮
 */
public class EventMoreVideoAdapter extends RecyclerView.Adapter<EventMoreVideoAdapter.ViewHolder> {
    /**
     * Held by reference and never copied, so changes the caller makes to this list become visible
     * once the adapter is notified. getItemCount also tolerates null here.
     */
    private final List<EventMediaResourceCategory.EventMediaResource> mData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public EventMoreVideoAdapter(List<EventMediaResourceCategory.EventMediaResource> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event_more_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventMediaResourceCategory.EventMediaResource data = mData.get(position);
        // A placeholder covers the image while the cover loads and stays in place if the load
        // fails.
        Glide.with(mContext).load(data.getCover())
                .apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into(holder.id_riv_video_cover_emv);
        holder.id_tv_video_title_emv.setText(data.getTitle());
        //正在播放
        if (data.getPlaying() == 1) {
            holder.id_tv_video_title_emv.setTextColor(mContext.getResources().getColor(R.color.orangeFF7A2E));
            holder.id_tv_video_playing_emv.setVisibility(View.VISIBLE);
        } else {
            // The else branch resets colour and marker on recycled rows, so a row that once showed
            // the playing item does not keep the highlight.
            holder.id_tv_video_title_emv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_video_playing_emv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the click happens rather than at bind time.
                // RecyclerView returns NO_POSITION (-1) if the row is no longer tied to an item,
                // and that value is passed through unchanged.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView id_riv_video_cover_emv;
        TextView id_tv_video_title_emv;
        TextView id_tv_video_playing_emv;

        ViewHolder(View itemView) {
            super(itemView);
            id_riv_video_cover_emv = itemView.findViewById(R.id.id_riv_video_cover_emv);
            id_tv_video_title_emv = itemView.findViewById(R.id.id_tv_video_title_emv);
            id_tv_video_playing_emv = itemView.findViewById(R.id.id_tv_video_playing_emv);
        }
    }
}
