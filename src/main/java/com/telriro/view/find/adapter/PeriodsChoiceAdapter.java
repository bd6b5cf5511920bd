/*
 * Shows a list of event periods (EventReschedule) in which each row has a title, a status label
 * and a selection icon. Rows whose id is "0" show only their title. Other rows build a title from
 * the stage, the start and end times and the city. The status string decides whether a row can
 * look selected, and only status "0" is compared against selectedPosition. The host changes that
 * value through clearSelection, and taps are only reported to the listener, so the adapter never
 * moves the selection on its own.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.EventReschedule;

import java.util.List;

public class PeriodsChoiceAdapter extends RecyclerView.Adapter<PeriodsChoiceAdapter.MyViewHolder>  {

    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no row is selected. The field is public, so a host can read it directly. It holds
     * an adapter index and is compared with the bound position i.
     */
    public int selectedPosition = -1;
    private List<EventReschedule> mReschedule;
    private final Context mContext;

    public PeriodsChoiceAdapter(Context context, List<EventReschedule> reschedule) {
        this.mContext = context;
        this.mReschedule = reschedule;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public PeriodsChoiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_periods_choice_list, parent,
                false);
        return new PeriodsChoiceAdapter.MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_periods_title;
        private final TextView id_tv_periods_condition;
        private final ImageView id_iv_selected_periods;
        private final View id_view_periods_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_periods_title = itemView.findViewById(R.id.id_tv_periods_title);
            id_tv_periods_condition = itemView.findViewById(R.id.id_tv_periods_condition);
            id_iv_selected_periods = itemView.findViewById(R.id.id_iv_selected_periods);
            id_view_periods_line = itemView.findViewById(R.id.id_view_periods_line);
        }
    }

    /**
     * Despite the name, this sets the selection to position (-1 clears it). It then rebinds every
     * row so that both the old and the new row update their icons.
     */
    public void clearSelection(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final PeriodsChoiceAdapter.MyViewHolder holder, final int i) {

        String rescheduleStatus = mReschedule.get(i).getStatus();
        // getId must not be null here, since equals is called on it.
        if(mReschedule.get(i).getId().equals("0")) {
            String content = mReschedule.get(i).getTitle();
            holder.id_tv_periods_title.setText(content);
        }else {
            String periodsNum = mReschedule.get(i).getStage();
            String timeStart = mReschedule.get(i).getStart_time();
            String timeEnd = mReschedule.get(i).getEnd_time();
            String place = mReschedule.get(i).getCity();
            // There are four title forms, depending on which of city and stage are empty. Example:
            // stage "2", start "S", end "E" and city "C" give "第2期：S-E(C)". With no city the title
            // is "第2期：S-E", with no stage it is "S-E(C)", and with neither it is "S-E".
            if (!TextUtils.isEmpty(place) && !TextUtils.isEmpty(periodsNum)) {
                holder.id_tv_periods_title.setText("第" + periodsNum + "期：" + timeStart + "-" + timeEnd + "(" + place + ")");
            } else {
                if (TextUtils.isEmpty(place) && TextUtils.isEmpty(periodsNum)) {
                    holder.id_tv_periods_title.setText(timeStart + "-" + timeEnd);
                } else {
                    // Exactly one of the two values is empty in this branch, so only one of these
                    // two ifs runs.
                    if (TextUtils.isEmpty(place)) {
                        holder.id_tv_periods_title.setText("第" + periodsNum + "期：" + timeStart + "-" + timeEnd);
                    }
                    if (TextUtils.isEmpty(periodsNum)) {
                        holder.id_tv_periods_title.setText(timeStart + "-" + timeEnd + "(" + place + ")");
                    }
                }
            }
        }
        // getStatus must not be null, because a switch on a null String throws
        // NullPointerException. Statuses "1" to "4" always show the not-optional icon, whatever
        // selectedPosition holds. Statuses "1", "3" and "4" add a coloured label, and "2" clears
        // the label.
        switch (rescheduleStatus){

            case "0":
                holder.id_tv_periods_condition.setText("");
                // Only rows with status "0" can show the selected icon.
                if(selectedPosition == i) {
                    holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_selected_icon);
                } else {
                    holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_unchecked_icon);
                }
                break;
            case "1":
                holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_not_optional_icon);
                holder.id_tv_periods_condition.setText("当前");
                holder.id_tv_periods_condition.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                break;
            case "2":
                holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_not_optional_icon);
                holder.id_tv_periods_condition.setText("");
                break;
            case "3":
                holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_not_optional_icon);
                holder.id_tv_periods_condition.setText("已满");
                holder.id_tv_periods_condition.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                break;
            case "4":
                holder.id_iv_selected_periods.setImageResource(R.mipmap.periods_not_optional_icon);
                holder.id_tv_periods_condition.setText("已报名");
                holder.id_tv_periods_condition.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                break;
        }

        // The listener is read at bind time. The index reported is the holder's layout position at
        // tap time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
        // The line view is shown only under the last row. Setting it on every bind also resets
        // rows that are recycled from the last position.
        if (i == mReschedule.size()-1) {
            holder.id_view_periods_line.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_periods_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mReschedule.size();
    }
}
