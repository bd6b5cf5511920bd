/*
 * Shows agent class names as a single-choice menu. The row at selectedPosition is drawn in blue
 * and every other row in black, and each row except the last has a divider under it. Callers set
 * the selection through the constructor or clearSelection and receive taps through
 * OnItemClickLitener. clearSelection only stores the index, so the list must be refreshed
 * afterwards before the colours change.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.view.personal.bean.AgentClassName;

import java.util.List;

public class AgentClassNameAdapter extends RecyclerView.Adapter<AgentClassNameAdapter.MyViewHolder> {
    private List<AgentClassName> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row; a value outside 0 to size minus 1, such as -1, highlights no
     * row.
     */
    private int selectedPosition;
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public AgentClassNameAdapter(Context context, List<AgentClassName> datas, int selectedPosition) {
        this.mDatas = datas;
        this.mContext = context;
        this.selectedPosition = selectedPosition;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.item_mechanisms_events_name, parent, false));
    }
    /**
     * Stores the given index as the new highlight without notifying, so callers refresh the list
     * themselves.
     */
    public void clearSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // showed before.
        if(selectedPosition == position) {
            holder.id_tv_events_name.setTextColor(mContext.getResources().getColor(R.color.blue576A9A));
        } else {
            holder.id_tv_events_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        String name = mDatas.get(position).getName();
        holder.id_tv_events_name.setText(name);
        // With 5 names, position 4 hides its divider and positions 0 to 3 show one. The VISIBLE
        // branch restores the divider on a recycled former last row.
        if (mDatas.size()==(position+1)){
            holder.id_view_events_name_line.setVisibility(View.GONE);
        }else {
            holder.id_view_events_name_line.setVisibility(View.VISIBLE);

        }
        // The listener is checked at bind time, so a listener set later reaches a row only when
        // that row is bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_events_name;
        private View id_view_events_name_line;
        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_events_name = itemView.findViewById(R.id.id_tv_events_name);
            id_view_events_name_line = itemView.findViewById(R.id.id_view_events_name_line);

        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
