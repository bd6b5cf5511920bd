/*
 * Shows one row per AgentDonationQuota with its title, total quota and remaining count. Each row
 * has two buttons whose click handlers capture that row's activity_id at bind time. One button
 * opens the event detail through AppUtils, and the other opens a usage-detail page. A whole-row
 * click goes to an optional listener, set through setOnItemClickListener, along with the row's
 * layout position.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.view.personal.PartnerGiftDetailActivity;
import com.telriro.view.personal.bean.AgentDonationQuota;

import java.util.List;

public class FreeTicketActivityAdapter extends RecyclerView.Adapter<FreeTicketActivityAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, and getItemCount reads its size on each call.
     */
    private List<AgentDonationQuota> mData;//数据源
    private Context mContext;

    public FreeTicketActivityAdapter(Context context,List<AgentDonationQuota> data) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    //创建ViewHolder，返回每个item的布局
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_free_ticket_activity,viewGroup,false));
    }

    //绑定ViewHolder，根据position,对应显示数据源的数据
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // The title and both counts are shown as received strings, without parsing.
        String title = mData.get(position).getTitle();
        String total = mData.get(position).getTotal();
        String surplus_num = mData.get(position).getSurplus_num();
        // Final so both button handlers below keep the id of the item bound in this call.
        // Rebinding the row installs new handlers with the new id.
        final String activity_id =mData.get(position).getActivity_id();

        viewHolder.id_tv_give_activity_title.setText(title);
        viewHolder.id_tv_give_activity_quota.setText(total);
        viewHolder.id_tv_give_activity_surplus.setText(surplus_num);
        viewHolder.id_tv_give_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured activity id and an empty string as the third argument.
                AppUtils.intentEventDetail(mContext,activity_id,"");
            }
        });
        viewHolder.id_tv_use_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //使用明细跳转
                Intent intent=new Intent(mContext, PartnerGiftDetailActivity.class);
                // The receiving activity reads these three extras by key: the activity id, type
                // "3" and the title 使用明细.
                intent.putExtra("activity_id",activity_id);
                intent.putExtra("type","3");
                intent.putExtra("title","使用明细");
                mContext.startActivity(intent);

            }
        });


        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // Registered only when a listener exists at bind time, and the position is taken when
            // the row is clicked.
            viewHolder.itemView.setOnClickListener(view -> {
                int pos = viewHolder.getLayoutPosition();
                mOnItemClickListener.onItemClick(viewHolder.itemView,pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static holder that finds the five TextViews once when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView id_tv_give_activity_title,id_tv_give_activity_quota,id_tv_give_activity_surplus,id_tv_use_detailed,id_tv_give_share;


        public MyViewHolder(View view) {
            super(view);
            id_tv_give_activity_title=itemView.findViewById(R.id.id_tv_give_activity_title);
            id_tv_give_activity_quota=itemView.findViewById(R.id.id_tv_give_activity_quota);
            id_tv_give_activity_surplus=itemView.findViewById(R.id.id_tv_give_activity_surplus);
            id_tv_use_detailed=itemView.findViewById(R.id.id_tv_use_detailed);
            id_tv_give_share=itemView.findViewById(R.id.id_tv_give_share);


        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener;
    /**
     * Should be called before rows are bound, because onBindViewHolder checks for the listener at
     * that point.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }
}
