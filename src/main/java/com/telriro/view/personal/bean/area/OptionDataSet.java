/*
 * Picker item that can also hold a list of child options.
 */
package com.telriro.view.personal.bean.area;

import java.util.List;

/**
 * Implementations may return null from getSubs when there is no lower level.
 */
public interface OptionDataSet extends PickerDataSet{
   List<? extends OptionDataSet> getSubs();
}
