/*
 * Plays a single column video whose id arrives as the "video_id" extra. It fetches the detail from
 * the server and hands the URL to a ColumnVideoStd player backed by JZMediaExo. The player's
 * controls call back into public methods here: pay prompts, retry, next video, audio mode,
 * scroll-to-top and picture-in-picture. Those methods re-run the same detail request with a new
 * mVideoId. A static instance reference is set on init and cleared in onDestroy, so other screens
 * can reach the live activity. mVideoInfoData holds the last successful response and is read by
 * getNextVideoId.
 */
package com.telriro.view.find;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.util.video.system.JZMediaExo;
import com.telriro.view.find.bean.VideoInfoData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 描述：视频详情（extra video_id）
 */
public class XLZVideoDetailActivity extends BaseActivity {
    //画中画时由其它界面关闭
    public static XLZVideoDetailActivity instance;
    /**
     * Starts from the "video_id" extra, defaulting to 0 when absent. nextVideoPlay replaces it
     * before each reload.
     */
    public int mVideoId;
    /**
     * Stays null until the first successful response, which is why getNextVideoId checks for null.
     */
    public VideoInfoData mVideoInfoData;
    //非全屏 购买提示
    public View mVideoPayTips;
    private ColumnVideoStd mVideoView;
    private ScrollView id_sv_video_detail_xlz;
    private TextView id_tv_video_title_xlz;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xlz_video_detail;
    }

    @Override
    public void initView() {
        // Set before any request so that code elsewhere can reach this activity while it is alive.
        // onDestroy clears it again.
        instance = this;
        mVideoView = findViewById(R.id.id_js_video_xlz);
        mVideoPayTips = findViewById(R.id.id_ll_video_pay_tips_xlz);
        id_sv_video_detail_xlz = findViewById(R.id.id_sv_video_detail_xlz);
        id_tv_video_title_xlz = findViewById(R.id.id_tv_video_title_xlz);
        // An absent extra yields 0, which is still sent as video_id=0 in the request below.
        mVideoId = getIntent().getIntExtra("video_id", 0);
        initVideoDetail();
    }

    /**
     * 视频详情
     */
    private void initVideoDetail() {
        Map<String, Object> mMapTW = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mMapTW)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The id goes straight into the query string, while the parameter map stays empty.
        novate.get("/api/api/column/video/detail?video_id=" + mVideoId, mMapTW, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  视频详情---onError" + e);
                // A network failure falls back to showing the pay/tips view, the same view that
                // payVideoMoney and payColumnMoney reveal.
                mVideoPayTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody mResponseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(mResponseBody.bytes()));
                    // Any code other than 200 shows the server's "msg" as an error toast and
                    // leaves the previous video, title and tips state unchanged. optString gives
                    // an empty toast if "msg" is missing.
                    if (jsonObject.getInt("code") != 200) {
                        ToastUtil.showCustomToast(XLZVideoDetailActivity.this, jsonObject.optString("msg"), getResources().getColor(R.color.toast_color_error));
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    mVideoInfoData = new VideoInfoData();
                    mVideoInfoData.setId(data.getInt("id"));
                    mVideoInfoData.setTitle(data.getString("title"));
                    mVideoInfoData.setCover(data.optString("cover"));
                    mVideoInfoData.setUrl(data.getString("url"));
                    mVideoInfoData.setType(data.getInt("type"));
                    // next_id is read with optInt, so a missing value becomes 0. nextVideoPlay
                    // treats 0 as "no next video".
                    mVideoInfoData.setNext_id(data.optInt("next_id"));
                    // The tips view is hidden only after every required field (id, title, url and
                    // type) has parsed. A JSONException on any of them leaves it as it was.
                    mVideoPayTips.setVisibility(View.GONE);
                    id_tv_video_title_xlz.setText(mVideoInfoData.getTitle());
                    // The cover is loaded into the player's own poster image view before setUp is
                    // called.
                    Glide.with(XLZVideoDetailActivity.this).load(mVideoInfoData.getCover()).into(mVideoView.posterImageView);
                    // A new URL is set on the same player for every successful load, which is how
                    // nextVideoPlay and tryAgain switch content.
                    mVideoView.setUp(mVideoInfoData.getUrl(), mVideoInfoData.getTitle(), 0, JZMediaExo.class);
                    //仅音频
                    isAudioJudge(mVideoInfoData.getType() == 2);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //全屏购买：回到详情页的购买提示
    public void payVideoMoney() {
        // This is the same sequence as payColumnMoney: leave the player's back state, then show
        // the tips view on the detail page.
        ColumnVideoStd.backPress();
        mVideoPayTips.setVisibility(View.VISIBLE);
    }

    public void payColumnMoney() {
        ColumnVideoStd.backPress();
        mVideoPayTips.setVisibility(View.VISIBLE);
    }

    //重试
    public void tryAgain() {
        initVideoDetail();
    }

    public int getNextVideoId() {
        // Returns 0 both before the first load and when the server sent no next_id. Passing that
        // to nextVideoPlay produces the "last video" toast.
        return mVideoInfoData == null ? 0 : mVideoInfoData.getNext_id();
    }

    //播放指定视频
    public void nextVideoPlay(int videoId) {
        // Ids of 0 or below mean there is no next video. For example, getNextVideoId() returning 0
        // ends here with a toast, and the current playback is not released.
        if (videoId <= 0) {
            ToastUtil.showCustomToast(this, "已经是最后一个视频", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // The current playback is released before mVideoId changes and the detail is re-requested,
        // so two videos never play at once.
        ColumnVideoStd.releaseAllVideos();
        mVideoId = videoId;
        initVideoDetail();
    }

    //音频模式
    public void isAudioJudge(boolean isAudio) {
        mVideoView.controllerAudioView(isAudio);
    }

    //退出全屏后回到顶部
    public void moveToPosition() {
        id_sv_video_detail_xlz.smoothScrollTo(0, 0);
    }

    //画中画
    public void minimize() {
        // Picture-in-picture needs API 26 or higher and a laid-out player. The aspect ratio is the
        // player's current size, so a 1080×608 view gives 1080/608.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mVideoView.getWidth() > 0 && mVideoView.getHeight() > 0) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(mVideoView.getWidth(), mVideoView.getHeight())).build());
        }
    }

    @Override
    public void onBackPressed() {
        // When ColumnVideoStd.backPress reports that it handled the press, the activity stays
        // open. Otherwise the normal back behaviour finishes it.
        if (ColumnVideoStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is released after the superclass teardown. instance is then cleared so no stale
        // activity stays reachable.
        ColumnVideoStd.releaseAllVideos();
        instance = null;
    }
}
