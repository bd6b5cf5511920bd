/*
 * Extends the standard JzvdStd player view with extra controls: a playback speed dialog, a
 * long-press double speed, an audio-only mode, picture-in-picture, share, an episode list, and pay
 * and try-again prompts. Most clicks are passed to the hosting activity, which is found by
 * checking the type of the Context given to the constructor. init must run before any other method
 * here because it looks up the views they use. The base player's state callbacks post
 * VideoStartOrStopEvent and NextVideoEvent on EventBus and show or hide the host's play buttons.
 * The chosen speed (thisSpeed) and a pending seek (mSeekProgress) are applied again after
 * preloading.
 */
package com.telriro.util.video.jzvd;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.NextVideoEvent;
import com.telriro.util.event.VideoStartOrStopEvent;
import com.telriro.util.video.views.LongPressEventView;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.VideoAnthologyDialog;
import com.telriro.util.view.VideoDoubleSpeedDialog;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.XLZVideoDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Every host-specific action depends on an instanceof check on mContext. When the view is inflated
 * with a wrapped Context rather than the activity itself, none of the checks match and those
 * clicks do nothing.
 */
public class ColumnVideoStd extends cn.jzvd.JzvdStd {
    /**
     * Non-fullscreen speed label. It opens the shared speed dialog with tag 1; the fullscreen
     * label below uses tag 2.
     */
    public TextView id_tv_double_speed;
    public TextView id_tv_fullscreen_double_speed;
    public LinearLayout mFullscreenVideoPayTips;
    public LinearLayout id_ll_trying_cvs;
    public LinearLayout id_ll_fullscreen_try_again_cvs;
    public TextView id_tv_fullscreen_video_buy_or_not_cvs;
    public TextView id_tv_fullscreen_column_buy_or_not_cvs;
    /**
     * Whether this container is visible marks audio mode. clickFullscreen and setScreenNormal both
     * read it back.
     */
    public LinearLayout id_ll_audio_view;
    public ImageView id_iv_in_audio_play;
    public ImageView id_iv_video_picture_in_picture;//画中画
    public ImageView id_iv_video_share;//分享视频
    public TextView id_tv_video_anthology;//视频选集
    protected RelativeLayout id_rl_video_view;
    private TextView id_tv_audio_only_hint;
    private LinearLayout id_ll_switch_back_to_video;
    public RoundImageView id_riv_audio_poster;//音频模式 海报
    private FrameLayout id_fl_fullscreen_control_view;
    private ImageView id_iv_fullscreen_start;
    private LinearLayout start_layout;
    private TextView id_tv_trying_hint_one_cvs;
    private TextView id_tv_trying_hint_two_cvs;
    /**
     * Created on the first tap of either speed label, then reused by both.
     */
    private VideoDoubleSpeedDialog mVideoDoubleSpeedDialog;
    /**
     * Kept exactly as passed in so the instanceof checks against activity classes can match.
     */
    private final Context mContext;

    public ColumnVideoStd(Context context) {
        super(context);
        mContext = context;
    }

    public ColumnVideoStd(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        mContext = context;
    }

