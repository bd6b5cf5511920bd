/*
 * Shows events an agent can give away. Each row shows a title, a maximum-earnings line, the
 * remaining slots, and a cover image. The share button passes the row's event to
 * AgentEquityEdition2Activity.initGiveEvents, but only when the adapter's context is that
 * activity. A tap on the whole row goes to an optional listener instead.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.FilletImageView;
import com.telriro.view.find.bean.TeacherEvents;
import com.telriro.view.personal.AgentEquityEdition2Activity;

import java.util.List;

public class AgentEquityGiveEventsAdapter extends RecyclerView.Adapter<AgentEquityGiveEventsAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<TeacherEvents> mDatas;
    private Context mContext;
    /**
     * While null, rows bound in the meantime get no whole-row click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * 定义回调接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public AgentEquityGiveEventsAdapter(Context context, List<TeacherEvents> datas) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_donation_quota_ae, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String title = mDatas.get(position).getTitle();
        String thumb = mDatas.get(position).getThumb();
        String normal_price = mDatas.get(position).getNormal_price();
        String surplus_num = mDatas.get(position).getSurplus_num();
        String num = mDatas.get(position).getNum();

        // A missing title shows "未知" (unknown) instead of an empty row.
        if (!TextUtils.isEmpty(title)) {
            holder.id_tv_name_dqp.setText(title);
        } else {
            holder.id_tv_name_dqp.setText("未知");
        }

        if (!TextUtils.isEmpty(normal_price)) {
            // The price and count are joined into one text: normal_price "12" with num "3"
            // displays "最高赚￥12x3".
            holder.id_tv_normal_price_dqp.setText("最高赚￥" + normal_price + "x" + num);
        }

        // surplus_num is joined into the text as is, so a null value shows as the word "null".
        holder.id_tv_surplus_num_dqae.setText("剩余名额：" + surplus_num);

        if (!TextUtils.isEmpty(thumb)) {
            // The cover is loaded at 340x194 with a placeholder and no disk cache; the load is
            // skipped when there is no thumb.
            Glide.with(mContext).load(thumb).apply(new RequestOptions().override(340, 194).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.riv_cover_events_dqp);
        }

        // Uses the position captured at bind time, unlike the row click, which reads the layout
        // position at tap time. Any other host context ignores the tap.
        holder.id_tv_to_share_dqp.setOnClickListener(v -> {
            if (mContext instanceof AgentEquityEdition2Activity) {
                ((AgentEquityEdition2Activity) mContext).initGiveEvents(mDatas.get(position));
            }
        });

        if (mOnItemClickLitener != null) {
            // 如果设置了回调，则设置点击事件
            //设置主体内容点击回调事件
            holder.itemView.setOnClickListener(v -> {
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the row's five views once when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        //圆角图片
        private FilletImageView riv_cover_events_dqp;
        //标题
        private TextView id_tv_name_dqp;
        //赚宝钻价格
        private TextView id_tv_normal_price_dqp;
        //分享
        private TextView id_tv_to_share_dqp;
        //剩余名额
        private TextView id_tv_surplus_num_dqae;


        public MyViewHolder(View itemView) {
            super(itemView);
            riv_cover_events_dqp = itemView.findViewById(R.id.riv_cover_events_dqp);
            //标题
            id_tv_name_dqp = itemView.findViewById(R.id.id_tv_name_dqp);
            //赚宝钻价格
            id_tv_normal_price_dqp = itemView.findViewById(R.id.id_tv_normal_price_dqp);
            //分享
            id_tv_to_share_dqp = itemView.findViewById(R.id.id_tv_to_share_dqp);
            //剩余名额
            id_tv_surplus_num_dqae = itemView.findViewById(R.id.id_tv_surplus_num_dqae);
        }
    }
}
