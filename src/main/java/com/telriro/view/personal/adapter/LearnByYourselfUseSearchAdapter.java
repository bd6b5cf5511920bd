/*
 * Shows search results with exactly the same rows and binding as LearnByYourselfUseDetailsAdapter.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;

/**
 * 使用明细搜索结果，行与使用明细相同
 */
public class LearnByYourselfUseSearchAdapter extends LearnByYourselfUseDetailsAdapter {

    public LearnByYourselfUseSearchAdapter(Context context) {
        super(context);
    }
}
