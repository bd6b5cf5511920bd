/*
 * Lists every video in the same column as the given video in a bottom sheet and lets the user
 * switch to another one. builder() creates the dialog and starts the list request at once, so rows
 * may appear after show(). The current video is drawn in orange and the others in dark grey.
 * Tapping a different row asks XLZVideoDetailActivity to play that video when the context is that
 * activity, and any tap closes the dialog.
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

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.view.find.XLZVideoDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 描述：视频选集，列出当前视频所在专栏的全部视频，点击切换播放
 */
public class VideoAnthologyDialog {
    private final Context mContext;
    /**
     * The id of the video playing now. It is sent as the query parameter and also used to mark and
     * ignore the current row.
     */
    private final int mVideoId;
    private Dialog dialog;
    /**
     * Rows are added to this container. Each successful response clears it and fills it again.
     */
    private LinearLayout id_ll_anthology_list_vad;

    public VideoAnthologyDialog(Context context, int videoId) {
        this.mContext = context;
        this.mVideoId = videoId;
    }

    public VideoAnthologyDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_anthology, null);
        id_ll_anthology_list_vad = layout.findViewById(R.id.id_ll_anthology_list_vad);
        layout.findViewById(R.id.id_iv_anthology_close_vad).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // The request starts here, not in show(), so building the dialog without showing it still
        // calls the server.
        initAnthology();
        return this;
    }

    public VideoAnthologyDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public VideoAnthologyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * 选集列表
     */
    private void initAnthology() {
        // The parameter map stays empty because video_id is sent in the path's query string
        // instead.
        Map<String, Object> mMapTW = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addParameters(mMapTW)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();
        // For example, video id 42 requests /api/api/column/video/anthology?video_id=42.
        novate.get("/api/api/column/video/anthology?video_id=" + mVideoId, mMapTW, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failure is only logged, and the list stays empty.
                LogUtils.e("--  视频选集---onError" + e);
            }

            @Override
            public void onNext(ResponseBody mResponseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(mResponseBody.bytes()));
                    // Any code other than 200 leaves the list unchanged, which is empty on the
                    // first load.
                    if (jsonObject.getInt("code") != 200) {
                        return;
                    }
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Clearing first stops a second response from adding duplicate rows.
                    id_ll_anthology_list_vad.removeAllViews();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject video = data.getJSONObject(i);
                        // Declared final so each row's click lambda captures its own id.
                        final int id = video.getInt("id");
                        // The row is inflated with the container as parent but not attached, so it
                        // gets the container's layout params. addView below attaches it.
                        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_video_anthology, id_ll_anthology_list_vad, false);
                        item.setText(video.getString("title"));
                        //当前播放
                        item.setTextColor(mContext.getResources().getColor(id == mVideoId ? R.color.orangeFF7A2E : R.color.color_333333));
                        item.setOnClickListener(v -> {
                            // Tapping the current video, or tapping any row when the context is
                            // another class, only closes the dialog.
                            if (id != mVideoId && mContext instanceof XLZVideoDetailActivity) {
                                ((XLZVideoDetailActivity) mContext).nextVideoPlay(id);
                            }
                            dialog.dismiss();
                        });
                        id_ll_anthology_list_vad.addView(item);
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors are only printed. Rows added before a bad item stay in
                    // the list.
                    e.printStackTrace();
                }
            }
        });
    }
}
