/*
 * Uses the same row layout and binding as the teacher list, but for a details screen whose Context
 * must be a PeShareProfitDetailsActivity. Each row shows a nickname, an avatar, a promotion
 * commission and a team bonus. The share button passes the row's item and the constructor's type
 * to the host's initSPEvents. An optional listener receives taps on the whole row.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.FilletImageView;
import com.telriro.view.find.PeShareProfitDetailsActivity;
import com.telriro.view.find.bean.PromotionalShareInfo;

import java.util.List;

public class PeShareProfitTeacherDetailsAdapter extends RecyclerView.Adapter<PeShareProfitTeacherDetailsAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PromotionalShareInfo> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Type value forwarded unchanged to initSPEvents.
     */
    private int mType;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public PeShareProfitTeacherDetailsAdapter(Context context, List<PromotionalShareInfo> datas , int type) {
        this.mDatas=datas;
        this.mContext=context;
        mInflater = LayoutInflater.from(context);
        this.mType = type;
    }
    @Override
    public PeShareProfitTeacherDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PeShareProfitTeacherDetailsAdapter.MyViewHolder(mInflater.inflate(R.layout.item_events_donation_quota_pe, parent,false));
    }
    @Override
    public void onBindViewHolder(final PeShareProfitTeacherDetailsAdapter.MyViewHolder holder, final int i) {
        String nickname=mDatas.get(i).getNickname();
        String avatar=mDatas.get(i).getAvatar();
        String groupCommission=mDatas.get(i).getFirst_price(); //团队奖
        String promotionCommission=mDatas.get(i).getPrice(); //推广佣金
        // A null or empty nickname is replaced by a fixed placeholder label.
        if (!TextUtils.isEmpty(nickname)) {
            holder.id_tv_name_edqp.setText(nickname);
        }
        else {
            holder.id_tv_name_edqp.setText("未知");
        }
        holder.id_tv_share_price_edqp.setText("￥"+promotionCommission);
        holder.id_tv_first_price_edqp.setText("团队奖￥"+groupCommission);
        // Glide is asked to load the avatar on every bind, with no emptiness check. The request is
        // sized 340x194, shows the placeholder and bypasses the disk cache.
        Glide.with(mContext).load(avatar).apply(new RequestOptions().override(340, 194).placeholder(R.mipmap.personal_general_graph).
                diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_edqp);
        // The cast has no type check, so this adapter must be built with a
        // PeShareProfitDetailsActivity as its Context, or a tap throws ClassCastException.
        holder.id_tv_to_share_edq.setOnClickListener(view -> ((PeShareProfitDetailsActivity)mContext).initSPEvents(mDatas.get(i), mType));
        // The listener is only attached if one was registered before this bind. The clicked
        // position is the holder's layout position at tap time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, pos);
            });
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    /**
     * Holds the same five view references as the teacher list's holder, found once per inflated
     * row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private  FilletImageView id_riv_cover_edqp;
        private  TextView id_tv_name_edqp;
        private  TextView id_tv_share_price_edqp;
        private TextView id_tv_first_price_edqp;
        private TextView id_tv_to_share_edq;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_cover_edqp = itemView.findViewById(R.id.id_riv_cover_edqp);
            id_tv_name_edqp = itemView.findViewById(R.id.id_tv_name_edqp);
            id_tv_share_price_edqp = itemView.findViewById(R.id.id_tv_share_price_edqp);
            id_tv_first_price_edqp = itemView.findViewById(R.id.id_tv_first_price_edqp);
            id_tv_to_share_edq = itemView.findViewById(R.id.id_tv_to_share_edq);
        }
    }
}
