/*
 * Binds a list of PromotionalShareInfo items to cards that show a nickname, an avatar, a promotion
 * commission and a team bonus, each with its own share button. The share button sends the row's
 * item and the type given at construction back to the host activity. The host is found by testing
 * the Context against two activity classes. A separate whole-row click listener is optional and is
 * only attached to rows bound after it has been set.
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
import com.telriro.view.find.MechanismPromotionalEdition2Activity;
import com.telriro.view.find.bean.PromotionalShareInfo;
import com.telriro.view.personal.AgentEquityEdition2Activity;

import java.util.List;

public class PeShareProfitTeacherAdapter extends RecyclerView.Adapter<PeShareProfitTeacherAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PromotionalShareInfo> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Opaque type value that is passed unchanged to the host's initSPEvents; the adapter never
     * reads it itself.
     */
    private int mType;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public PeShareProfitTeacherAdapter(Context mContext, List<PromotionalShareInfo> datas , int type) {
        this.mDatas=datas;
        this.mContext=mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mType = type;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_events_donation_quota_pe, parent,false));
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        String nickname=mDatas.get(i).getNickname();
        String avatar=mDatas.get(i).getAvatar();
        String groupCommission=mDatas.get(i).getFirst_price(); //团队奖
        String promotionCommission=mDatas.get(i).getPrice(); //推广佣金
        // A null or empty nickname falls back to a fixed placeholder label, so the name view is
        // set on every bind.
        if (!TextUtils.isEmpty(nickname)) {
            holder.id_tv_name_edqp.setText(nickname);
        }
        else {
            holder.id_tv_name_edqp.setText("未知");
        }
        // Both amounts are shown as the raw strings after the currency sign, with no number
        // formatting.
        holder.id_tv_share_price_edqp.setText("￥"+promotionCommission);
        holder.id_tv_first_price_edqp.setText("团队奖￥"+groupCommission);
        // The image is only requested for a non-empty avatar. The request is sized to 340x194,
        // shows the placeholder while loading and skips Glide's disk cache.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(mContext).load(avatar).apply(new RequestOptions().override(340, 194).placeholder(R.mipmap.personal_general_graph).
                    diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_cover_edqp);
        }
        // The callback is chosen by the Context's runtime class; in any other host the tap does
        // nothing. The item is read with the index i captured at bind time.
        holder.id_tv_to_share_edq.setOnClickListener(v-> {
            if(mContext instanceof MechanismPromotionalEdition2Activity){
                ((MechanismPromotionalEdition2Activity) mContext).initSPEvents(mDatas.get(i), mType);
            }
            if(mContext instanceof AgentEquityEdition2Activity){
                ((AgentEquityEdition2Activity) mContext).initSPEvents(mDatas.get(i), mType);
            }
        });
        // This check runs at bind time, so setOnItemClickLitener must be called before rows are
        // bound if they are to get the listener. The position is read from getLayoutPosition when
        // the row is tapped, not from the captured i.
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
     * Holds the five child views of the item layout, looked up once when the row is inflated so
     * that binding does not look them up again.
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
