/*
 * Offers five playback speeds. builder() creates one row per speed, each tagged with its float
 * value. A click sets that speed on the ColumnVideoStd, copies it to EventAssociationListActivity
 * when that activity is the context, and closes the dialog. show(tag) colors the row equal to the
 * player's thisSpeed orange, then places the window as a full-width bottom sheet or, for tag 2, as
 * a full-height panel on the right. builder() must run before any other method.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.EventAssociationListActivity;

/**
 * 描述：视频倍速选择（1 非全屏 底部弹出；2 全屏 右侧弹出）
 */
public class VideoDoubleSpeedDialog {
    /**
     * The array order is the row order from top to bottom.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private final Context mContext;
    private final ColumnVideoStd mVideoStd;
    private Dialog dialog;
    private LinearLayout id_ll_speed_list_vds;

    public VideoDoubleSpeedDialog(Context context, ColumnVideoStd videoStd) {
        this.mContext = context;
        this.mVideoStd = videoStd;
    }

    public VideoDoubleSpeedDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_double_speed, null);
        id_ll_speed_list_vds = layout.findViewById(R.id.id_ll_speed_list_vds);
        for (float speed : SPEEDS) {
            TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_video_speed, id_ll_speed_list_vds, false);
            // The label comes from float-to-string conversion, so 1.0f shows as "1.0X" and 0.75f
            // as "0.75X".
            item.setText(speed + "X");
            // The tag holds the boxed Float that show() compares with thisSpeed.
            item.setTag(speed);
            item.setOnClickListener(v -> {
                // The enhanced-for variable is effectively final, so each lambda keeps its own
                // speed.
                mVideoStd.setSpeeding(speed);
                //活动交付区切换视频后保持倍速
                if (mContext instanceof EventAssociationListActivity) {
                    ((EventAssociationListActivity) mContext).mSpeed = speed;
                }
                dialog.dismiss();
            });
            id_ll_speed_list_vds.addView(item);
        }
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        return this;
    }

    public VideoDoubleSpeedDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VideoDoubleSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param tag 1 非全屏 2 全屏
     */
    public void show(int tag) {
        //当前倍速高亮
        for (int i = 0; i < id_ll_speed_list_vds.getChildCount(); i++) {
            TextView item = (TextView) id_ll_speed_list_vds.getChildAt(i);
            // This is exact float equality. It matches only when thisSpeed holds exactly one of
            // the SPEEDS values; for example, 1.25f colors the third row, and any other value
            // colors no row.
            boolean selected = (float) item.getTag() == mVideoStd.thisSpeed;
            item.setTextColor(mContext.getResources().getColor(selected ? R.color.orangeFF7A2E : R.color.color_333333));
        }
        // The window layout is set on every show, so the same dialog can move between the bottom
        // and the right side.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Any tag other than 2 gives the bottom layout.
            if (tag == 2) {
                // getDimension returns pixels as a float, and the cast drops the fraction.
                lp.width = (int) mContext.getResources().getDimension(R.dimen.widget_size_200);
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.END;
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(lp);
        }
        dialog.show();
    }
}
