/*
 * A single-choice adapter for first-level headline tags. It highlights the tag at check_position
 * and reports clicks through an OnItemClickListener. The constructor picks the starting selection
 * by matching tagId against each tag's id. clearSelection only moves the index, so the caller must
 * follow it with notifyDataSetChanged to repaint.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.find.bean.AllTasksTag;

import java.util.List;

/**
 * 头条一级标签，单选
 */
public class AllHeadTagAdapter extends RecyclerView.Adapter<AllHeadTagAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AllTasksTag> mDatas;
    /**
     * Index of the highlighted tag. It defaults to 0, the first entry.
     */
    private int check_position = 0;

    public AllHeadTagAdapter(Context context, List<AllTasksTag> datas, String tagId) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        //选中与传入id相同的标签，没有时选中"全部"
        for (int i = 0; i < datas.size(); i++) {
            // The loop does not break, so when several tags share tagId the last one wins. A null
            // tagId never matches, so the selection stays at 0.
            if (datas.get(i).getId().equals(tagId)) {
                check_position = i;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 选中的标签，调用方随后 notifyDataSetChanged
     */
    public void clearSelection(int position) {
        // Only the index changes here. Rows that are already bound keep their old colours until
        // the caller notifies the adapter.
        this.check_position = position;
    }

    @Override
    public AllHeadTagAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllHeadTagAdapter.MyViewHolder(mInflater.inflate(R.layout.item_head_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllHeadTagAdapter.MyViewHolder holder, final int position) {
        holder.id_tv_head_tag.setText(mDatas.get(position).getName());
        // Every row is repainted in both branches because holders are recycled. Without the else
        // branch, a reused row would keep its selected style.
        if (check_position == position) {
            holder.id_tv_head_tag.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_head_tag.setBackgroundResource(R.drawable.head_tag_check_shape);
        } else {
            holder.id_tv_head_tag.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            // Resource id 0 removes any background, undoing the selected shape on recycled rows.
            holder.id_tv_head_tag.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The position passed on is the one captured when the row was bound, not looked up
                // again at click time.
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_head_tag;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_head_tag = itemView.findViewById(R.id.id_tv_head_tag);
        }
    }
}
