/*
 * A ListView adapter for agent donation quotas. Each row shows a title, the original count and the
 * remaining count, both followed by the unit character 个, and the last row hides its divider.
 * Views are reused through a ViewHolder stored as the row's tag, so every bind sets all fields
 * again.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.view.personal.bean.AgentDonationQuota;

import java.util.List;

public class AgentDonationQuotaAdapter extends BaseAdapter {
    private List<AgentDonationQuota> mDatas;
    private Context mContext;

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public List<AgentDonationQuota> getData() {
        return mDatas;
    }

    public AgentDonationQuotaAdapter(List<AgentDonationQuota> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Evaluates to mDatas.size() in both branches; the list must not be null.
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A reused view without a tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_agent_donation_quota, null);
            holder.id_tv_title_adq = convertView.findViewById(R.id.id_tv_title_adq);
            holder.id_tv_original_num_adq = convertView.findViewById(R.id.id_tv_original_num_adq);
            holder.id_tv_num_adq = convertView.findViewById(R.id.id_tv_num_adq);
            holder.id_ll_end_line_adq = convertView.findViewById(R.id.id_ll_end_line_adq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = mDatas.get(position).getTitle();
        String num = mDatas.get(position).getNum();
        // The remaining count arrives as a string and is displayed unchanged.
        String remainNum = mDatas.get(position).getSurplus_num();


        holder.id_tv_title_adq.setText(title);
        // num "10" and remainNum "3" show "10个" and "剩余名额：3个" (remaining places: 3).
        holder.id_tv_original_num_adq.setText(num + "个");
        holder.id_tv_num_adq.setText("剩余名额：" + remainNum + "个");

        // With 3 rows, position 2 hides the divider; the else branch restores it on recycled
        // views.
        if (mDatas.size() == (position + 1)) {
            holder.id_ll_end_line_adq.setVisibility(View.GONE);
        } else {
            holder.id_ll_end_line_adq.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private class ViewHolder {
        TextView id_tv_title_adq;
        TextView id_tv_original_num_adq;
        TextView id_tv_num_adq;
        LinearLayout id_ll_end_line_adq;
    }
}
