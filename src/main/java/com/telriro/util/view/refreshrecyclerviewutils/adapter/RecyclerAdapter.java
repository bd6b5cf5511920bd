/*
 * Keeps a list of items between an optional header at position 0 and an optional footer at the
 * last position. Adapter positions map to list indices by subtracting the header count. The header
 * and footer use negative view types and plain holders. Every other row is view type 0 and is
 * created by the subclass through onCreateBaseViewHolder. Only addAll sends a range insertion;
 * every other change sends a full data-set change.
 */
package com.telriro.util.view.refreshrecyclerviewutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 List<T>，可带一个头部和一个尾部（加载更多），数据行由子类的 holder 绑定
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * The values are negative and data rows always report 0, so the types never clash.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    private final List<T> mData = new ArrayList<>();
    private View mHeader;
    private View mFooter;

    public RecyclerAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void setHeader(View header) {
        mHeader = header;
        // A full refresh is needed because adding or removing the header moves every position by
        // one.
        notifyDataSetChanged();
    }

    /**
     * 加载更多的尾部，由 RefreshRecyclerView.initMoreView() 装上
     */
    public void setFooter(View footer) {
        mFooter = footer;
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        // New items go after the existing data and before the footer. For example, with a header,
        // 10 items and a footer, adding 5 notifies start 11 and count 5.
        int start = headerCount() + mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        mData.clear();
        // The full change notification also clears RefreshRecyclerView's loading flag.
        notifyDataSetChanged();
    }

    /**
     * 行数，含头部和尾部
     */
    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (mFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) {
            return TYPE_HEADER;
        }
        // With no header and no data, the footer is at position 0.
        if (mFooter != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder<>(mHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder<>(mFooter);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        // For example, with a header, position 3 binds mData index 2.
        holder.setData(mData.get(position - headerCount()));
    }

    /**
     * 网格布局时头部和尾部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter is attached, so a GridLayoutManager set
        // after setAdapter never gets this span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, in a 3-column grid each data row takes 1 span, and the header
                    // and footer take all 3.
                    return getItemViewType(position) == 0 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }
}
