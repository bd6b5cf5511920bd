/*
 * Picker option for a county: it shows the name and returns the numeric id as a decimal string,
 * e.g. id 42 gives "42". getSubs returns null, so a county has no child options.
 */
package com.telriro.view.personal.bean.area;

import java.util.List;

public class County implements OptionDataSet {
    public int id;
    public String name;

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    @Override
    public String getValue() {
        return String.valueOf(id);
    }

    @Override
    public List<OptionDataSet> getSubs() {
        return null;
    }
}
