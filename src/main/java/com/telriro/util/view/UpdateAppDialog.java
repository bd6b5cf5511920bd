/*
 * Shows an app update prompt and, on request, downloads the update package and hands it over for
 * installation. show() sets the close button's text and whether the dialog can be dismissed from a
 * version comparison and the force flag, and onClick() acts on the same rule. Tapping update
 * either passes an already downloaded file to the host MechanismHomePageFragment for install or
 * starts downloadUpdateFile, whose worker thread streams the package into the external cache
 * directory and posts progress, completion or failure to the handler. The worker and the handler
 * share file, updateFile and connection, and cancellation is also routed through the handler, so
 * every view change happens on the handler's thread. builder() must run before show() and the
 * setters.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telriro.R;
import com.telriro.fragment.MechanismHomePageFragment;
import com.telriro.util.AppUtils;
import com.telriro.util.FinishActivityManager;
import com.telriro.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新应用弹框
 */
public class UpdateAppDialog implements View.OnClickListener {

    private Dialog dialog;
    /**
     * Any nonzero value is treated as forced, because show() and onClick() only test for 0.
     */
    private final int mIsForce;//1，强制更新  0，非强制更新
    private final String mUpdateContent;
    private final String mUpdateUrl;
    private final String upgradeVersion;
    private final Context mContext;
    private final String mVersionApp;
    private FrameLayout id_fl_update_load;//更新中布局
    private TextView id_tv_uploading_st;//下载中
    /**
     * Absolute path of a finished download, set by the worker just before it posts
     * DOWNLOAD_COMPLETE; the completion handler installs only while it is non-empty, and cancel
     * resets it to empty.
     */
    private String updateFile;//更新文件路径
    /**
     * Names the package while it is being written and after it finishes; a later update tap
     * installs it directly if it still exists, and cancel or failure set it back to null so a
     * partial file is never installed.
     */
    public File file;
    private TextView id_tv_content_hint_ua;//更新说明
    private TextView id_tv_force_hint_ua;//强制更新提示
    private TextView id_tv_close_ua;
    private TextView id_tv_into_browser;
    /**
     * Opened by the worker thread and kept in a field so a cancel can disconnect it.
     */
    private HttpURLConnection connection;
    /**
     * Message codes for the handler; only PROGRESS carries data, a percentage in obj.
     */
    private static final int PROGRESS = 100;//更新进度
    private static final int DOWNLOAD_COMPLETE = 200;//更新完成
    private static final int DOWNLOAD_CANCEL = 500;//下载取消
    private static final int DOWNLOAD_FAIL = 400;//下载失败
    /**
     * Cast to MechanismHomePageFragment before every install, so any other fragment type throws
     * ClassCastException at that point.
     */
    private Fragment mFragment;

    /**
     * @param context        上下文环境
     * @param isForce        是否强制更新，1，强制更新，0，非强制更新
     * @param updateContent  更新说明
     * @param updateUrl      更新链接地址
     * @param versionApp     当前的应用版本
     * @param upgradeVersion 升级版本
     */
    public UpdateAppDialog(Context context, int isForce, String updateContent, String updateUrl, String versionApp, String upgradeVersion, Fragment fragment) {
        this.mContext = context;
        this.mIsForce = isForce;
        this.mUpdateContent = updateContent;
        this.mUpdateUrl = updateUrl;
        this.upgradeVersion = upgradeVersion;
        this.mVersionApp = versionApp;
        this.mFragment = fragment;
    }


