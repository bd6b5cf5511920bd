/*
 * Base row holder. The public constructor inflates the layout against the parent without attaching
 * it, calls onInitializeView() so subclasses can find their views, and sends a tap on the whole
 * row to onItemViewClick with the last value passed to setData. The package-private constructor
 * wraps header and footer views with no click handler and no data.
 */
package com.telriro.util.view.refreshrecyclerviewutils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行的基类：构造时加载布局并调用 onInitializeView()，setData 绑定数据，点击整行回调 onItemViewClick
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T mData;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // Subclasses look up their views here, before their own constructor body runs.
        onInitializeView();
        // mData is read when the click happens, so a recycled holder reports its current row.
        // Before setData it passes null.
        itemView.setOnClickListener(v -> onItemViewClick(mData));
    }

    /**
     * 头部、尾部这类不带数据的行
     */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onInitializeView() {
    }

    public void setData(T data) {
        mData = data;
    }

    public void onItemViewClick(T data) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        // The cast is unchecked. A wrong target type throws ClassCastException where the caller
        // assigns the result.
        return (V) itemView.findViewById(id);
    }
}
