/*
 * Combines a SwipeRefreshLayout and a RecyclerView from one layout. A pull or a refresh() call
 * shows the spinner, re-enables paging and runs the refresh action. A downward scroll that shows
 * the last adapter row runs the load-more action once. Two flags control load-more: mCanLoadMore,
 * which showNoMore() or noMore() clear and a refresh sets again, and mLoadingMore, which is set
 * when a request is posted and cleared when the adapter reports a full change or inserted rows.
 * setAdapter must run before initMoreView and before any scroll reaches the bottom, and callers
 * hide the spinner themselves with dismissSwipeRefresh.
 */
package com.telriro.util.view.refreshrecyclerviewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;

/**
 * 带下拉刷新和加载更多的列表：下拉时执行刷新动作，滑到底部且还有更多时执行加载更多动作
 */
public class RefreshRecyclerView extends FrameLayout {

    /**
     * Public so callers can use the RecyclerView directly.
     */
    public RecyclerView mRecyclerView;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so the observer can be unregistered when the adapter is replaced, and so rows, footer
     * included, can be counted.
     */
    private RecyclerAdapter<?> mAdapter;
    private TextView mMoreView;

    private Action mRefreshAction;
    private Action mLoadMoreAction;
    /** 还能加载更多：showNoMore()/noMore() 关闭，新一次刷新重新打开 */
    private boolean mCanLoadMore = true;
    /** 加载更多已发出，等数据回来前不再重复发出 */
    private boolean mLoadingMore;

    /**
     * A full change or an insertion ends the pending load-more, so the next scroll to the bottom
     * can ask again. Removals and single-item changes do not clear the flag.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mLoadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mLoadingMore = false;
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.refresh_recycler_view, this);
        mSwipeRefreshLayout = findViewById(R.id.id_srl_refresh_rrv);
        mRecyclerView = findViewById(R.id.id_rv_list_rrv);

        // A pull gesture goes through refresh(), so it resets paging the same way a programmatic
        // refresh does.
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll that shows the last row asks for more.
                if (dy <= 0 || mLoadMoreAction == null || !mCanLoadMore || mLoadingMore
                        || mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is checked,
                // so other managers never load more. For example, with 20 data rows and a footer
                // the count is 21, and load-more fires when position 20, the footer, becomes
                // visible.
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // The flag is set before posting, so later scroll events in the same gesture
                    // return early.
                    mLoadingMore = true;
                    // Posted: the action may change the adapter, which is not allowed inside a
                    // scroll callback.
                    recyclerView.post(mLoadMoreAction::onAction);
                }
            }
        });
    }

    public void setSwipeRefreshColors(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter<?> adapter) {
        // Moving the observer to the new adapter stops an old adapter's changes from clearing the
        // loading flag.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(mDataObserver);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 在列表底部装上"加载更多"的尾部
     */
    public void initMoreView() {
        mMoreView = new TextView(getContext());
        mMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mMoreView.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels. For example, a density of 3.0 gives 36 px of padding at the
        // top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mMoreView.setPadding(0, padding, 0, padding);
        mMoreView.setTextColor(0xFF999999);
        mMoreView.setTextSize(13);
        showMoreText();
        // mAdapter must already be set. The footer becomes the adapter's last row.
        mAdapter.setFooter(mMoreView);
    }

    public void setRefreshAction(Action action) {
        mRefreshAction = action;
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    /**
     * 下拉刷新：与手势下拉相同，重新打开加载更多并执行刷新动作
     */
    public void refresh() {
        // The spinner is turned on here because a programmatic call does not show it. During a
        // pull it is already showing.
        mSwipeRefreshLayout.setRefreshing(true);
        // Paging is reopened before the action runs, so a showNoMore() that the action calls
        // synchronously is not undone afterwards.
        openLoadMore();
        if (mRefreshAction != null) {
            mRefreshAction.onAction();
        }
    }

    /**
     * 显示刷新圈（不执行刷新动作），新的一轮数据可以再加载更多
     */
    public void showSwipeRefresh() {
        // Only the spinner and paging change here. The caller loads the data itself.
        mSwipeRefreshLayout.setRefreshing(true);
        openLoadMore();
    }

    public void dismissSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 没有更多数据：停止加载更多，尾部提示"没有更多了"
     */
    public void showNoMore() {
        // showNoMore and noMore differ only in the footer text.
        mCanLoadMore = false;
        mLoadingMore = false;
        if (mMoreView != null) {
            mMoreView.setText("没有更多了");
        }
    }

    /**
     * 数据到底（列表为空时）：停止加载更多，尾部不显示文字
     */
    public void noMore() {
        mCanLoadMore = false;
        mLoadingMore = false;
        if (mMoreView != null) {
            mMoreView.setText("");
        }
    }

    private void openLoadMore() {
        mCanLoadMore = true;
        mLoadingMore = false;
        // The footer goes back to the loading label.
        showMoreText();
    }

    private void showMoreText() {
        if (mMoreView != null) {
            mMoreView.setText("正在加载更多...");
        }
    }
}
