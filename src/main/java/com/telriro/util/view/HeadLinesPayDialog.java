/*
 * A bottom sheet listing tip amounts for a headline; tapping one closes the sheet and hands that
 * amount to the detail activity's initAwardOrders. builder adds one row per string in the list,
 * creates the dialog and must be called before show.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.view.find.HeadLinesDetailsActivity;

import java.util.List;

/**
 * 描述：头条打赏，选择金额后创建打赏订单
 */
public class HeadLinesPayDialog {
    private final Context context;
    private final HeadLinesDetailsActivity activity;
    /**
     * Each string is shown with "元" after it and passed back unchanged, without that suffix, when
     * chosen.
     */
    private final List<String> mData;
    private Dialog dialog;

    public HeadLinesPayDialog(Context context, HeadLinesDetailsActivity activity, List<String> data) {
        this.context = context;
        this.activity = activity;
        this.mData = data;
    }

    public HeadLinesPayDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.head_lines_pay_dialog, null);
        LinearLayout id_ll_amount_hlp = layout.findViewById(R.id.id_ll_amount_hlp);
        // An empty list leaves only the close button.
        for (String price : mData) {
            // Inflated against the container with attachToRoot false so the item takes that
            // parent's layout params before addView adds it.
            TextView amount = (TextView) LayoutInflater.from(context).inflate(R.layout.item_head_lines_pay_amount, id_ll_amount_hlp, false);
            amount.setText(price + "元");
            amount.setOnClickListener(v -> {
                // The listeners read the dialog field when clicked, by which time it has been
                // assigned below; the sheet is closed before the order call so it does not stay
                // open over the next screen.
                dialog.dismiss();
                activity.initAwardOrders(price);
            });
            id_ll_amount_hlp.addView(amount);
        }
        layout.findViewById(R.id.id_iv_close_hlp).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width and bottom gravity make the dialog sit as a sheet along the screen's
            // lower edge.
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
