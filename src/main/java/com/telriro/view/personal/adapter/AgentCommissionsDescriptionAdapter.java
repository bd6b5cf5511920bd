/*
 * A ListView adapter that describes commission rules, one row per item. Each row shows the item
 * title and, when its share percentage is not "0", a second line with the sales income percentage.
 * Inflated rows are reused through a ViewHolder stored as the view's tag, and the last row hides
 * its bottom divider.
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
import com.telriro.view.personal.bean.AgentException;

import java.util.List;

public class AgentCommissionsDescriptionAdapter extends BaseAdapter {
    private List<AgentException> mDatas;
    private Context mContext;

    /**
     * Returns the same list the adapter displays, so changes made through it alter what getCount
     * and getView report.
     */
    public List<AgentException> getData() {
        return mDatas;
    }

    public AgentCommissionsDescriptionAdapter(List<AgentException> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Evaluates to mDatas.size() in both branches.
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
                    R.layout.item_agent_commissions_description, null);
            holder.id_tv_commissions_description = convertView.findViewById(R.id.id_tv_commissions_description);
            holder.id_ll_end_line = convertView.findViewById(R.id.id_ll_end_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String share_percent = mDatas.get(position).getShare_percent();
        String title = mDatas.get(position).getTitle();
        holder.id_tv_commissions_description.setText(title + "\n销售收益");
        
        // With 4 rows, only position 3 hides the divider; the else branch restores it on recycled
        // views.
        if (mDatas.size()==(position+1)){
            holder.id_ll_end_line.setVisibility(View.GONE);
        }else {
            holder.id_ll_end_line.setVisibility(View.VISIBLE);
        }

        // With title "A" and share_percent "15" the row reads "A" then "销售收益：15%" (sales income)
        // on a second line; "0" shows the title alone. share_percent must not be null.
        if (!share_percent.equals("0")){
            holder.id_tv_commissions_description.setText(title + "\n销售收益：" + share_percent + "%");
        }else {
            holder.id_tv_commissions_description.setText(title);
        }



        return convertView;
    }

    private class ViewHolder {
        TextView id_tv_commissions_description;
        LinearLayout id_ll_end_line;
    }
}