    /**
     * Inflates the layout, underlines the browser and cancel links and sends all four buttons to
     * onClick(), but sets no texts; show() fills them and applies the cancel rules on every call.
     * The Dialog created here is the one every other method uses.
     */
    public UpdateAppDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_app_dialog, null);

        id_tv_content_hint_ua = view.findViewById(R.id.id_tv_content_hint_ua);
        id_tv_force_hint_ua = view.findViewById(R.id.id_tv_force_hint_ua);
        TextView id_tv_update_now_ua = view.findViewById(R.id.id_tv_update_now_ua);
        id_tv_close_ua = view.findViewById(R.id.id_tv_close_ua);
        id_fl_update_load = view.findViewById(R.id.id_fl_update_load);
        TextView id_tv_uploading_cancel = view.findViewById(R.id.id_tv_uploading_cancel);
        id_tv_uploading_st = view.findViewById(R.id.id_tv_uploading_st);
        id_tv_into_browser = view.findViewById(R.id.id_tv_into_browser);
        id_tv_into_browser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        id_tv_uploading_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        id_tv_uploading_cancel.setOnClickListener(this);
        id_tv_update_now_ua.setOnClickListener(this);
        id_tv_close_ua.setOnClickListener(this);
        id_tv_into_browser.setOnClickListener(this);


        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window window = dialog.getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors the rule in show(): if the app version is below upgradeVersion, closing
            // exits the app even when mIsForce is 0, e.g. app 1.2.0 against 1.3 compares as -1.
            // Otherwise, or with no upgrade version, mIsForce 0 only dismisses and any other value
            // dismisses and exits.
            case R.id.id_tv_close_ua:
                //不更新
                if (upgradeVersion != null && !TextUtils.isEmpty(upgradeVersion)) {
                    //服务器传过来最新的版本号非空
                    int compareVersion = compareVersion(mVersionApp, upgradeVersion);
                    if (compareVersion == -1) {
                        //手机端的版本号，小于服务器端的版本号
                        dialog.dismiss();
                        FinishActivityManager.getManager().exitApp();
                    } else {
                        if (mIsForce == 0) {
                            //非强制更新
                            dialog.dismiss();
                        } else {
                            //强制更新
                            dialog.dismiss();
                            FinishActivityManager.getManager().exitApp();
                        }
                    }
                } else {
                    if (mIsForce == 0) {
                        //非强制更新
                        dialog.dismiss();
                    } else {
                        //强制更新
                        dialog.dismiss();
                        FinishActivityManager.getManager().exitApp();
                    }
                }

                break;
            case R.id.id_tv_into_browser:
                //在浏览器中打开
                AppUtils.openBrowser(mContext, mUpdateUrl);
                break;
            // A package left by an earlier finished download is installed directly instead of
            // being downloaded again, and show() then reapplies the texts and cancel rules.
            case R.id.id_tv_update_now_ua:
                //立即尝试升级

                if (file != null && file.exists() && file.isFile()) {
                    //apk存在
                    MechanismHomePageFragment mchFgt = (MechanismHomePageFragment) mFragment;
                    mchFgt.file = this.file;
                    //安装apk
                    mchFgt.installAPK();
                    id_fl_update_load.setVisibility(View.GONE);
                    show();
                } else {
                    //立即升级更新apk
                    downloadUpdateFile(mUpdateUrl);
                }

                break;
            case R.id.id_tv_uploading_cancel:
                //上传取消
                Message message = handler.obtainMessage();
                // Cancel goes through the handler rather than resetting state here, so it is
                // processed in order with progress messages already queued.
                message.what = DOWNLOAD_CANCEL;
                handler.sendMessage(message);

                break;
        }
    }

    /**
     * @param version1 当前的应用版本号
     * @param version2 服务器传过来的最新的版本号
     * @return -1，version1小于version2
     * 0，version1等于version2
     * 1，version1大于version2
     */
    public static int compareVersion(String version1, String version2) {
        // Compares dot-separated numeric segments from left to right, and the first unequal pair
        // decides, so 1.10 against 1.9 gives 1 because 10 > 9 as numbers. Both strings must be
        // non-null and every segment a decimal integer, or parseInt throws NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Stops at the first segment pair whose difference is nonzero, leaving that difference in
        // diff; if all shared segments match, diff stays 0 and index ends at minLen.
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }


    /**
     * 在后台线程中下载更新文件
     *
     * @param appUrl 更新应用的文件地址
     * @return 始终为0，下载在后台进行
     */
    private int downloadUpdateFile(final String appUrl) {
        // The method returns 0 at once; the download runs on this new thread and reports only
        // through handler messages.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(appUrl);
                    // 打开连接
                    connection = (HttpURLConnection) url.openConnection();
                    // 设置连接方式：GET
                    connection.setRequestMethod("GET");
                    //设置连接主机超时时间：5000毫秒
                    connection.setConnectTimeout(5000);
                    //返回网络连接的返回码，200表示网络数据访问正常
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            int responseLen = connection.getContentLength();
                            // file is set before any byte is written, so during a download it
                            // names a partial package, which is why the cancel and fail paths
                            // clear it.
                            file = getFile(appUrl);
                            FileOutputStream fileOutputStream = new FileOutputStream(file);

                            int len = 0;
                            //每次读取到的数据
                            byte[] byteArr = new byte[1024];
                            long totalLen = 0;//已下载长度
                            //循环读取InputStream中所有数据，读取完毕后，输出len==-1
                            while ((len = inputStream.read(byteArr)) != -1) {
                                fileOutputStream.write(byteArr, 0, len);
                                totalLen += len;

                                Message message = handler.obtainMessage();
                                message.what = PROGRESS;
                                // Percentage of the Content-Length read so far, truncated to an
                                // int, e.g. 512000 of 1024000 bytes gives 50. One message is
                                // posted for each chunk of up to 1024 bytes.
                                message.obj = (int) ((totalLen / (float) responseLen * 100));
                                //将获取到的数据发给主线程
                                handler.sendMessage(message);
                            }
                            fileOutputStream.close();
                            fileOutputStream.flush();
                            inputStream.close();
                        }
                    } else {
                        //访问网址错误或版本服务器内部错误，改为在浏览器中打开
                        AppUtils.openBrowser(mContext, mUpdateUrl);
                    }

                    //发送消息通知UI线程更新UI组件
                    if (file != null) {
                        // Completion is signalled whenever file is non-null, which after a 200
                        // response is the file just written.
                        updateFile = file.getAbsolutePath();
                        Message message = handler.obtainMessage();
                        message.what = DOWNLOAD_COMPLETE;
                        handler.sendMessage(message);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException while connecting or copying becomes DOWNLOAD_FAIL, and the
                    // handler decides whether the user sees it.
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                }

            }
        }).start();
        return 0;
    }


    /**
     * 进度条更新
     */
    private final Handler handler = new Handler() {
        // Runs on the looper of the thread that constructed this dialog; the worker thread only
        // posts messages, so all view changes during a download happen here.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS:
                    // The first progress message reveals the progress layout and locks the dialog
                    // against back and outside taps for the rest of the download.
                    if (id_fl_update_load.getVisibility() == View.GONE) {
                        id_fl_update_load.setVisibility(View.VISIBLE);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    id_tv_uploading_st.setText("下载中 " + msg.obj + "%");
                    break;
                case DOWNLOAD_COMPLETE:
                    // Installs through the host fragment, hides the progress layout and calls
                    // show(), which restores the cancel rules that PROGRESS locked.
                    if (updateFile != null && !TextUtils.isEmpty(updateFile)) {
                        //apk路径不为空
                        MechanismHomePageFragment mchFgt = (MechanismHomePageFragment) mFragment;
                        mchFgt.file = file;
                        //安装apk
                        mchFgt.installAPK();
                        id_fl_update_load.setVisibility(View.GONE);
                        show();
                    }
                    break;
                case DOWNLOAD_CANCEL:
                    // Hides progress, clears updateFile and file so the next update tap downloads
                    // again, disconnects the worker's connection and drops any completion and
                    // progress messages still queued.
                    id_fl_update_load.setVisibility(View.GONE);
                    show();
                    updateFile = "";
                    file = null;
                    connection.disconnect();
                    handler.removeMessages(DOWNLOAD_COMPLETE);
                    handler.removeMessages(PROGRESS);
                    ToastUtil.showCustomToast(mContext, "取消安装", mContext.getResources().getColor(R.color.toast_color_correct));
                    break;
                case DOWNLOAD_FAIL:
                    //不完整的文件不安装；取消后的中断不再提示
                    file = null;
                    // The visibility of the progress layout is the test, since cancel has already
                    // hidden it by the time an interrupted read reports failure.
                    if (id_fl_update_load.getVisibility() == View.VISIBLE) {
                        id_fl_update_load.setVisibility(View.GONE);
                        show();
                        ToastUtil.showCustomToast(mContext, "下载失败", mContext.getResources().getColor(R.color.toast_color_error));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 获取传过来的安装包
     *
     * @param url 安装包地址
     */
    private File getFile(String url) {
        // Uses the app's external cache directory, creating it if it is missing; new File(dir, "")
        // names that directory itself.
        File apk = new File(mContext.getExternalCacheDir(), "");
        if (!(apk.exists())) {
            apk.mkdir();
        }
        return new File(apk, getFileName(url));
    }

    /**
     * 获取安装包名字
     */
    private String getFileName(String url) {
        // Keeps everything from the last slash on, slash included: a URL ending in /a/app.apk
        // gives /app.apk, which new File(parent, child) still places inside parent.
        return url.substring(url.lastIndexOf("/"), url.length());
    }


    /**
     * The effect lasts only until the next show(), which sets cancelability itself on every call.
     */
    public UpdateAppDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public UpdateAppDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * Shows the dialog only if it is not already showing, but always reapplies the content text,
     * close label and cancel rules, so the install, cancel and fail paths call it to restore them.
     * An app version below upgradeVersion forces the exit wording and locks the dialog even when
     * mIsForce is 0, e.g. app 2.0 against 2.1; otherwise mIsForce alone decides.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        id_tv_content_hint_ua.setText(mUpdateContent);

        if (upgradeVersion != null && !TextUtils.isEmpty(upgradeVersion)) {
            int compareVersion = compareVersion(mVersionApp, upgradeVersion);
            if (compareVersion == -1) {
                //手机端的版本号，小于服务器端的版本号
                id_tv_force_hint_ua.setVisibility(View.VISIBLE);
                id_tv_close_ua.setText("不更新，退出");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                if (mIsForce == 0) {
                    //非强制更新
                    id_tv_force_hint_ua.setVisibility(View.GONE);
                    id_tv_close_ua.setText("以后再说");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    //强制更新
                    id_tv_force_hint_ua.setVisibility(View.VISIBLE);
                    id_tv_close_ua.setText("不更新，退出");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        } else {
            if (mIsForce == 0) {
                //非强制更新
                id_tv_force_hint_ua.setVisibility(View.GONE);
                id_tv_close_ua.setText("以后再说");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            } else {
                //强制更新
                id_tv_force_hint_ua.setVisibility(View.VISIBLE);
                id_tv_close_ua.setText("不更新，退出");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    //关闭Dialog
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
