/*
 * Shows product categories as a row of selectable chips, with one chip highlighted.
 * selectedPosition chooses the blue style, and clicks are passed to an optional listener along
 * with the adapter position. The adapter never changes the selection by itself. The caller sets it
 * through clearSelection or the public field and then asks for a redraw.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.AgencyDPCategories;

import java.util.List;

/**
 * 可分销产品的分类
 */
public class AgencyDistributableProductsCategoriesAdapter extends RecyclerView.Adapter<AgencyDistributableProductsCategoriesAdapter.MyViewHolder> {

    private final List<AgencyDPCategories> mData;
    private final Context mContext;
    /**
     * Optional. While this is null, onBindViewHolder attaches no click listener.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public AgencyDistributableProductsCategoriesAdapter(Context context, List<AgencyDPCategories> datas) {
        this.mData = datas;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_agency_distributable_products_categories, parent, false));
    }

    /**
     * Starts at 0, so the first category is highlighted until the caller changes it.
     */
    public int selectedPosition = 0;

    /**
     * Despite its name, this method sets the selected position. Rows restyle only after the caller
     * notifies the adapter, for example with notifyDataSetChanged.
     */
    public void clearSelection(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String name = mData.get(position).getName();

        holder.id_tv_name_adpc.setText(name);
        // Both branches set the text colour and the background, so a recycled chip never keeps its
        // old highlight.
        if (selectedPosition == position) {
            holder.id_tv_name_adpc.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
            holder.id_tv_name_adpc.setBackgroundResource(R.drawable.blue_fillet_191176ff_15dp_shape);
        } else {
            holder.id_tv_name_adpc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            holder.id_tv_name_adpc.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);
        }
        // The left spacer view is visible only on the first chip.
        if (position == 0) {
            holder.id_view_left_adpc.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_left_adpc.setVisibility(View.GONE);
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time, not taken from the bind-time parameter, so
                // the click still reports the right index after items move without a rebind.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_name_adpc;
        private final View id_view_left_adpc;

        MyViewHolder(View itemView) {
            super(itemView);
            id_tv_name_adpc = itemView.findViewById(R.id.id_tv_name_adpc);
            id_view_left_adpc = itemView.findViewById(R.id.id_view_left_adpc);
        }
    }
}
