/*
 * Stand-in for the unserved JPTabBar library: tells that a tab's badge was dismissed.
 */
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int position);
}
