/*
 * A bottom sheet that displays an image to be shared, taken as a bitmap from a UMImage, with a
 * cancel button. builder creates the dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telriro.R;
import com.umeng.socialize.media.UMImage;

/**
 * 描述：图片分享弹窗，显示要分享的图片
 */
public class ShareImgDialog {
    private final Context context;
    private final UMImage image;
    private Dialog dialog;

    public ShareImgDialog(Context context, Activity activity, UMImage image, int type) {
        this.context = context;
        this.image = image;
    }

    public ShareImgDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.share_img_dialog, null);
        ImageView id_iv_share_img = layout.findViewById(R.id.id_iv_share_img);
        // The image is shown by converting the UMImage to a bitmap with asBitmap.
        id_iv_share_img.setImageBitmap(image.asBitmap());
        // The listener reads the dialog field when clicked, after the assignment below has run.
        layout.findViewById(R.id.id_tv_share_img_cancel).setOnClickListener(v -> dialog.dismiss());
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

    /**
     * Both setters return this so they can be chained between builder() and show().
     */
    public ShareImgDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareImgDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
