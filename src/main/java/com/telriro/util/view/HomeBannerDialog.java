/*
 * A promotion dialog with a banner image and an optional QR code image, both loaded with Glide.
 * builder picks the banner source, hides the QR view when no QR URL is given and creates the
 * dialog; show and isShowing both need builder to have run first.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telriro.R;

/**
 * 描述：首页推广弹窗，显示推广图与微信二维码
 */
public class HomeBannerDialog {
    private final Context context;
    private final Activity activity;
    private final String wechat_qrcode;
    private final String wechat_img;
    private final String other_img;
    private Dialog dialog;

    public HomeBannerDialog(Context context, Activity activity, String wechat_qrcode, int type, int project_id, String wechat_img, String other_img) {
        this.context = context;
        this.activity = activity;
        this.wechat_qrcode = wechat_qrcode;
        this.wechat_img = wechat_img;
        this.other_img = other_img;
    }

    public HomeBannerDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.home_banner_dialog, null);
        ImageView id_iv_banner_hb = layout.findViewById(R.id.id_iv_banner_hb);
        ImageView id_iv_qrcode_hb = layout.findViewById(R.id.id_iv_qrcode_hb);
        // other_img wins when present; if it is null or empty the banner falls back to wechat_img.
        Glide.with(activity).load(TextUtils.isEmpty(other_img) ? wechat_img : other_img).into(id_iv_banner_hb);
        if (TextUtils.isEmpty(wechat_qrcode)) {
            // GONE rather than an empty image, so the QR view takes no space when there is nothing
            // to load.
            id_iv_qrcode_hb.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(wechat_qrcode).into(id_iv_qrcode_hb);
        }
        layout.findViewById(R.id.id_iv_close_hb).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets a caller check before showing again; it reads the dialog created in builder.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
