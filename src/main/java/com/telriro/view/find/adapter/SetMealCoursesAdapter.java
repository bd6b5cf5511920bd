/*
 * Lists the courses contained in a set meal, one row per SetMealData, showing cover, name,
 * nickname, price and a highlight text. The adapter is display-only, with no click handling and no
 * selection state. The list is held by reference.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.bean.SetMealData;

import java.util.List;

/**
 * 描述：套餐包含的内容，名称由 MySetMealActivity 存在 sign 中
 */
public class SetMealCoursesAdapter extends RecyclerView.Adapter<SetMealCoursesAdapter.MyViewHolder> {
    private Context mContext;
    private List<SetMealData> mDatas;

    public SetMealCoursesAdapter(Context context, List<SetMealData> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_set_meal_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SetMealData data = mDatas.get(position);
        // DiskCacheStrategy.NONE stops covers from being kept in Glide's disk cache, so each bind
        // fetches them again. The placeholder shows until the image arrives.
        Glide.with(mContext).load(data.getCover()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(holder.id_riv_cover_smc);
        // Prefix and sign are joined without a separator. Java turns a null part into the text
        // "null", so a null sign after "Course " gives "Course null".
        holder.id_tv_name_smc.setText(data.getPrefix_name() + data.getSign());
        holder.id_tv_nickname_smc.setText(data.getNickname());
        // The yuan sign is prepended as text. A price of "99.00" shows as "￥99.00", and a null
        // price shows as "￥null".
        holder.id_tv_price_smc.setText("￥" + data.getPrice());
        holder.id_tv_red_word_smc.setText(data.getRed_word());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_cover_smc;
        private TextView id_tv_name_smc;
        private TextView id_tv_nickname_smc;
        private TextView id_tv_price_smc;
        private TextView id_tv_red_word_smc;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_cover_smc = itemView.findViewById(R.id.id_riv_cover_smc);
            id_tv_name_smc = itemView.findViewById(R.id.id_tv_name_smc);
            id_tv_nickname_smc = itemView.findViewById(R.id.id_tv_nickname_smc);
            id_tv_price_smc = itemView.findViewById(R.id.id_tv_price_smc);
            id_tv_red_word_smc = itemView.findViewById(R.id.id_tv_red_word_smc);
        }
    }
}
