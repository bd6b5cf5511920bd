/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling row of the adapter's title views with its indicator drawn over them.
 * The first title is selected when the row is built.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    /** Where the selected title is scrolled to, as a fraction of the visible width. */
    private float mScrollPivotX = 0.5f;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int leftPadding) {
        mTitleContainer.setPadding(leftPadding, 0, mTitleContainer.getPaddingRight(), 0);
    }

    public void setRightPadding(int rightPadding) {
        mTitleContainer.setPadding(mTitleContainer.getPaddingLeft(), 0, rightPadding, 0);
    }

    /**
     * The titles and indicator are built only when this is called; the library's adapter can also
     * rebuild them through notifyDataSetChanged, which this adapter lacks.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(getContext());
        mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (count > 0) {
            onPageSelected(0);
        }
    }

    public void onPageSelected(int index) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        final View selected = mTitleContainer.getChildAt(index);
        mIndicator.onPageSelected(index, selected);
        // After layout, bring the selected title to the pivot of the visible width.
        mScrollView.post(() -> mScrollView.smoothScrollTo(
                (int) (selected.getLeft() + selected.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX), 0));
    }
}
