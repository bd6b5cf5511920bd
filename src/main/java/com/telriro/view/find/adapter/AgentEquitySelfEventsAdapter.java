/*
 * Binds a list of TeacherEvents entries to ListView rows, showing each entry's title, expiry date
 * and a status button whose label and background follow the entry's order status. Rows are
 * inflated once and then reused through a ViewHolder stored as the view's tag. Tapping a row's
 * button hands that entry to the hosting AgentEquityEdition2Activity through initSelfEvents, so
 * the adapter's context must be that activity for taps to have any effect.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.view.find.bean.TeacherEvents;
import com.telriro.view.personal.AgentEquityEdition2Activity;

import java.util.List;

/**
 * 代理权益已购特权的适配器
 */
public class AgentEquitySelfEventsAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so getData, getCount and getView all read the same list the
     * caller passed in.
     */
    private List<TeacherEvents> mDatas;
    private Context mContext;

    public AgentEquitySelfEventsAdapter(List<TeacherEvents> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public List<TeacherEvents> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused view without a tag is rebuilt like a missing one, so the cast below only ever
        // sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_participation_in_activities_ae, null);
            viewHolder.id_tv_title_pap = convertView.findViewById(R.id.id_tv_title_pap);
            viewHolder.id_view_line_pia = convertView.findViewById(R.id.id_view_line_pia);
            viewHolder.id_tv_to_learn_pia = convertView.findViewById(R.id.id_tv_to_learn_pia);
            viewHolder.id_tv_expire_at = convertView.findViewById(R.id.id_tv_expire_at);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = mDatas.get(position).getTitle();
        String expire_at = mDatas.get(position).getExpire_at();
        String order_status = mDatas.get(position).getOrder_status();
        // Wraps the title in book-title marks with a leading dot, e.g. title Foo gives "·《Foo》；".
        viewHolder.id_tv_title_pap.setText("·《" + title + "》；");
        viewHolder.id_tv_expire_at.setText("使用截止日期：" + expire_at);
        int size = mDatas.size();
        // The divider is hidden only under the last row: with 3 entries, position 2 gives 2 + 1 ==
        // 3 and goes GONE, while positions 0 and 1 stay VISIBLE. Both branches set visibility
        // because a reused row keeps its old state.
        if (position + 1 == size) {
            viewHolder.id_view_line_pia.setVisibility(View.GONE);
        } else {
            viewHolder.id_view_line_pia.setVisibility(View.VISIBLE);
        }

        //0：已失效；1：已报名；2：可使用；3：已过期
        if (!TextUtils.isEmpty(order_status)) {
            int flag = -1;
            // Maps the status string to a number, e.g. "2" becomes flag 2 and the button reads 去使用
            // on the to_to_learn_bg image.
            switch (order_status) {
                case "0":
                    flag = 0;
                    break;
                case "1":
                    flag = 1;
                    break;
                case "2":
                    flag = 2;
                    break;
                case "3":
                    flag = 3;
                    break;
            }
            // Status 0 takes the else branch below; 1 and 3 share the same label background and
            // differ only in text.
            if (flag != 0) {
                switch (flag) {
                    case 1:
                        viewHolder.id_tv_to_learn_pia.setText("已报名");
                        viewHolder.id_tv_to_learn_pia.setBackgroundResource(R.drawable.specifications_label_bg_shape1);
                        break;
                    case 2:
                        viewHolder.id_tv_to_learn_pia.setText("去使用");
                        viewHolder.id_tv_to_learn_pia.setBackgroundResource(R.mipmap.to_to_learn_bg);
                        break;
                    case 3:
                        viewHolder.id_tv_to_learn_pia.setText("已过期");
                        viewHolder.id_tv_to_learn_pia.setBackgroundResource(R.drawable.specifications_label_bg_shape1);
                        break;
                }
            } else {
                viewHolder.id_tv_to_learn_pia.setText("已失效");
                viewHolder.id_tv_to_learn_pia.setBackgroundResource(R.drawable.specifications_label_bg_shape1);
            }
        }

        // The listener is set again on every bind, so a reused row reports its current position
        // rather than the one it was first built for.
        viewHolder.id_tv_to_learn_pia.setOnClickListener(v -> {
            // Any other kind of context makes the tap do nothing.
            if (mContext instanceof AgentEquityEdition2Activity) {
                ((AgentEquityEdition2Activity) mContext).initSelfEvents(mDatas.get(position));
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView id_tv_title_pap, id_tv_to_learn_pia, id_tv_expire_at;
        View id_view_line_pia;
    }
}
