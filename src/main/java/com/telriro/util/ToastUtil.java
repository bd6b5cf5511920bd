/*
 * Shows a short toast whose default view is replaced by a TextView with white text on the given
 * background colour, padded 30 px sideways and 20 px vertically.
 */
package com.telriro.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 描述：自定义颜色的Toast
 */
public class ToastUtil {

    /**
     * makeText still needs the message, but setView replaces its layout, so the TextView carries
     * the text that is actually shown.
     */
    public static void showCustomToast(Context context, String msg, int color) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(color);
        textView.setPadding(30, 20, 30, 20);
        toast.setView(textView);
        toast.show();
    }

    /**
     * Resolves the resource to a string first, so both overloads render identically.
     */
    public static void showCustomToast(Context context, int resId, int color) {
        showCustomToast(context, context.getString(resId), color);
    }
}
