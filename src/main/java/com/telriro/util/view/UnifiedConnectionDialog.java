/*
 * Builds a full-width, centered contact dialog for one of three cases picked by the int type: a
 * platform contact with WeChat number, phone and QR code, a referrer with WeChat number and QR
 * code, or a group with its name and QR code. builder() inflates and fills the layout and creates
 * the Dialog, so it must run before show(), dismiss(), isShowing() or the setters. Copy and dial
 * taps reach onClick(), which reads the same ContactPerson fields that the type selected. A long
 * press on the QR area snapshots the QR view on the UI thread, saves it on a worker thread and
 * reports the result back through a Handler.
 */
package com.telriro.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.ToastUtil;
import com.telriro.view.find.bean.ContactPerson;

import java.util.Objects;

/**
 * use Dialog统一的联系方式
 */
public class UnifiedConnectionDialog implements View.OnClickListener {

    private Activity mActivity;
    private Dialog dialog;
    /**
     * Shared by builder(), which loads the QR image into it, and TaskThread, which snapshots its
     * drawn pixels for saving.
     */
    private ImageView mIvQrCode;

    /**
     * Chooses the branch in both builder() and onClick(); a value other than 1, 2 or 3 leaves the
     * inflated layout's default texts and visibility as they are and makes the copy button do
     * nothing.
     */
    private int mType;//1，课程平台 2，推荐人微信 3，学员群

    /**
     * Must be non-null, since every branch calls its getters without a check; an empty field hides
     * the matching row instead of showing a blank value.
     */
    private ContactPerson mContactPerson;

    public UnifiedConnectionDialog(Activity activity, int type, ContactPerson contactPerson) {
        this.mActivity = activity;
        this.mType = type;
        this.mContactPerson = contactPerson;
    }


