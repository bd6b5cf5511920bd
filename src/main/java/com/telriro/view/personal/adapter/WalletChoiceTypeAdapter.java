/*
 * Shows bill filter types as tappable chips whose look comes from each WalletScreening item's
 * checked flag. Checked items get white text on the checked background, the others dark text on
 * the normal one. The adapter only reports taps; the owner must change the flags and notify the
 * adapter for the look to change.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.WalletScreening;

import java.util.List;

/**
 * 账单筛选类型（单选）
 */
public class WalletChoiceTypeAdapter extends RecyclerView.Adapter<WalletChoiceTypeAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, so the owner's changes to the list or its flags show after a notify call.
     */
    private final List<WalletScreening> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public WalletChoiceTypeAdapter(Context context, List<WalletScreening> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet_choice_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WalletScreening item = mData.get(position);
        holder.id_tv_type_title_wct.setText(item.getTitle());
        //选中为蓝色
        if (item.isChecked()) {
            // Both branches set text color and background, so a recycled row never keeps the
            // previous item's style.
            holder.id_tv_type_title_wct.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.id_tv_type_title_wct.setBackgroundResource(R.drawable.shape_wallet_type_checked);
        } else {
            holder.id_tv_type_title_wct.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.id_tv_type_title_wct.setBackgroundResource(R.drawable.shape_wallet_type_normal);
        }
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored when no listener is set. The adapter position is read at tap time,
            // so it matches the current data.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView id_tv_type_title_wct;

        ViewHolder(View itemView) {
            super(itemView);
            id_tv_type_title_wct = itemView.findViewById(R.id.id_tv_type_title_wct);
        }
    }
}