    /*
    * 初始化
    * */
    @Override
    public void init(final Context context) {
        // super.init inflates the layout from getLayoutId into this view. The lookups below return
        // null if they run before it.
        super.init(context);
        final LongPressEventView surfaceContainer = findViewById(R.id.surface_container);  //视频画面容器 长按二倍速
        final TextView id_tv_speed_hint = findViewById(R.id.id_tv_speed_hint);  //中央的视频长按二倍速 hint
        id_iv_video_picture_in_picture = findViewById(R.id.id_iv_video_picture_in_picture);  //中央的视频画中画功能
        id_iv_video_share = findViewById(R.id.id_iv_video_share);  //中央的视频分享功能
        ImageView id_iv_fullscreen_next = findViewById(R.id.id_iv_fullscreen_next);
        id_iv_in_audio_play = findViewById(R.id.id_iv_in_audio_play);//可视化模式 切换到音频模式
        id_ll_audio_view = findViewById(R.id.id_ll_audio_view);
        id_riv_audio_poster = findViewById(R.id.id_riv_audio_poster);//音频模式 海报
        id_tv_fullscreen_double_speed = findViewById(R.id.id_tv_fullscreen_double_speed);//全屏
        id_rl_video_view = findViewById(R.id.id_rl_video_view);
        id_tv_double_speed = findViewById(R.id.id_tv_double_speed);//非全屏
        start_layout = findViewById(R.id.start_layout);//开始播放布局
        id_tv_audio_only_hint = findViewById(R.id.id_tv_audio_only_hint);//仅音频 hint

        id_ll_switch_back_to_video = findViewById(R.id.id_ll_switch_back_to_video);
        id_ll_trying_cvs = findViewById(R.id.id_ll_trying_cvs);//支付信息布局
        id_tv_trying_hint_one_cvs = findViewById(R.id.id_tv_trying_hint_one_cvs);//支付信息文本提示One
        id_tv_trying_hint_two_cvs = findViewById(R.id.id_tv_trying_hint_two_cvs);//支付信息文本提示Two
        mFullscreenVideoPayTips = findViewById(R.id.id_ll_fullscreen_video_pay_tips_cvs);
        id_ll_fullscreen_try_again_cvs = findViewById(R.id.id_ll_fullscreen_try_again_cvs);
        id_tv_fullscreen_video_buy_or_not_cvs = findViewById(R.id.id_tv_fullscreen_video_buy_or_not_cvs);
        id_tv_fullscreen_column_buy_or_not_cvs = findViewById(R.id.id_tv_fullscreen_column_buy_or_not_cvs);
        id_fl_fullscreen_control_view = findViewById(R.id.id_fl_fullscreen_control_view);
        id_iv_fullscreen_start = findViewById(R.id.id_iv_fullscreen_start);//全屏 播放暂停
        id_tv_video_anthology = findViewById(R.id.id_tv_video_anthology);//视频选集
        // A tap here reaches onClick below, which only hands the view to the base class.
        mFullscreenVideoPayTips.setOnClickListener(this);

        // The fullscreen play/pause icon reuses the base clickStart, so it follows the same state
        // rules as the normal start button.
        id_iv_fullscreen_start.setOnClickListener(v -> clickStart());
        id_tv_fullscreen_video_buy_or_not_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                xlzVideoDetailActivity.payVideoMoney();
            }
        });
        id_tv_fullscreen_column_buy_or_not_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                xlzVideoDetailActivity.payColumnMoney();
            }
        });
        // Next-video handling depends on the host. The detail activity picks the next id and plays
        // it itself. The two event hosts receive a NextVideoEvent on EventBus. Any other host
        // ignores the tap.
        id_iv_fullscreen_next.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                int videoId = xlzVideoDetailActivity.getNextVideoId();
                xlzVideoDetailActivity.nextVideoPlay(videoId);
            }
            if (mContext instanceof EventAssociationListActivity) {
                EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
            }
            if (mContext instanceof EventsHomeDetailsActivity) {
                EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
            }
        });

        id_ll_fullscreen_try_again_cvs.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                xlzVideoDetailActivity.tryAgain();
            }
        });

        // Passing false to isAudioJudge leaves audio mode; the audio-mode icon below passes true
        // to enter it.
        id_ll_switch_back_to_video.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                xlzVideoDetailActivity.isAudioJudge(false);
            }
        });

        id_iv_in_audio_play.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                xlzVideoDetailActivity.isAudioJudge(true);
            }
        });
        // A new dialog is built on every tap, using the activity's current mVideoId, so it always
        // reflects the video now loaded.
        id_tv_video_anthology.setOnClickListener(v -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                VideoAnthologyDialog dialog = new VideoAnthologyDialog(mContext, xlzVideoDetailActivity.mVideoId);
                dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();

            }

        });

        // The tag tells the shared dialog which screen mode it was opened from (1 normal, 2
        // fullscreen).
        doubleSpeedViewOnClick(id_tv_double_speed, 1);
        doubleSpeedViewOnClick(id_tv_fullscreen_double_speed, 2);

        id_iv_video_picture_in_picture.setOnClickListener(view -> {
            // Picture-in-picture needs API 26 (Android O). Older devices get a toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Minimize is reached only in STATE_PLAYING. Any other state shows the toast
                // and returns.
                if (state != STATE_PLAYING) {
                    ToastUtil.showCustomToast(mContext, "开始播放后 可开启画中画模式", mContext.getResources().getColor(R.color.toast_color_correct));
                    return;
                }
                if (mContext instanceof XLZVideoDetailActivity) {
                    XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                    xlzVideoDetailActivity.minimize();
                }
                if (mContext instanceof EventAssociationListActivity) {
                    EventAssociationListActivity eventAssociation = (EventAssociationListActivity) mContext;
                    eventAssociation.minimize();
                }
            } else {
                ToastUtil.showCustomToast(mContext, "当前设备暂不支持画中画模式", mContext.getResources().getColor(R.color.toast_color_correct));
            }
        });

        // Share runs only in the detail activity. It plays a 600 ms pulse on the icon, then calls
        // getAuthMember with the "xlz_video" key.
        id_iv_video_share.setOnClickListener(view -> {
            if (mContext instanceof XLZVideoDetailActivity) {
                YoYo.with(Techniques.Pulse).duration(600).playOn(view);
                AppUtils.getAuthMember(mContext, "xlz_video");
            }
        });

        // The long-press boost is only active when the host is the detail activity. Pressing sets
        // 2x speed and shows the hint; releasing restores thisSpeed.
        surfaceContainer.setLongPressEventListener(new LongPressEventView.LongPressEventListener() {
            @Override
            public void onLongClick(View v) {
                if (mContext instanceof XLZVideoDetailActivity) {
                    //提供触觉反馈
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    if (mediaInterface != null) {
                        // thisSpeed is left unchanged here, so release can restore the user's own
                        // speed. For example, with 1.5 chosen, a press plays at 2 and release goes
                        // back to 1.5.
                        mediaInterface.setSpeed(2f);
                        id_tv_speed_hint.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onDisLongClick(View v) {
                if (mContext instanceof XLZVideoDetailActivity) {
                    // The hint's visibility is the flag that the long-press boost is active.
                    // Release restores the chosen speed only when the hint is showing, so a
                    // release without a boost leaves the speed untouched.
                    if (mediaInterface != null && id_tv_speed_hint.getVisibility() == View.VISIBLE) {
                        id_tv_speed_hint.setVisibility(View.GONE);
                        mediaInterface.setSpeed(thisSpeed);
                    }
                }

            }
        });

    }

    /**
     * 可视化模式 音频控制
     */
    public void controllerAudioView(boolean change) {
        // true shows the audio-mode panel and hides the button that enters audio mode. false does
        // the reverse and then adjusts the panel's contents by the video's type.
        if (change) {
            id_ll_audio_view.setVisibility(View.VISIBLE);
            id_iv_in_audio_play.setVisibility(View.GONE);
        } else {
            id_ll_audio_view.setVisibility(View.GONE);
            id_iv_in_audio_play.setVisibility(View.VISIBLE);
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                // Type 1 has a video track, so the "switch back to video" link is shown. Type 2 is
                // audio-only, so the audio-only hint replaces it. Any other type leaves both views
                // as they were.
                if (xlzVideoDetailActivity.mVideoInfoData.getType() == 1) {
                    id_tv_audio_only_hint.setVisibility(View.GONE);
                    id_ll_switch_back_to_video.setVisibility(View.VISIBLE);
                }

                if (xlzVideoDetailActivity.mVideoInfoData.getType() == 2) {
                    id_tv_audio_only_hint.setVisibility(View.VISIBLE);
                    id_ll_switch_back_to_video.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 双倍变速按钮点击事件
     *
     * @param textView textView
     * @param tag      1 非全屏 2 全屏
     */
    private void doubleSpeedViewOnClick(TextView textView, int tag) {
        // The dialog receives this player, and its builder is configured only once. Later taps
        // just call show with the tag for the current screen mode.
        textView.setOnClickListener(view -> {
            if (mVideoDoubleSpeedDialog == null) {
                mVideoDoubleSpeedDialog = new VideoDoubleSpeedDialog(mContext, this);
                mVideoDoubleSpeedDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
            }
            mVideoDoubleSpeedDialog.show(tag);
        });
    }

    /**
     * The speed the user last chose; 1 means normal speed. Only setSpeeding changes it. The
     * long-press release reads it, and startVideoAfterPreloading re-applies it when it is not 1.
     */
    public float thisSpeed = 1f;

    /**
     * 设置当前视频播放倍速
     *
     * @param thisSpeed thisSpeed
     */
    public void setSpeeding(float thisSpeed) {
        // When there is no media interface yet, the new speed is not stored either. The earlier
        // thisSpeed stays in effect for the next start.
        if (mediaInterface != null) {
            this.thisSpeed = thisSpeed;
            mediaInterface.setSpeed(thisSpeed);
        }
    }

    /**
     * Seeks immediately if a media interface exists, otherwise does nothing. setSeekProgress, by
     * contrast, defers the seek until the next preload.
     */
    public void setSeekToing(long mVideoProgress) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(mVideoProgress);
        }
    }

    /**
     * 滑动到的位置
     */
    private long mSeekProgress = 0;


    /**
     * 设置滑动到的位置
     *
     * @param seekProgress seekProgress
     */
    public void setSeekProgress(long seekProgress) {
        // This is only read (and then cleared) in startVideoAfterPreloading. A value of 0 or less
        // means no seek.
        mSeekProgress = seekProgress;
    }

    /**
     * Only delegates to the base class; there is no extra progress handling.
     */
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

    }

    @Override
    public void startVideoAfterPreloading() {
        super.startVideoAfterPreloading();
        LogUtils.e("VIDEO_STD", "startVideoAfterPreloading---=" + mSeekProgress);
        // The seek and the speed are each re-applied 1000 ms after preloading starts. The stored
        // progress is used by this start only, so a later video does not seek to it.
        if (mSeekProgress > 0) {
            // The value is copied into a local before the field is cleared, because the delayed
            // lambda runs after the clear and must still see the target position.
            long seekProgress = mSeekProgress;
            mSeekProgress = 0;
            // new Handler() binds to the calling thread's Looper. The seek runs on that thread one
            // second later, using whatever mediaInterface is set at that moment.
            new Handler().postDelayed(() -> {
                mediaInterface.seekTo(seekProgress);
            }, 1000);

        }
        // Normal speed is skipped. For example, with thisSpeed 1.25, setSpeeding(1.25) runs 1000
        // ms from now and checks mediaInterface for null again at that time.
        if (thisSpeed != 1.0f) {
            new Handler().postDelayed(() -> {
                setSpeeding(thisSpeed);
            }, 1000);

        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        LogUtils.e("VIDEO_STD", "startVideo");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtils.e("VIDEO_STD", "onStatePreparing");
        // Once preparing starts in the association list host, its own play icon is hidden so it
        // does not overlap the player.
        if (mContext instanceof EventAssociationListActivity) {
            EventAssociationListActivity event = (EventAssociationListActivity) mContext;
            event.id_iv_activity_play.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStatePreparingChangeUrl() {
        super.onStatePreparingChangeUrl();
        LogUtils.e("VIDEO_STD", "onStatePreparingChangeUrl");
    }


    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        LogUtils.e("VIDEO_STD", "onStatePreparingPlaying");
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.e("VIDEO_STD", "onStatePlaying" + state);
        // 1 signals playback started; onStatePause posts 0. Subscribers can follow play and pause
        // this way.
        EventBus.getDefault().post(new VideoStartOrStopEvent(1));
        // Focus is requested only on the first play, while mAudioManager is still null. Later
        // plays skip the request. The request is a transient gain on the music stream.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // While playing, the event hosts hide their external play buttons. onCompletion shows them
        // again outside fullscreen.
        if (mContext instanceof EventsHomeDetailsActivity) {
            EventsHomeDetailsActivity eventsHomeDetailsActivity = (EventsHomeDetailsActivity) mContext;
            eventsHomeDetailsActivity.videoPlayBtn(View.GONE);
        }
        if (mContext instanceof EventAssociationListActivity) {
            EventAssociationListActivity event = (EventAssociationListActivity) mContext;
            event.activityPlaySetVisibility(View.GONE);
        }
    }


    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.e("VIDEO_STD", "onStatePause");
        EventBus.getDefault().post(new VideoStartOrStopEvent(0));
    }


    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        LogUtils.e("VIDEO_STD", "onSeekComplete");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.e("VIDEO_STD", "onStateAutoComplete");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onCompletion() {
        // The two screen modes take different paths. In fullscreen, super.onCompletion is skipped
        // and the next video is started so playback stays fullscreen. Otherwise the base
        // completion runs, a NextVideoEvent is posted whatever the host, and the replay and start
        // controls are shown.
        LogUtils.e("VIDEO_STD", "onCompletion");
        // The poster is hidden in both branches, so the last frame remains instead of the cover
        // image.
        posterImageView.setVisibility(GONE);
        if (screen == SCREEN_FULLSCREEN) {
            if (mContext instanceof XLZVideoDetailActivity) {
                XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
                int videoId = xlzVideoDetailActivity.getNextVideoId();
                xlzVideoDetailActivity.nextVideoPlay(videoId);
            }

            if (mContext instanceof EventAssociationListActivity || mContext instanceof EventsHomeDetailsActivity) {
                EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
            }
        } else {
            super.onCompletion();
            EventBus.getDefault().post(new NextVideoEvent("onAutoCompletion"));
            replayTextView.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            id_iv_fullscreen_start.setVisibility(View.VISIBLE);
            if (mContext instanceof EventsHomeDetailsActivity) {
                EventsHomeDetailsActivity eventsHomeDetailsActivity = (EventsHomeDetailsActivity) mContext;
                eventsHomeDetailsActivity.videoPlayBtn(View.VISIBLE);
            }
            if (mContext instanceof EventAssociationListActivity) {
                EventAssociationListActivity event = (EventAssociationListActivity) mContext;
                event.activityPlaySetVisibility(View.VISIBLE);
            }
        }
    }

    //是否显示 播放暂停按钮 等
    public void isShowControls(boolean isShow) {

        // Returns early when the layout has no such container, so callers can use this before or
        // without that view.
        if (id_rl_video_view == null) {
            return;
        }
        if (isShow) {
            id_rl_video_view.setVisibility(View.VISIBLE);
        } else {
            id_rl_video_view.setVisibility(View.GONE);
        }
    }

    /*
    * 退出全屏时
    * */
    @Override
    public void setScreenNormal() {
        // Restores the small-screen look after leaving fullscreen. The speed label and start
        // layout come back, the fullscreen panel is hidden, hint text goes to size 12, and the pay
        // hint sits 45 units above the bottom.
        super.setScreenNormal();
        LogUtils.e("VIDEO_STD", "setScreenNormal");
        fullscreenButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        id_tv_double_speed.setVisibility(View.VISIBLE);
        start_layout.setVisibility(View.VISIBLE);//开始播放布局显示
        id_fl_fullscreen_control_view.setVisibility(View.GONE);
        id_tv_trying_hint_one_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_12));
        id_tv_trying_hint_two_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_12));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_45);
        lp.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        id_ll_trying_cvs.setLayoutParams(lp);
        // The grey enlarge icon marks that fullscreen is blocked in audio mode, matching the check
        // in clickFullscreen.
        if (id_ll_audio_view.getVisibility() == View.VISIBLE) {
            fullscreenButton.setImageResource(R.mipmap.video_grey_enlarge_icon);
        } else {
            fullscreenButton.setImageResource(R.mipmap.video_enlarge_icon);
        }
        if (mContext instanceof XLZVideoDetailActivity) {
            XLZVideoDetailActivity xlzVideoDetailActivity = (XLZVideoDetailActivity) mContext;
            xlzVideoDetailActivity.moveToPosition();

            // Moves a visible in-player pay prompt back to the activity's own mVideoPayTips. Only
            // one copy is shown at a time.
            if (mFullscreenVideoPayTips.getVisibility() == View.VISIBLE) {
                mFullscreenVideoPayTips.setVisibility(View.GONE);
                xlzVideoDetailActivity.mVideoPayTips.setVisibility(View.VISIBLE);
            }
        }

        // Only the normal screen resizes the start button. setScreenFullscreen leaves the size the
        // base class set.
        changeStartButtonSize((int) getResources().getDimension(R.dimen.widget_size_30));
        currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_9));
        totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_9));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_fullscreen_bottom_seek_progress));
        progressBar.setThumb(getResources().getDrawable(R.mipmap.video_bottom_seek_poster_icon));

    }


    @Override
    public void setScreenFullscreen() {
        // Mirrors setScreenNormal for fullscreen. It hides the small-screen controls, shows the
        // fullscreen panel, enlarges the hint and time text (15 and 13), and lifts the pay hint to
        // 104 above the bottom.
        super.setScreenFullscreen();
        fullscreenButton.setVisibility(View.GONE);
        id_tv_double_speed.setVisibility(View.GONE);
        start_layout.setVisibility(View.GONE);//开始播放布局隐藏
        id_fl_fullscreen_control_view.setVisibility(View.VISIBLE);
        id_tv_trying_hint_one_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15));
        id_tv_trying_hint_two_cvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_15));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.widget_size_104);
        lp.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        id_ll_trying_cvs.setLayoutParams(lp);

        currentTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_13));
        totalTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_13));
        // The progress drawables are swapped relative to setScreenNormal, so each mode uses the
        // other resource pair.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_bottom_seek_progress));
        progressBar.setThumb(getResources().getDrawable(R.mipmap.video_fullscreen_bottom_seek_poster_icon));
    }

    /**
     * Replaces the base version so the fullscreen start icon always takes the same visibility as
     * startButton whenever the base class changes control visibility.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        id_iv_fullscreen_start.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void updateStartImage() {
        // Both start icons stay in step. Playing shows pause images, an error hides both
        // (INVISIBLE keeps their space), and completion shows play plus the replay text. Any other
        // state swaps only the images and keeps the current visibility.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.video_fullscreen_pause_icon);
            id_iv_fullscreen_start.setVisibility(VISIBLE);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_pause_icon);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            id_iv_fullscreen_start.setVisibility(INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.video_play_icon);
            id_iv_fullscreen_start.setVisibility(VISIBLE);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_play_icon);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            startButton.setImageResource(R.mipmap.video_play_icon);
            id_iv_fullscreen_start.setImageResource(R.mipmap.video_fullscreen_play_icon);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeStartButtonSize(int size) {
        // The start button and the loading spinner are given the same square size, so the spinner
        // covers exactly where the button was.
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.height = size;
        lp.width = size;
        lp = loadingProgressBar.getLayoutParams();
        lp.height = size;
        lp.width = size;
    }

    @Override
    protected void clickFullscreen() {
        Log.i(TAG, "onClick fullscreen [" + this.hashCode() + "] ");
        // Fullscreen is refused in audio mode with a toast, and does nothing after playback
        // completes. Otherwise the same button either leaves fullscreen through backPress or
        // enters it.
        if (id_ll_audio_view.getVisibility() == View.VISIBLE) {
            ToastUtil.showCustomToast(mContext, "音频模式下", mContext.getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (state == STATE_AUTO_COMPLETE) {
            return;
        }
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            backPress();
        } else {
            Log.d(TAG, "toFullscreenActivity [" + this.hashCode() + "] ");
            gotoFullscreen();
        }
    }

    /**
     * Public entry to the protected clickBack, so code outside the view can trigger the player's
     * back handling.
     */
    public void back() {
        clickBack();
    }

    @Override
    protected void clickPoster() {
        // Returns quietly when there is no source, the URL map is empty, or the current URL is
        // null, so the checks below never see a null URL.
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (state == Jzvd.STATE_NORMAL) {
            // The Wi-Fi prompt applies only to remote sources. A URL starting with "file" or "/"
            // (for example a path on local storage) plays at once. A remote URL on mobile data
            // shows the dialog once; after WIFI_TIP_DIALOG_SHOWED is set, later taps start
            // directly.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !
                    jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(jzvdContext) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            // After completion, tapping the poster toggles the controls instead of restarting
            // playback.
            onClickUiToggle();
        }
    }


    @Override
    public int getLayoutId() {
        // The base init inflates this layout, and init looks up all the ids it uses there.
        return R.layout.column_video_std;
    }


}
