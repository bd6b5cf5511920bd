/*
 * Stand-in for the unserved JPTabBar library: tells of a tab selection, and may refuse one first.
 */
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    boolean onInterruptSelect(int index);
}
