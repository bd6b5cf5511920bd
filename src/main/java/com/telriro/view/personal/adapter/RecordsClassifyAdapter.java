/*
 * Shows learning record categories as a single-choice list built directly on RecyclerView.Adapter.
 * selectedPosition decides which row is colored blue, and it starts at 0, so the first item begins
 * selected. A tap stores the new position, redraws all rows and then reports the position to the
 * listener.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.RecordsClassify;

import java.util.List;

/**
 * 描述：学习记录分类，单选，选中项为蓝色
 */
public class RecordsClassifyAdapter extends RecyclerView.Adapter<RecordsClassifyAdapter.MyViewHolder> {
    private Context mContext;
    private List<RecordsClassify> mDatas;
    /**
     * An index into mDatas; because it defaults to 0, with three items the first row shows blue
     * before any tap.
     */
    private int selectedPosition;
    private OnItemClickListener mOnItemClickListener;

    public RecordsClassifyAdapter(Context context, List<RecordsClassify> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_records_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.id_tv_classify_rc.setText(mDatas.get(position).getName());
        holder.id_tv_classify_rc.setTextColor(mContext.getResources().getColor(selectedPosition == position ? R.color.blue576A9A : R.color.color_333333));
        holder.itemView.setOnClickListener(view -> {
            // getLayoutPosition is read at tap time rather than the bound position, so the value
            // stays correct if rows moved after binding.
            selectedPosition = holder.getLayoutPosition();
            // A full refresh recolors both the old and the new selection. The listener is called
            // afterwards and must be set before the first tap.
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_classify_rc;

        MyViewHolder(View itemView) {
            super(itemView);
            id_tv_classify_rc = itemView.findViewById(R.id.id_tv_classify_rc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
