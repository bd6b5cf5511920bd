/*
 * Binds DistributableTwoProductsFragment's list and blank-page fields by resource id from the
 * inflated root, and nulls them in unbind. The required-view lookups throw when the layout lacks
 * an id, and a second unbind throws IllegalStateException because the first one clears the target.
 */
package com.telriro.view.personal.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;

public class DistributableTwoProductsFragment_ViewBinding implements Unbinder {
    private DistributableTwoProductsFragment target;

    @UiThread
    public DistributableTwoProductsFragment_ViewBinding(DistributableTwoProductsFragment target, View source) {
        this.target = target;

        target.id_rrl_products_adtp = Utils.findRequiredViewAsType(source, R.id.id_rrl_products_adtp, "field 'id_rrl_products_adtp'", RefreshRecyclerView.class);
        target.id_utils_blank_page = Utils.findRequiredView(source, R.id.id_utils_blank_page, "field 'id_utils_blank_page'");
    }

    @Override
    public void unbind() {
        DistributableTwoProductsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later access in the fragment sees
        // null.
        target.id_rrl_products_adtp = null;
        target.id_utils_blank_page = null;
    }
}
