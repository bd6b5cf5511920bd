/*
 * Contract for a picker item: the text shown and its string value.
 */
package com.telriro.view.personal.bean.area;

public interface PickerDataSet {
    CharSequence getCharSequence();
    String getValue();
}
