package com.telriro.util.video.system;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 描述：播放内核（系统 MediaPlayer，支持倍速与跳转）
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
