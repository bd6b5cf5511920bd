/*
 * Shows a list of items a coupon can be used on. Each row shows a cover image, a title, a
 * struck-through original price, and the price left after subtracting one coupon amount shared by
 * every row. The list and the coupon amount are fixed when the adapter is built. Taps on a row's
 * use button go to an optional OnItemClickListener.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.telriro.util.view.RoundImageView;
import com.telriro.view.personal.bean.CouponList;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityCouponListAdapter extends RecyclerView.Adapter<ActivityCouponListAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<CouponList> mDatas;
    private final String couponPrice;
    /**
     * While null, rows bound in the meantime get no click handler on their use button.
     */
    private OnItemClickListener mOnItemClickListener;//声明自定义的接口

    /**
     * 定义一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * view is the row's root view; position is the row's layout position when it is tapped.
         */
        void onItemClick(View view, int position);//参数分别是 整个项的view 索引

    }


    /**
     * Affects only rows bound after this call; rows already on screen keep their old state until
     * they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ActivityCouponListAdapter(Context context, List<CouponList> datas, String couponPrice) {
        mContext = context;
        mDatas = datas;
        this.couponPrice = couponPrice;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_list_activity, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String price = mDatas.get(position).getPrice();
        // The cover is loaded at 80x105 with a placeholder. The disk cache is turned off, so a
        // rebind may fetch the image again.
        Glide.with(mContext).load(mDatas.get(position).getCover()).apply(new RequestOptions().override(80, 105).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_coupon_activity);

        if (!TextUtils.isEmpty(couponPrice) && !TextUtils.isEmpty(price)) {
            // The "0.00" pattern keeps two decimals and a leading zero: price 12.5 minus coupon 2
            // gives "10.50", and 0.5 gives "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            // Both strings must parse as numbers; a non-numeric value makes parseFloat throw
            // NumberFormatException while the row binds.
            float couponValue = Float.parseFloat(couponPrice);
            float priceValue = Float.parseFloat(price);
            // Clamps at zero instead of showing a negative price: a coupon of 20 on a price of 15
            // shows "￥ 0.00".
            if (couponValue >= priceValue) {
                holder.id_tv_activity_coupon_price.setText("￥ " + "0.00");
            } else {
                holder.id_tv_activity_coupon_price.setText("￥ " + df.format(priceValue - couponValue));
            }
        } else {
            //显示0.00
            holder.id_tv_activity_coupon_price.setText("￥ " + "0.00");
        }

        //中划线
        holder.id_tv_original_price_activity.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //判断原价
        if (!TextUtils.isEmpty(price) && !price.equals("0.00")) {
            // Reached when price is non-empty and is not the exact string "0.00"; a price of "0"
            // or "0.0" is still shown.
            holder.id_tv_original_price_activity.setVisibility(View.VISIBLE);
            holder.id_tv_original_price_activity.setText("原价:￥" + mDatas.get(position).getPrice());
        } else {
            holder.id_tv_original_price_activity.setVisibility(View.GONE);
        }

        holder.id_tv_title_activity.setText(mDatas.get(position).getTitle());

        // The divider is hidden on the last row only, judged by the position at bind time.
        if (position == mDatas.size() - 1) {
            holder.id_view_line_activity.setVisibility(View.GONE);
        } else {
            holder.id_view_line_activity.setVisibility(View.VISIBLE);
        }

        if (mOnItemClickListener != null) {
            holder.id_tv_activity_use.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items shift without a rebind.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Finds each child view once per inflated row, so binding does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView id_riv_coupon_activity;
        private final TextView id_tv_original_price_activity;  //原始价格
        private final TextView id_tv_title_activity;  //标题
        private final TextView id_tv_activity_coupon_price;  //券价格
        private final TextView id_tv_activity_use;  //使用
        private final View id_view_line_activity;  //线条

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_coupon_activity = itemView.findViewById(R.id.id_riv_coupon_activity);
            id_tv_original_price_activity = itemView.findViewById(R.id.id_tv_original_price_activity);  //原始价格
            id_tv_title_activity = itemView.findViewById(R.id.id_tv_title_activity);  //标题
            id_tv_activity_coupon_price = itemView.findViewById(R.id.id_tv_activity_coupon_price);  //券价格
            id_tv_activity_use = itemView.findViewById(R.id.id_tv_activity_use);  //使用
            id_view_line_activity = itemView.findViewById(R.id.id_view_line_activity);  //线条
        }

    }
}
