/*
 * A callback with no arguments and no result. RefreshRecyclerView runs it for refresh and for
 * load-more.
 */
package com.telriro.util.view.refreshrecyclerviewutils;

/**
 * 列表的下拉刷新或加载更多动作，调用方以 lambda 传入
 */
public interface Action {
    void onAction();
}
