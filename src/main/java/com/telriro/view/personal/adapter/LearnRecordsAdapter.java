/*
 * Lists learning records. Each holder finds its title, time and status views once. On every bind
 * it writes the title and learning time and maps the status code to a label.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.LearnRecords;

/**
 * 描述：学习记录，标题、学习时间与是否学完（status 1 已学完）
 */
public class LearnRecordsAdapter extends RecyclerAdapter<LearnRecords> {

    public LearnRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LearnRecords> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LearnRecordsHolder(parent);
    }

    /**
     * Inflates item_learn_records for each row; the views are looked up in onInitializeView, so
     * setData does no lookups.
     */
    public class LearnRecordsHolder extends BaseViewHolder<LearnRecords> {
        TextView id_tv_title_lr;
        TextView id_tv_learn_time_lr;
        TextView id_tv_status_lr;

        LearnRecordsHolder(ViewGroup parent) {
            super(parent, R.layout.item_learn_records);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_lr = findViewById(R.id.id_tv_title_lr);
            id_tv_learn_time_lr = findViewById(R.id.id_tv_learn_time_lr);
            id_tv_status_lr = findViewById(R.id.id_tv_status_lr);
        }

        @Override
        public void setData(LearnRecords data) {
            super.setData(data);
            id_tv_title_lr.setText(data.getTitle());
            id_tv_learn_time_lr.setText(data.getLearn_time());
            // Only the string "1" gives 已学完; any other value, such as "0" or "2", shows 学习中, and
            // getStatus must not return null here.
            id_tv_status_lr.setText(data.getStatus().equals("1") ? "已学完" : "学习中");
        }
    }
}
