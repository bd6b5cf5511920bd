/*
 * Stand-in for the unserved JPTabBar library: a bottom bar of tabs with a title, an icon that
 * changes when selected, and a badge. Only the members the app calls.
 */
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabBar extends LinearLayout {
    private int[] titles = new int[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private TextView[] tabs = new TextView[0];
    private TextView[] badges = new TextView[0];
    private OnTabSelectListener tabListener;
    private BadgeDismissListener dismissListener;
    private int selected;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(int... titles) {
        this.titles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    public void generate() {
        removeAllViews();
        tabs = new TextView[titles.length];
        badges = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            FrameLayout cell = new FrameLayout(getContext());
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (tabListener != null && tabListener.onInterruptSelect(index)) return;
                setSelectTab(index);
            });
            // the badge is drawn over the top right corner of the icon and leaves the title in place
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setBackgroundColor(Color.RED);
            float density = getResources().getDisplayMetrics().density;
            badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            badge.setVisibility(GONE);
            // A tap on the badge hides it and calls the dismiss listener here; the JPTabBar
            // library dismisses a badge when it is dragged away.
            badge.setOnClickListener(v -> hideBadge(index));
            FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            corner.leftMargin = (int) (14 * density);
            cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            cell.addView(badge, corner);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
            badges[i] = badge;
        }
        mark(selected);
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.tabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Selects the tab and tells the listener, as a tap does. */
    public void setSelectTab(int index) {
        selected = index;
        mark(index);
        if (tabListener != null) tabListener.onTabSelect(index);
    }

    public void showBadge(int position, String text) {
        badges[position].setText(text);
        badges[position].setVisibility(VISIBLE);
    }

    public void hideBadge(int position) {
        if (badges[position].getVisibility() == GONE) return;
        badges[position].setVisibility(GONE);
        if (dismissListener != null) dismissListener.onDismiss(position);
    }

    private void mark(int index) {
        for (int i = 0; i < tabs.length; i++) {
            int icon = i == index ? selectedIcons[i] : normalIcons[i];
            tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tabs[i].setSelected(i == index);
        }
    }
}