    /**
     * Returns this so a caller can chain, e.g. new UnifiedConnectionDialog(activity, 2,
     * person).builder().show(). The view is inflated with no parent because the Dialog becomes its
     * container at setContentView.
     */
    public UnifiedConnectionDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.unified_connection_dialog, null);

        TextView tvTitle = view.findViewById(R.id.id_tv_title_uc);
        TextView tvGroupName = view.findViewById(R.id.id_tv_wechat_group_name_uc);
        FrameLayout flWeixin = view.findViewById(R.id.id_fl_weixin_uc);
        TextView tvWeixinHint = view.findViewById(R.id.id_tv_weixin_hint_uc);
        TextView tvCopy = view.findViewById(R.id.id_tv_copy_uc);
        FrameLayout flPhone = view.findViewById(R.id.id_fl_phone_uc);
        TextView tvPhoneHint = view.findViewById(R.id.id_tv_phone_hint_uc);
        TextView tvDial = view.findViewById(R.id.id_tv_dial_uc);
        LinearLayout llQrCode = view.findViewById(R.id.id_ll_qrcode_uc);
        mIvQrCode = view.findViewById(R.id.id_iv_qrcode_uc);
        TextView tvTypeHint = view.findViewById(R.id.id_tv_type_hint_uc);

        tvCopy.setOnClickListener(this);
        tvDial.setOnClickListener(this);
        // Shows a progress dialog and then starts TaskThread; returning false leaves the long
        // press unconsumed.
        llQrCode.setOnLongClickListener(v -> {
            ProgressDialog.getInstance().show(mActivity, "保存中");
            // Constructing TaskThread here, on the UI thread, is what takes the bitmap snapshot,
            // because its field initializer runs in the constructor before start().
            TaskThread taskThread = new TaskThread();
            taskThread.start();
            return false;
        });

        switch (mType) {
            case 1:
                //课程平台
                tvTitle.setText("官方客服");
                // A missing WeChat number, mobile or QR URL hides only its own section, so a
                // contact with just a mobile shows the phone row alone.
                if (TextUtils.isEmpty(mContactPerson.getMechanism_wechat_number())) {
                    flWeixin.setVisibility(View.GONE);
                } else {
                    flWeixin.setVisibility(View.VISIBLE);
                    tvWeixinHint.setText("微信号：" + mContactPerson.getMechanism_wechat_number());
                }

                if (TextUtils.isEmpty(mContactPerson.getMechanism_mobile())) {
                    flPhone.setVisibility(View.GONE);
                } else {
                    flPhone.setVisibility(View.VISIBLE);
                    tvPhoneHint.setText("手机号：" + mContactPerson.getMechanism_mobile());
                }

                if (TextUtils.isEmpty(mContactPerson.getMechanism_qrcode())) {
                    llQrCode.setVisibility(View.GONE);
                } else {
                    llQrCode.setVisibility(View.VISIBLE);
                    tvTypeHint.setText("长按保存二维码 添加微信");
                    // DiskCacheStrategy.NONE keeps the QR image out of Glide's disk cache, so a QR
                    // that changes behind the same URL is not served stale from disk.
                    Glide.with(mActivity)
                            .load(mContactPerson.getMechanism_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                }
                break;
            case 2:
                //推荐人
                tvTitle.setText("推荐人微信");
                // The referrer case never shows the phone row, so the dial button cannot be
                // reached from it.
                flPhone.setVisibility(View.GONE);

                if (TextUtils.isEmpty(mContactPerson.getShare_wechat_number())) {
                    flWeixin.setVisibility(View.GONE);
                } else {
                    flWeixin.setVisibility(View.VISIBLE);
                    tvWeixinHint.setText("微信号：" + mContactPerson.getShare_wechat_number());
                }


                if (TextUtils.isEmpty(mContactPerson.getShare_wechat_qrcode())) {
                    llQrCode.setVisibility(View.GONE);
                } else {
                    llQrCode.setVisibility(View.VISIBLE);
                    tvTypeHint.setText("长按保存二维码 添加微信");
                    Glide.with(mActivity)
                            .load(mContactPerson.getShare_wechat_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                }
                break;
            case 3:
                //学员群
                tvTitle.setText("学员群");
                // The group case shows neither contact row; only the group name and its QR code
                // can appear.
                flWeixin.setVisibility(View.GONE);
                flPhone.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mContactPerson.getWechat_group_name())) {
                    tvGroupName.setVisibility(View.GONE);
                } else {
                    tvGroupName.setVisibility(View.VISIBLE);
                    tvGroupName.setText(mContactPerson.getWechat_group_name());
                }


                if (TextUtils.isEmpty(mContactPerson.getWechat_group_qrcode())) {
                    llQrCode.setVisibility(View.GONE);
                } else {
                    llQrCode.setVisibility(View.VISIBLE);
                    tvTypeHint.setText("长按保存二维码 进微信群");
                    Glide.with(mActivity)
                            .load(mContactPerson.getWechat_group_qrcode())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mIvQrCode);
                }

                break;
        }


        // Not cancelable by default; callers can relax this with setCancelable() or
        // setCanceledOnTouchOutside() after builder().
        dialog = new Dialog(mActivity, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is forced to the full display width; height keeps whatever the window's layout
            // params already hold.
            params.width = display.getWidth();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_copy_uc:
                // Only types 1 and 2 copy anything; type 3 hides the WeChat row that holds the
                // copy button, so it has no case here.
                switch (mType) {
                    case 1:
                        //课程平台
                        if (!TextUtils.isEmpty(mContactPerson.getMechanism_wechat_number())) {
                            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", mContactPerson.getMechanism_wechat_number());
                            // requireNonNull turns a missing clipboard service into a
                            // NullPointerException instead of silently skipping both the copy and
                            // the success toast.
                            Objects.requireNonNull(cm).setPrimaryClip(mClipData);
                            ToastUtil.showCustomToast(mActivity, "复制成功", mActivity.getResources().getColor(R.color.toast_color_correct));
                        }

                        break;
                    case 2:
                        //推荐人
                        if (!TextUtils.isEmpty(mContactPerson.getShare_wechat_number())) {
                            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", mContactPerson.getShare_wechat_number());
                            Objects.requireNonNull(cm).setPrimaryClip(mClipData);
                            ToastUtil.showCustomToast(mActivity, "复制成功", mActivity.getResources().getColor(R.color.toast_color_correct));
                        }
                        break;
                }

                break;
            case R.id.id_tv_dial_uc:
                // Always dials the mechanism mobile whatever the type, matching builder(), where
                // only type 1 shows the phone row. ACTION_DIAL opens the dialer with the number
                // filled in and places no call by itself.
                if (!TextUtils.isEmpty(mContactPerson.getMechanism_mobile())) {
                    //给固定的号拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mContactPerson.getMechanism_mobile());
                    intent.setData(data);
                    mActivity.startActivity(intent);
                }
                break;
        }
    }


    /**
     * Bound to the looper of the thread that creates this dialog, so TaskThread's result is
     * handled there; what 1 means the save succeeded, and any other value goes to ProgressDialog's
     * error path.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ProgressDialog.getInstance().initDismissSuccessNoHint();
                ToastUtil.showCustomToast(mActivity,
                        "保存成功", mActivity.getResources().getColor(R.color.toast_color_correct));
            } else {
                ProgressDialog.getInstance().dismissError("保存失败");
            }
        }
    };


    /**
     * Splits the save across two threads: the snapshot field is built in the constructor on the
     * caller's thread, where the view can be drawn, while run() only writes the file in the
     * background.
     */
    class TaskThread extends Thread {
        //控件转bitmap：在创建线程的UI线程中完成
        private final Bitmap bitmap = saveViewBitmap(mIvQrCode);

        @Override
        public void run() {
            super.run();
            try {
                //保存图片到相册
                if (AppUtils.saveBitmap(mActivity, bitmap, "poster" + System.currentTimeMillis() + ".png")) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // Any exception, not just a false return from saveBitmap, is reported to the
                // handler as failure, so the progress dialog is always closed.
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Copies the source into a new ARGB_8888 bitmap of the same width and height by drawing its
     * full rectangle onto a Canvas; a null source gives null. saveViewBitmap relies on this copy
     * because it recycles the source right afterwards.
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (null == bmpSrc) {
            return null;
        }

        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();

        Bitmap bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            canvas.drawBitmap(bmpSrc, rect, rect, null);
            return bmpDest;
        }
        return null;
    }


    /**
     * Builds the view's drawing cache, copies it with duplicateBitmap, then recycles the cache
     * bitmap and turns caching off. The copy must come before recycle, or the returned bitmap
     * would be the recycled one. If no cache bitmap is produced, duplicateBitmap passes the null
     * straight through.
     */
    private Bitmap saveViewBitmap(View view) {
        // 启用DrawingCache并创建位图
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        //保存
        Bitmap bitmap = view.getDrawingCache(true);
        Bitmap wxImgDrawingCacheNewInstance = duplicateBitmap(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        view.setDrawingCacheEnabled(false);
        return wxImgDrawingCacheNewInstance;
    }


    /**
     * This and the following methods delegate to dialog, which exists only after builder() has
     * run.
     */
    public UnifiedConnectionDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public UnifiedConnectionDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    //关闭Dialog
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
