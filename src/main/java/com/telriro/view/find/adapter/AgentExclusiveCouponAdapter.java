/*
 * Fills RecyclerView coupon cards from OwnCoupon items, showing the name, amount, spending
 * threshold and validity text. One inflater, made from the context in the constructor, serves
 * every card, and binding reads the item at the given position straight from the list passed in.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.find.bean.OwnCoupon;

import java.util.List;

/**
 * 代理专享优惠券
 */
public class AgentExclusiveCouponAdapter extends RecyclerView.Adapter<AgentExclusiveCouponAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OwnCoupon> mData;

    public AgentExclusiveCouponAdapter(Context context, List<OwnCoupon> data) {
        this.mData = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public AgentExclusiveCouponAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the parent's layout params while
        // leaving attachment to the RecyclerView.
        return new AgentExclusiveCouponAdapter.MyViewHolder(mInflater.inflate(R.layout.item_agent_exclusive_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(AgentExclusiveCouponAdapter.MyViewHolder holder, final int position) {
        String end_time = mData.get(position).getEnd_time();//结束时间（有效期类型为1时使用）
        String price = mData.get(position).getPrice();//优惠券金额
        String full_price = mData.get(position).getFull_price();//满减要求
        String name = mData.get(position).getName();//优惠券名称
        String price_limit = mData.get(position).getPrice_limit();//是否指定门槛：1是，其他值：不限
        String valid_period = mData.get(position).getValid_period();//有效期天数（有效期类型不为1时使用）
        String valid_period_type = mData.get(position).getValid_period_type();//有效期类型；1 固定

        holder.id_tv_agent_coupon_title.setText(name);
        // Threshold text: price_limit "1" with full_price "100" shows "满100元可用"; price_limit "1"
        // with full_price "0" hides the line; price_limit "0" with full_price "50" shows "无门槛".
        if (price_limit.equals("1") || TextUtils.isEmpty(full_price)) {
            if (!TextUtils.isEmpty(full_price) && Double.parseDouble(full_price) > 0) {
                holder.id_tv_agent_coupon_condition.setVisibility(View.VISIBLE);
                holder.id_tv_agent_coupon_condition.setText("满" + full_price + "元可用");
            } else {
                holder.id_tv_agent_coupon_condition.setVisibility(View.GONE);
            }
        } else {//无门槛
            // Reached only when price_limit is not "1" and full_price is non-empty.
            holder.id_tv_agent_coupon_condition.setVisibility(View.VISIBLE);
            holder.id_tv_agent_coupon_condition.setText("无门槛");//没有门槛
        }
        holder.id_tv_agent_coupon_price.setText(price);
        // Type "1" shows a fixed end date; any other type counts days from claiming, e.g.
        // valid_period "7" gives "自领取之日起7日内有效".
        if (valid_period_type.equals("1")) {
            holder.id_tv_agent_coupon_time.setText("有效期至：" + end_time);
        } else {
            holder.id_tv_agent_coupon_time.setText("自领取之日起" + valid_period + "日内有效");
        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list's size, so the list passed in must not be null.
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_agent_coupon_price, id_tv_agent_coupon_condition, id_tv_agent_coupon_title, id_tv_agent_coupon_time;

        public MyViewHolder(View view) {
            super(view);
            // The four lookups run once per holder, and onBindViewHolder reuses them for each
            // card.
            id_tv_agent_coupon_price = itemView.findViewById(R.id.id_tv_agent_coupon_price);
            id_tv_agent_coupon_condition = itemView.findViewById(R.id.id_tv_agent_coupon_condition);
            id_tv_agent_coupon_title = itemView.findViewById(R.id.id_tv_agent_coupon_title);
            id_tv_agent_coupon_time = itemView.findViewById(R.id.id_tv_agent_coupon_time);
        }
    }
}
