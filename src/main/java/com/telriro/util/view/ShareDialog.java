/*
 * A bottom sheet showing a share link's title and URL, with a button that copies the URL to the
 * clipboard and a cancel button. builder reads both values from the given UMWeb and creates the
 * dialog; it must run before show.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.ToastUtil;
import com.umeng.socialize.media.UMWeb;

/**
 * 描述：分享弹窗，显示分享标题与链接，可复制链接
 */
public class ShareDialog {
    private final Context context;
    /**
     * Its title and toUrl() give the text shown and the text copied.
     */
    private final UMWeb web;
    private Dialog dialog;

    public ShareDialog(Context context, Activity activity, String type, UMWeb web, String sinaText, String thumbUrl) {
        this.context = context;
        this.web = web;
    }

    public ShareDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        TextView id_tv_share_title = layout.findViewById(R.id.id_tv_share_title);
        TextView id_tv_share_url = layout.findViewById(R.id.id_tv_share_url);
        id_tv_share_title.setText(web.getTitle());
        id_tv_share_url.setText(web.toUrl());
        // Copying puts the URL on the clipboard under the label "share", confirms it with a toast
        // and then closes the sheet.
        layout.findViewById(R.id.id_tv_share_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", web.toUrl()));
            ToastUtil.showCustomToast(context, "复制成功", context.getResources().getColor(R.color.toast_color_correct));
            dialog.dismiss();
        });
        layout.findViewById(R.id.id_tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and bottom gravity place the dialog along the screen's lower edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
