/*
 * A dialog that shows an order number with an instruction to pay for it by card at a POS machine,
 * and a close button. builder must run before show, since it creates the dialog.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telriro.R;

/**
 * 描述：POS机刷卡支付弹窗
 * The POS machine is a device outside the app: the dialog only shows the order to swipe the card
 * for; the order stays unpaid until the backend hears from the device.
 */
public class PosMachinePayDialog {
    private final Context context;
    private final String orderSn;
    private Dialog dialog;

    public PosMachinePayDialog(Context context, Activity activity, int type, String orderSn) {
        this.context = context;
        this.orderSn = orderSn;
    }

    public PosMachinePayDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_machine_pay, null);
        TextView id_tv_order_sn_pmp = view.findViewById(R.id.id_tv_order_sn_pmp);
        // The instruction and the order number are on two lines; a null orderSn is shown as the
        // text "null" by string concatenation.
        id_tv_order_sn_pmp.setText("请在POS机上刷卡支付\n订单号：" + orderSn);
        view.findViewById(R.id.id_tv_close_pmp).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
