/*
 * A single app-wide loading dialog with a spinner and message. show replaces any dialog still
 * open; dismissSuccess and dismissError swap the spinner for a result message and close after one
 * second; initDismissSuccessNoHint closes at once. Every delayed close is posted to one
 * main-thread Handler, and each of these calls first clears its pending callbacks so an older
 * timer cannot close a newer dialog.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telriro.R;

/**
 * 全局加载层：show 显示转圈和提示；dismissSuccess/dismissError 先显示结果文字再关闭；
 * initDismissSuccessNoHint 直接关闭
 */
public class ProgressDialog {

    /** 结果文字停留的时间 */
    private static final long HINT_DURATION = 1000;

    /**
     * Created lazily on first getInstance with no locking, so callers are expected to use it from
     * one thread.
     */
    private static ProgressDialog instance;

    /**
     * Bound to the main looper so the delayed closes, and any finish they trigger, run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept only to check, when closing, whether the owning activity is already destroyed.
     */
    private Context mContext;
    private Dialog mDialog;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    private ProgressDialog() {
    }

    public static ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public void show(Context context, String message) {
        // A new show replaces whatever is still on screen.
        mHandler.removeCallbacksAndMessages(null);
        closeDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        mProgressBar = view.findViewById(R.id.id_pb_progress_dialog);
        mTextView = view.findViewById(R.id.id_tv_progress_dialog);
        mTextView.setText(message);

        mContext = context;
        // A new Dialog is made for every show, tied to the given context.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // Neither back nor an outside touch can close it; only the dismiss methods do.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 显示成功文字后关闭；flag 为 1 时同时关闭宿主页面
     */
    public void dismissSuccess(Context context, String message, int flag) {
        // Example: dismissSuccess(activity, msg, 1) shows msg, and one second later closes the
        // dialog and finishes the activity; with any flag other than 1 the activity stays open.
        showHint(message);
        mHandler.postDelayed(() -> {
            closeDialog();
            // The finish happens even when no dialog was showing, since closeDialog also copes
            // with a null dialog.
            if (flag == 1 && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }, HINT_DURATION);
    }

    /**
     * 显示错误文字后关闭
     */
    public void dismissError(String message) {
        showHint(message);
        mHandler.postDelayed(this::closeDialog, HINT_DURATION);
    }

    /**
     * 不提示，直接关闭
     */
    public void initDismissSuccessNoHint() {
        mHandler.removeCallbacksAndMessages(null);
        closeDialog();
    }

    private void showHint(String message) {
        mHandler.removeCallbacksAndMessages(null);
        // When no dialog is open the message is dropped, but the caller's delayed close is still
        // scheduled.
        if (mDialog != null) {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(message);
        }
    }

    /**
     * References are cleared whether or not a dismiss happened, so the activity is not held and
     * later showHint calls do nothing.
     */
    private void closeDialog() {
        // A window whose activity is already gone cannot be dismissed any more.
        if (mDialog != null && mDialog.isShowing()
                && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            mDialog.dismiss();
        }
        mDialog = null;
        mContext = null;
    }
}
