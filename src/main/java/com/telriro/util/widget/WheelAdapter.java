/*
 * Supplies a wheel with its item count, item text by index, and maximum length.
 */
package com.telriro.util.widget;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
