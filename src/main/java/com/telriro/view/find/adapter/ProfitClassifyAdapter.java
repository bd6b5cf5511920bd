/*
 * Draws a set of category tabs from ProfitClassify names and highlights one of them. The
 * highlighted index lives in check_position, which starts at the first item and only changes when
 * the host calls setCheckClassify. Item taps are passed to the listener and do not move the
 * highlight by themselves.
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

public class ProfitClassifyAdapter extends RecyclerView.Adapter<ProfitClassifyAdapter.MyViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProfitClassify> mDatas;
    /**
     * Index of the highlighted tab; the value 0 highlights the first entry before any call to
     * setCheckClassify.
     */
    private int check_position=0;


    public ProfitClassifyAdapter(Context context, List<ProfitClassify> datas) {
        this.mDatas=datas;
        this.mContext=context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ProfitClassifyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfitClassifyAdapter.MyViewHolder(mInflater.inflate(R.layout.item_share_profit_classify, parent,false));
    }


    /**
     * Rebinds every row so that the previous tab loses its highlight and the new one gains it.
     */
    public void setCheckClassify(int position) {
        this.check_position = position;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ProfitClassifyAdapter.MyViewHolder holder, final int position) {
        String title = mDatas.get(position).getName();
        holder.id_tv_classify_title.setText(title);
        // Both branches set the colour and the background, so a recycled row never keeps the
        // highlight from another position.
        if (check_position == position) {
            holder.id_tv_classify_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_classify_title.setBackgroundResource(R.drawable.parnet_yellow_shape);
        } else {
            holder.id_tv_classify_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.id_tv_classify_title.setBackgroundResource(R.drawable.agent_order_type_shape);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at tap time, so it can be set after binding. The
                // position passed is the one captured at bind time, not one read from the holder.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_classify_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_classify_title = itemView.findViewById(R.id.id_tv_classify_title);
        }
    }
}
