/*
 * onItemClicked receives the wheel and the clicked item's index.
 */
package com.telriro.util.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
