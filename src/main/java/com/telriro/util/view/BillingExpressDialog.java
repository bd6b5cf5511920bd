/*
 * Shows one of two info cards in a Dialog, filled from a JSONObject. Type 1 shows billing details
 * as one text block; any other type shows express delivery fields in separate rows. builder()
 * fills the views, creates the dialog and sizes it, so show, dismiss and isShowing need it to have
 * run first. The copy button puts the shown details on the clipboard through AppUtils.copy and
 * confirms with a toast. The close icon dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingExpressDialog implements View.OnClickListener {
    private final Context mContext;
    /**
     * 1 selects billing mode; every other value selects express mode, both in builder and in
     * onClick.
     */
    private final int mType;
    private final JSONObject data;
    private Dialog dialog;
    /**
     * Clipboard text for express mode, built in builder; it adds notes after both phone numbers
     * that the on-screen rows do not show.
     */
    private String expressContent;
    /**
     * Kept as a field because the copy action in billing mode reads its displayed text.
     */
    private TextView id_tv_billing_content;

    public BillingExpressDialog(Context context, int type, JSONObject data) {
        this.mContext = context;
        this.mType = type;
        this.data = data;
    }

    public BillingExpressDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_billing_express, null);
        TextView id_tv_copy_information = view.findViewById(R.id.id_tv_copy_information);
        id_tv_billing_content = view.findViewById(R.id.id_tv_billing_content);
        LinearLayout id_ll_express_content = view.findViewById(R.id.id_ll_express_content);
        TextView id_tv_info_title = view.findViewById(R.id.id_tv_info_title);
        ImageView id_iv_info_delete = view.findViewById(R.id.id_iv_info_delete);

        TextView id_tv_address_dbe = view.findViewById(R.id.id_tv_address_dbe);
        TextView id_tv_name_dbe = view.findViewById(R.id.id_tv_name_dbe);
        TextView id_tv_phone_dbe = view.findViewById(R.id.id_tv_phone_dbe);
        TextView id_tv_number_dbe = view.findViewById(R.id.id_tv_number_dbe);

        id_tv_copy_information.setOnClickListener(this);
        id_iv_info_delete.setOnClickListener(this);

        // getString throws when a key is missing, and that happens before any view of that mode is
        // filled. The catch only logs it, so the dialog is still built with the layout's defaults,
        // and in express mode expressContent stays null.
        try {
            if (mType == 1) {
                String company_name = data.getString("company_name");
                String uniform_credit_code = data.getString("uniform_credit_code");
                String bank_account = data.getString("bank_account");
                String address_tel = data.getString("address_tel");

                id_tv_billing_content.setVisibility(View.VISIBLE);
                id_tv_info_title.setText("开票信息");
                // Company name first, then each labelled field, separated by blank lines.
                id_tv_billing_content.setText(company_name + "\n\n" + "统一信用代码: " + uniform_credit_code +
                        "\n\n" + "开户行及账号：" + bank_account + "\n\n" + "地址及电话：" + address_tel);
            } else {
                String address = data.getString("address");
                String name = data.getString("name");
                String mobile = data.getString("mobile");
                String contact_number = data.getString("contact_number");
                id_ll_express_content.setVisibility(View.VISIBLE);
                id_tv_info_title.setText("快递信息");

                id_tv_address_dbe.setText("快递地址：" + address);
                id_tv_name_dbe.setText("收件人：" + name);
                id_tv_phone_dbe.setText("收件人电话：" + mobile);
                id_tv_number_dbe.setText("客服电话：" + contact_number);

                // One line per row, in the same order as on screen.
                expressContent = "快递地址：" + address + "\n" + "收件人：" + name + "\n" +
                        "收件人电话：" + mobile + " (仅限发票收件使用)" + "\n" + "客服电话：" + contact_number + " (发票开票咨询电话)";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // The back key does not close it, but a touch outside does, and so does the close icon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Example: a 1080-pixel-wide display gives 1026.
            p.width = (int) (d.getWidth() * 0.95);    //宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);     //设置生效
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_info_delete: {
                dialog.dismiss();
                break;
            }
            // Billing mode copies the text on screen; express mode copies expressContent. The
            // toast appears only when AppUtils.copy reports success.
            case R.id.id_tv_copy_information: {
                if (mType == 1) {
                    String contentToCopy = id_tv_billing_content.getText().toString();
                    if (AppUtils.copy(mContext, contentToCopy)) {
                        ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                } else {
                    if (AppUtils.copy(mContext, expressContent)) {
                        ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * builder() must run first; dialog is null until then.
     */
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
