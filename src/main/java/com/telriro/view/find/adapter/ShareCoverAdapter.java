/*
 * Shows poster background thumbnails in a recycler list and marks one as selected with a check
 * view. The selected index lives in mSelected, starts at 0 and goes back to 0 in setNewData. A
 * click only reports the row's position to the listener, so the caller sets the new selection
 * through clearSelection and must refresh the rows itself for the mark to move.
 */
package com.telriro.view.find.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.view.find.bean.ShareMaterial;

import java.util.List;

/**
 * 海报背景列表：显示背景缩略图，标出选中的一张（默认第一张）
 */
public class ShareCoverAdapter extends RecyclerView.Adapter<ShareCoverAdapter.CoverHolder> {

    public interface OnItemClickListener {
        void onItemClick(ShareCoverAdapter adapter, View view, int position);
    }

    /**
     * Row layout chosen by the caller; it must contain id_iv_share_cover and
     * id_view_share_cover_check.
     */
    private final int mLayoutResId;
    private List<ShareMaterial> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the marked row; it is not bounds-checked, so a value outside the list marks no row.
     */
    private int mSelected = 0;

    public ShareCoverAdapter(int layoutResId, List<ShareMaterial> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<ShareMaterial> getData() {
        return mData;
    }

    public void setNewData(List<ShareMaterial> data) {
        mData = data;
        // Reset so an index from the old list does not carry over to the new one.
        mSelected = 0;
        notifyDataSetChanged();
    }

    // 标记选中的海报
    public void clearSelection(int position) {
        // Only stores the index and sends no notify; after clearSelection(2) and
        // notifyDataSetChanged, row 2 shows the check and row 0 hides it.
        mSelected = position;
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(CoverHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(mData.get(position).getContent())
                .apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(holder.id_iv_share_cover);
        // GONE on every other row, so a recycled holder does not keep a stale check.
        holder.id_view_share_cover_check.setVisibility(position == mSelected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // Position is read when the click happens, not captured at bind, so the index
                // reported follows any moves made since binding.
                mOnItemClickListener.onItemClick(this, view, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        private final ImageView id_iv_share_cover;
        private final View id_view_share_cover_check;

        CoverHolder(View itemView) {
            super(itemView);
            id_iv_share_cover = itemView.findViewById(R.id.id_iv_share_cover);
            id_view_share_cover_check = itemView.findViewById(R.id.id_view_share_cover_check);
        }
    }
}
