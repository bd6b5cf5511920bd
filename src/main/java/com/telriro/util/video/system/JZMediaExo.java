/*
 * Playback engine built on the library's system MediaPlayer engine, adding playback speed.
 */
package com.telriro.util.video.system;

import android.media.PlaybackParams;
import android.os.Build;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 描述：播放内核（系统 MediaPlayer，支持倍速与跳转）
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    //倍速
    @Override
    public void setSpeed(float speed) {
        // PlaybackParams needs API 23 (M). On older devices, or before the player exists, the call
        // does nothing and speed stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }
}
