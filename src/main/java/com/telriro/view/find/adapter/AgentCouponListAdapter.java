/*
 * Lists agent coupon items. Each row shows a titled entry with an icon, the price after
 * subtracting one shared coupon amount, and the struck-through original price. Tapping a row's use
 * button opens one of two promotion screens, chosen by the stored agent equity style, and passes
 * the item id under a key that depends on which screen opens.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.view.find.MechanismPromotionalEdition2Activity;
import com.telriro.view.find.PromotionOfAgencyEquityActivity;
import com.telriro.view.personal.bean.CouponList;

import java.text.DecimalFormat;
import java.util.List;

public class AgentCouponListAdapter extends RecyclerView.Adapter<AgentCouponListAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<CouponList> mDatas;
    /**
     * Subtracted from every row's price; an empty value makes every row show 0.00.
     */
    private final String couponPrice;

    public AgentCouponListAdapter(Context context, List<CouponList> datas, String couponPrice) {
        mContext = context;
        mDatas = datas;
        this.couponPrice = couponPrice;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list_agent, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Captured for the click handler below, which passes it to the promotion screen.
        String id = mDatas.get(position).getId();
        String title = mDatas.get(position).getTitle();
        String price = mDatas.get(position).getPrice();
        // The icon sits left of the title at its intrinsic size, with 4 pixels between icon and
        // text.
        Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.coupon_agent_vertical);
        holder.id_tv_agent_title.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        holder.id_tv_agent_title.setCompoundDrawablePadding(4);
        holder.id_tv_agent_title.setText(title);

        // If either price string is empty, the coupon price shows 0.00.
        if (!TextUtils.isEmpty(couponPrice) && !TextUtils.isEmpty(price)) {
            DecimalFormat df = new DecimalFormat("0.00");
            float couponValue = Float.parseFloat(couponPrice);
            float priceValue = Float.parseFloat(price);
            // With a coupon of 5 and a price of 30 the row shows "￥ 25.00"; a coupon equal to or
            // above the price shows 0.00.
            if (couponValue >= priceValue) {
                holder.id_tv_agent_coupon_price.setText("￥ " + "0.00");
            } else {
                holder.id_tv_agent_coupon_price.setText("￥ " + df.format(priceValue - couponValue));
            }
        } else {
            holder.id_tv_agent_coupon_price.setText("￥ " + "0.00");
        }

        //中划线
        holder.id_tv_agent_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //显示原价
        holder.id_tv_agent_original_price.setText("￥" + mDatas.get(position).getPrice());

        // Only the last row hides its divider.
        if (position == mDatas.size() - 1) {
            holder.id_view_line_agent.setVisibility(View.GONE);
        } else {
            holder.id_view_line_agent.setVisibility(View.VISIBLE);
        }

        holder.id_tv_agent_use.setOnClickListener(view -> {
            // The style is read on each tap, so a changed preference applies without a rebind. "0"
            // opens PromotionOfAgencyEquityActivity with agent_config_id; any other value opens
            // MechanismPromotionalEdition2Activity with ac_id.
            String style = SharedPreferencesUtil.getAgentEquityStyle(mContext);
            if (style.equals("0")) {
                //使用
                Intent intent = new Intent(mContext, PromotionOfAgencyEquityActivity.class);
                intent.putExtra("agent_config_id", id);
                // setFlags replaces all intent flags with the value from AppUtils.isPipIntentMode.
                intent.setFlags(AppUtils.isPipIntentMode());
                mContext.startActivity(intent);
            } else {
                //使用
                Intent intent = new Intent(mContext, MechanismPromotionalEdition2Activity.class);
                intent.putExtra("ac_id", id);
                intent.setFlags(AppUtils.isPipIntentMode());
                mContext.startActivity(intent);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Finds the row's five views once when the row is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_agent_title;
        private final TextView id_tv_agent_coupon_price;
        private final TextView id_tv_agent_original_price;
        private final TextView id_tv_agent_use;
        private final View id_view_line_agent;

        public MyViewHolder(View itemView) {
            super(itemView);


            id_tv_agent_title = itemView.findViewById(R.id.id_tv_agent_title);
            id_tv_agent_coupon_price = itemView.findViewById(R.id.id_tv_agent_coupon_price);
            id_tv_agent_original_price = itemView.findViewById(R.id.id_tv_agent_original_price);
            id_tv_agent_use = itemView.findViewById(R.id.id_tv_agent_use);
            id_view_line_agent = itemView.findViewById(R.id.id_view_line_agent);
        }

    }
}
