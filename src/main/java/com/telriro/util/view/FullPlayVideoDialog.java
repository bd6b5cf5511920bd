/*
 * Shows a video in a full-screen dialog using the JzvdStd player, with a Glide-loaded poster
 * image. builder inflates the layout, sets up the player and creates the dialog; it must run
 * before setCancelable, setCanceledOnTouchOutside or show, which all use the dialog it creates.
 * Dismissing the dialog releases all Jzvd players.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.telriro.R;

/**
 * 描述：全屏播放网页中的视频，封面为视频首帧
 */
public class FullPlayVideoDialog {
    private final Activity activity;
    private final String videoUrl;
    private final String thumbUrl;
    private Dialog dialog;

    public FullPlayVideoDialog(Activity activity, String videoUrl, String thumbUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Inflates with a null parent, so the root's own layout params are dropped and the window size
     * is set below instead.
     */
    public FullPlayVideoDialog builder() {
        View layout = LayoutInflater.from(activity).inflate(R.layout.full_play_video_dialog, null);
        JzvdStd id_jz_video_fpv = layout.findViewById(R.id.id_jz_video_fpv);
        // The player is given the video URL and an empty title.
        id_jz_video_fpv.setUp(videoUrl, "");
        Glide.with(activity).load(thumbUrl).into(id_jz_video_fpv.posterImageView);
        dialog = new Dialog(activity, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        //关闭时停止播放
        dialog.setOnDismissListener(d -> Jzvd.releaseAllVideos());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both width and height are set to MATCH_PARENT so the player fills the screen instead
            // of wrapping its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public FullPlayVideoDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public FullPlayVideoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
