/*
 * Builds a dialog explaining how to use a complimentary ticket. builder inflates the layout,
 * renders the hint as HTML, shows the transfer line only for value 1, and makes the acknowledge
 * button dismiss. setCancelable, setCanceledOnTouchOutside and show all use the Dialog created in
 * builder, so builder must run first.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telriro.R;

/**
 * 描述：赠票使用说明弹窗；支持转赠（1）时另说明可转赠给好友
 */
public class ComplimentaryTicketUseDialog {
    private final Context context;
    private final String mHint;
    private final int mSupportTransfer;
    private Dialog dialog;

    public ComplimentaryTicketUseDialog(Context context, String hint, int supportTransfer) {
        this.context = context;
        this.mHint = hint;
        this.mSupportTransfer = supportTransfer;
    }

    public ComplimentaryTicketUseDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_complimentary_ticket_use, null);
        TextView id_tv_hint_ctu = view.findViewById(R.id.id_tv_hint_ctu);
        TextView id_tv_transfer_ctu = view.findViewById(R.id.id_tv_transfer_ctu);
        // Html.fromHtml turns tags in the hint into styled text, so bold tags render as bold
        // instead of appearing literally.
        id_tv_hint_ctu.setText(Html.fromHtml(mHint));
        // Any value other than 1, such as 0 or 2, hides the line and removes its space.
        id_tv_transfer_ctu.setVisibility(mSupportTransfer == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.id_tv_known_ctu).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        return this;
    }

    public ComplimentaryTicketUseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ComplimentaryTicketUseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
