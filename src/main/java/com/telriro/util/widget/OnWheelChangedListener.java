/*
 * onChanged receives the wheel together with its old and new values.
 */
package com.telriro.util.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
