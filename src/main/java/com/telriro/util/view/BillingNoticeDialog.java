/*
 * Shows a one-button notice Dialog whose title, body and button label depend on type. Type 1 shows
 * desc under the billing-notes title; any other type shows confirm under the VAT invoice title
 * confirmation. The button only dismisses and reports nothing to the caller. builder() must run
 * before the setters, show or isShowing, all of which use the dialog it creates.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telriro.R;

public class BillingNoticeDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private int mType;
    /**
     * Body text used when type is 1.
     */
    private String mDesc;
    /**
     * Body text used for any other type; only one of the two is ever shown.
     */
    private String mConfirm;

    public BillingNoticeDialog(Context context, int type, String desc, String confirm) {
        this.context = context;
        this.mType = type;
        this.mDesc = desc;
        this.mConfirm = confirm;
    }

    public BillingNoticeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_billing_notice, null);

        TextView id_tv_dialog_text = view.findViewById(R.id.id_tv_dialog_text);
        TextView id_tv_dialog_content = view.findViewById(R.id.id_tv_dialog_content);
        TextView id_tv_dialog_button = view.findViewById(R.id.id_tv_dialog_button);
        if (mType == 1) {
            id_tv_dialog_text.setText("开票须知");
            id_tv_dialog_content.setText(mDesc);
            id_tv_dialog_button.setText("我知道了");
        } else {
            id_tv_dialog_text.setText("增值税专用发票抬头确认书");
            id_tv_dialog_content.setText(mConfirm);
            id_tv_dialog_button.setText("我已阅读并同意");
        }
        id_tv_dialog_button.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);


        // The back key alone does not close it, but a touch outside or the button does, unless the
        // setters below change these defaults.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Full display width, with the window placed at the center.
            p.width = d.getWidth();    //宽度设置为屏幕宽度
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);     //设置生效
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_dialog_button: {
                dialog.dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * These override the defaults set in builder() and must be called after it, because builder()
     * creates the dialog.
     */
    public BillingNoticeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BillingNoticeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
