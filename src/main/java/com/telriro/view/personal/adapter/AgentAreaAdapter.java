/*
 * A plain RecyclerView adapter for agent area entries, each row showing an icon resource and a
 * name. Clicks are reported through an optional OnItemClickListener with the row's position. The
 * listener should be set before rows are bound, because onBindViewHolder attaches a click handler
 * only when one is already present.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.AgentArea;

import java.util.List;

public class AgentAreaAdapter extends RecyclerView.Adapter<AgentAreaAdapter.MyViewHolder> {

    /**
     * Stored as given, not copied, so changes the caller makes to this list show after the adapter
     * is notified.
     */
    private List<AgentArea> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public AgentAreaAdapter(Context context, List<AgentArea> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.item_agent_area, parent, false));
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getIcon supplies a drawable resource id, not a URL, because it is passed to
        // setImageResource.
        holder.id_iv_agent_area_icon.setImageResource(mData.get(position).getIcon());
        holder.id_tv_title_aa.setText(mData.get(position).getName());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // Reads the layout position at tap time instead of capturing the bind position, so
                // a row that has moved reports where it sits now.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }
    @Override
    public int getItemCount() {
        // Counts every entry; the list passed to the constructor must not be null.
        return mData.size();
    }
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_agent_area_icon;
        private TextView id_tv_title_aa;
        public MyViewHolder(View itemView) {
            super(itemView);
            id_iv_agent_area_icon = itemView.findViewById(R.id.id_iv_agent_area_icon);
            id_tv_title_aa = itemView.findViewById(R.id.id_tv_title_aa);
        }
    }
    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
