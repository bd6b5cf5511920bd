/*
 * A single-choice adapter for the second-level share-profit categories. Only the text colour marks
 * the checked item. Unlike the headline tag adapters, setCheckClassify moves the selection and
 * repaints in one call. Clicks only report the position, so the listener is expected to call
 * setCheckClassify for the highlight to move.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.find.bean.ProfitClassify;

import java.util.List;

/**
 * 分享收益的二级分类（单选），第一项“全部”默认选中
 */
public class SecondClassifyAdapter extends RecyclerView.Adapter<SecondClassifyAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private final Context mContext;
    private final List<ProfitClassify> mDatas;
    /**
     * Index of the checked category. It starts at 0, the "全部" entry.
     */
    private int check_position = 0;

    public SecondClassifyAdapter(Context context, List<ProfitClassify> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setCheckClassify(int position) {
        this.check_position = position;
        // Repaints every row at once, because the previously checked row also has to lose its
        // colour.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_second_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.id_tv_second_classify_title.setText(mDatas.get(position).getName());
        // Colour is the only state and is set on every bind, so recycled rows always show the
        // current selection.
        holder.id_tv_second_classify_title.setTextColor(mContext.getResources().getColor(check_position == position ? R.color.color_333333 : R.color.color_999999));
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The highlight does not move on its own when a row is clicked.
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_second_classify_title;

        MyViewHolder(View itemView) {
            super(itemView);
            id_tv_second_classify_title = itemView.findViewById(R.id.id_tv_second_classify_title);
        }
    }
}
