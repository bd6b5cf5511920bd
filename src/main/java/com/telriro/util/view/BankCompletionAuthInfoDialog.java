/*
 * Wraps a Dialog holding one tappable text that opens WallatCertificationActivity. The constructor
 * reads the default display. builder() must run before any other method, because it creates the
 * dialog that setCancelable, setCanceledOnTouchOutside, show, dismiss and isShowing all use. The
 * dialog is centered and sized to 95% of the screen width.
 */
package com.telriro.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.view.personal.WallatCertificationActivity;

public class BankCompletionAuthInfoDialog implements View.OnClickListener {

    private Context context;
    private TextView id_tv_perfect_bii;
    private Dialog dialog;
    /**
     * Default display, read once in the constructor and used as the layout's minimum width.
     */
    private Display display;

    public BankCompletionAuthInfoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this for chaining. Calling it again replaces the dialog and rebinds the click
     * target.
     */
    @SuppressLint("InflateParams")
    public BankCompletionAuthInfoDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bank_completion_auth_info, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        id_tv_perfect_bii = view.findViewById(R.id.id_tv_perfect_bii);

        id_tv_perfect_bii.setOnClickListener(this);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        WindowManager m;
        if (dialogWindow != null) {
            m = dialogWindow.getWindowManager();
        } else {
            m = null;
        }
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Example: a 1080-pixel-wide display gives a dialog 1026 pixels wide.
            p.width = (int) (d.getWidth() * 0.95);    //宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only id_tv_perfect_bii has this listener, so it is the only id that starts an activity.
        switch (view.getId()) {
            case R.id.id_tv_perfect_bii: {
                //跳转至钱包认证界面
                Intent intent = new Intent(context, WallatCertificationActivity.class);
                context.startActivity(intent);
            }
            default:
                break;
        }
    }

    /**
     * Must follow builder(), which creates the dialog.
     */
    public BankCompletionAuthInfoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BankCompletionAuthInfoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
