/*
 * Subclass of the Jiaozi player's standard view that only forwards both constructors, so layouts
 * can name one local type.
 */
package com.telriro.util.video.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 描述：项目的播放器基类（饺子播放器 JzvdStd）
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
