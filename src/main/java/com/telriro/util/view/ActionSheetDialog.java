/*
 * Builds a bottom sheet of text rows in steps. builder inflates the layout and creates the Dialog,
 * addSheetItem appends one row per call, and show displays it. Every method after the constructor
 * depends on builder having run, because dialog and the content layout are assigned only there. A
 * tapped row calls its listener with its 1-based position and then dismisses the sheet. The cancel
 * row only dismisses.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;

/**
 * 描述：底部弹出的选项列表，点击选项后关闭并回调其序号（从1开始）
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout id_ll_sheet_content;
    /**
     * Counts the rows added so far and supplies each row's number.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        id_ll_sheet_content = view.findViewById(R.id.id_ll_sheet_content);
        view.findViewById(R.id.id_tv_sheet_cancel).setOnClickListener(v -> dialog.dismiss());
        // The cancel lambda reads this field at click time, so assigning it after the lambda is
        // made still works.
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT width and BOTTOM gravity turn the dialog style into a full-width sheet.
            // If getWindow returns null, the style's defaults stay.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, int textSize, OnSheetItemClickListener listener) {
        // Pre-increment numbers rows from 1: the first call gives 1, the second gives 2. The final
        // copy lets each click lambda keep its own number.
        final int which = ++itemCount;
        TextView textView = new TextView(context);
        textView.setText(strItem);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The colour comes from the enum's hex string. For example, Red parses "#E53935".
        textView.setTextColor(Color.parseColor(color.getName()));
        textView.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Row height is 48 dp in pixels, so at density 3.0 it is 144 px.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        textView.setOnClickListener(v -> {
            // listener must be non-null, because it is called without a check, before the sheet
            // closes.
            listener.onClick(which);
            dialog.dismiss();
        });
        id_ll_sheet_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Grey("#999999"), Red("#E53935");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
