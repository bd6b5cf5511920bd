/*
 * A small prompt dialog showing a given message with a confirm button that closes it. builder
 * creates the dialog; setCancelable, setCanceledOnTouchOutside and show all use it, so builder
 * must be called first.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telriro.R;

/**
 * 描述：登录提示（服务端返回304时的说明）
 */
public class LoginPromptDialog {
    private final Context context;
    private final String msg;
    private Dialog dialog;

    public LoginPromptDialog(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    public LoginPromptDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.login_prompt_dialog, null);
        TextView id_tv_prompt_content = view.findViewById(R.id.id_tv_prompt_content);
        // The message is shown as given, with no formatting or default text.
        id_tv_prompt_content.setText(msg);
        // The listener reads the dialog field at click time, after the assignment below has run.
        view.findViewById(R.id.id_tv_prompt_confirm).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        return this;
    }

    /**
     * Both setters return this so they can be chained between builder() and show().
     */
    public LoginPromptDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public LoginPromptDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
