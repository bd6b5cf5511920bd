/*
 * Loads an activity's delivery area from the server and shows its video categories as tabs, a
 * horizontal list of the chosen category's videos and a column of task rows. initIntent reads the
 * extras and calls initDeliveryArea, whose response feeds initMagicIndicator; that selects a video
 * through initPlaySet and initPlayType, and on Wi-Fi fetches the last watch progress before
 * autostarting. The fields mEventMediaResourceList, mPosition and mProductId hold the current
 * selection and are rewritten by tab clicks, list taps and NextVideoEvent. Leaving the screen
 * during playback enters picture-in-picture, whose rewind, play/pause and forward buttons come
 * back as broadcasts to a receiver registered only while in that mode.
 */
package com.telriro.view.find;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.XlzApplication;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.util.AppUtils;
import com.telriro.util.ForegroundService;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.NextVideoEvent;
import com.telriro.util.event.VideoStartOrStopEvent;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.util.video.system.JZMediaExo;
import com.telriro.util.view.AssociationTagTextView;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.adapter.EventMoreVideoAdapter;
import com.telriro.view.find.bean.EventMediaResourceCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three fields move together and describe what is playing: mEventMediaResourceList is the selected
 * category's videos, mPosition is the index into it and mProductId is that video's id. Every path
 * that switches video (tab click, list tap, NextVideoEvent) updates them before calling
 * refreshData or initPlaySet, so a change to one of these paths must keep all three in step.
 */
public class EventAssociationListActivity extends BaseActivity {

    //视频播放器
    @BindView(R.id.id_js_video_vd)
    ColumnVideoStd mVideoView;
    /**
     * The title bar and the divider below it are hidden when picture-in-picture starts and shown
     * again when it ends, so the small window holds only the player.
     */
    @BindView(R.id.id_fl_activity_title)
    FrameLayout id_fl_activity_title;
    /**
     * The blank page shows on an HTTP 500, on a 200 body without a data object, or when both the
     * video section and the task section end up hidden.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_view_activity_line)
    View id_view_activity_line;
    /**
     * Looked up with findViewById in initListener instead of being bound; onPause hides this
     * overlay while in picture-in-picture and onPictureInPictureModeChanged shows it again when
     * that mode ends.
     */
    public FrameLayout id_fl_activity_play_bg;
    /**
     * The play icon; activityPlaySetVisibility changes it, and the category tab click shows it
     * after loading a new video.
     */
    public ImageView id_iv_activity_play;
    @BindView(R.id.id_ll_video_info_ea)
    LinearLayout id_ll_video_info_ea;
    @BindView(R.id.id_tv_all_video_num_ea)
    TextView id_tv_all_video_num_ea;
    @BindView(R.id.id_rv_related_video_ea)
    RecyclerView id_rv_related_video_ea;
    @BindView(R.id.id_ll_event_association_ea)
    LinearLayout id_ll_event_association_ea;
    /**
     * Shown for a 403, whether it comes as the HTTP error code or as the code field of a 200 body,
     * with every other section hidden.
     */
    @BindView(R.id.id_ll_no_display_ea)
    LinearLayout id_ll_no_display_ea;
    @BindView(R.id.id_tv_title_ea)
    TextView id_tv_title_ea;
    @BindView(R.id.id_mi_magic_indicator_ea)
    MagicIndicator magicIndicator;

    /**
     * Rebuilt on every category switch because the list is handed over at construction;
     * initRelatedVideoEvent must run after each rebuild to attach the tap listener to the new
     * instance.
     */
    private EventMoreVideoAdapter eventMoreVideoAdapter;//相关视频adapter
    //items list
    private List<EventMediaResourceCategory> mEventMediaCategoryList;
    //当前切换到哪个节点
    public int mPosition = 0;
    /**
     * 当前分类的视频数据
     */
    private List<EventMediaResourceCategory.EventMediaResource> mEventMediaResourceList;
    /**
     * Id of the video in the player. List taps and NextVideoEvent compare it with the target entry
     * to ignore a switch to the same video, and it is the video_id sent to both play-time
     * endpoints.
     */
    private String mProductId;//商品Id
    /**
     * Titles for the picture-in-picture actions; the centre button's title is also given to the
     * rewind and forward actions built with it.
     */
    private final String mPlay = "Play", mPause = "Pause";
    /**
     * Assigned in initView, so it refers to the most recently created instance of this screen.
     */
    public static EventAssociationListActivity instance;
    /**
     * 倍速
     */
    public float mSpeed = 1F;
    /**
     * Moves the tab indicator: no pager is attached, so each tab click calls handlePageSelected on
     * it directly. It is created in initMagicIndicator right after the navigator is set.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    /**
     * Each broadcast PendingIntent gets its own request code because Android matches
     * PendingIntents by intent without extras plus request code; with shared codes and flags 0,
     * getBroadcast would hand back the first intent with its old control type.
     */
    private final static int REQUEST_PLAY = 1, REQUEST_PAUSE = 2, REQUEST_FORWARD = 3, REQUEST_BACKOFF = 4;
    /**
     * The receiver registered in picture-in-picture mode is filtered on this action and ignores
     * intents with any other action.
     */
    private final static String ACTION_MEDIA_CONTROL = "media_control", EXTRA_CONTROL_TYPE = "control_type";
    /**
     * The receiver switches on these values; a broadcast without the extra reads as 0, which
     * matches no case and does nothing.
     */
    private final static int CONTROL_TYPE_PLAY = 1, CONTROL_TYPE_PAUSE = 2, CONTROL_TYPE_FORWARD = 3, CONTROL_TYPE_BACKOFF = 4;

    /**
     * Created only on API 26 and later in initListener; minimize and updatePictureInPictureActions
     * use it only behind the same version check.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Registered when picture-in-picture starts and unregistered and set to null when it ends; the
     * null check there keeps a second exit from unregistering twice.
     */
    private BroadcastReceiver mReceiver;

    @OnClick(R.id.id_fl_activity_back)
    public void initBack() {
        // Routed through onBackPressed, so the player's own back handling runs before the screen
        // can close.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_association;
    }

    @Override
    public void initView() {
        // The static instance is set before anything else. The EventBus registration here is
        // balanced by the unregister in onDestroy, and it must happen before playback so
        // NextVideoEvent and VideoStartOrStopEvent reach this screen.
        instance = this;
        EventBus.getDefault().register(this);
        initIntent();
        initListener();
    }

    /**
     * 页面复用时重新加载
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("DEBUG_TAG", "onNewIntent");
        // initIntent reads getIntent(), so the new intent must be stored first or the previous
        // activity_id and title would be loaded again.
        setIntent(intent);
        //释放已有视频
        ColumnVideoStd.backPress();
        ColumnVideoStd.releaseAllVideos();
        // initListener also runs again, which replaces the list's layout manager and issues
        // another start to the foreground service.
        initIntent();
        initListener();
    }

    /**
     * 读取页面参数并加载活动交付区
     */
    private void initIntent() {
        Intent intent = getIntent();
        // initDeliveryArea concatenates this value into the query, so a missing extra is sent as
        // the text null.
        String activity_id = intent.getStringExtra("activity_id");
        String title = intent.getStringExtra("title");
        // An empty or missing title keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            id_tv_title_ea.setText(title);
        }
        initDeliveryArea(activity_id);
    }

    private void initListener() {
        //活动play背景
        id_fl_activity_play_bg = findViewById(R.id.id_fl_activity_play_bg);
        id_iv_activity_play = findViewById(R.id.id_iv_activity_play);
        //相关视频
        LinearLayoutManager mLayout = new LinearLayoutManager(this);
        //设置横向滑动
        mLayout.setOrientation(RecyclerView.HORIZONTAL);
        id_rv_related_video_ea.setLayoutManager(mLayout);
        id_rv_related_video_ea.setHasFixedSize(true);
        id_rv_related_video_ea.setFocusable(false);
        mVideoView.id_iv_video_share.setVisibility(View.GONE);
        mVideoView.id_iv_in_audio_play.setVisibility(View.GONE);
        mVideoView.id_tv_video_anthology.setVisibility(View.GONE);
        //画中画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        //开启前台服务，让进程保持存活状态。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ForegroundService.class));
        } else {
            startService(new Intent(this, ForegroundService.class));
        }
    }

    /**
     * 参加活动-----iv_play
     */
    public void activityPlaySetVisibility(int visibility) {
        // The destroyed check lets callers outside this class call this late without touching the
        // views of a finished activity.
        if (isDestroyed()) {
            return;
        }
        if (id_iv_activity_play != null) {
            id_iv_activity_play.setVisibility(visibility);
        }
        //是否展示画中画
        if (visibility == View.VISIBLE) {
            // Only showing the icon changes the picture-in-picture buttons, back to Play; hiding
            // it leaves them as they are.
            updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
        }
    }

    /**
     * 参加活动-----点击进入
     */
    @OnClick(R.id.id_fl_activity_play_bg)
    public void initActivityPlay() {
        // Preloading then starting plays the url given to setUp in initPlayType; this is the path
        // a user takes off Wi-Fi, where no autostart happens.
        if (mVideoView != null) {
            mVideoView.startPreloading();
            mVideoView.startVideoAfterPreloading();
        }
    }

    /**
     * 活动交付区
     */
    private void initDeliveryArea(String activity_id) {
        // mMapTW stays empty, so activity_id in the query string is the only parameter; the accept
        // header is added to the map returned by AppUtils.getHeader before the client is built.
        Map<String, Object> mMapTW = new HashMap<>();
        Map header = AppUtils.getHeader(this);
        header.put("accept", "application/vnd.iapi.v2+json");
        Novate novate = new Novate.Builder(this)
                .addParameters(mMapTW)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(header)
                .addCache(false)
                .addLog(false)
                .build();
        // onError handles failures that carry an HTTP code, while onNext handles 200 responses
        // whose JSON body carries its own code field; both can show the 403 view.
        novate.get("/api/api/teacher/activity/student/delivery_area?activity_id=" + activity_id, mMapTW, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  活动交付区---onError" + e.getCode());
                // Only 403 and 500 change the layout; any other error code leaves the views as
                // they were.
                if (e.getCode() == 403) {
                    id_ll_no_display_ea.setVisibility(View.VISIBLE);
                    id_utils_blank_page.setVisibility(View.GONE);
                    id_ll_video_info_ea.setVisibility(View.GONE);
                    id_ll_event_association_ea.setVisibility(View.GONE);
                }

                if (e.getCode() == 500) {
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                    id_ll_no_display_ea.setVisibility(View.GONE);
                    id_ll_video_info_ea.setVisibility(View.GONE);
                    id_ll_event_association_ea.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(ResponseBody mResponseBody) {
                try {
                    // new String without a charset decodes with the platform default, which on
                    // Android is UTF-8.
                    String json = new String(mResponseBody.bytes());
                    LogUtils.e("--  活动交付区---onNext" + json);
                    final JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Body codes other than 403 and 200 change nothing, so the screen keeps its
                    // previous state.
                    if (code == 403) {
                        id_ll_no_display_ea.setVisibility(View.VISIBLE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_ll_video_info_ea.setVisibility(View.GONE);
                        id_ll_event_association_ea.setVisibility(View.GONE);
                    }
                    if (code == 200) {
                        id_ll_no_display_ea.setVisibility(View.GONE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONArray media_resource = data.optJSONArray("media_resource");
                            // Tabs are built only for a non-empty media_resource;
                            // initMagicIndicator then selects the first video of the first
                            // category, when it has one.
                            if (media_resource != null && media_resource.length() > 0) {
                                id_ll_video_info_ea.setVisibility(View.VISIBLE);
                                // A new list per response, so a reload after onNewIntent replaces
                                // the categories instead of adding to them.
                                mEventMediaCategoryList = new ArrayList<>();
                                for (int j = 0; j < media_resource.length(); j++) {
                                    JSONObject mediaObject = media_resource.getJSONObject(j);
                                    EventMediaResourceCategory mEventMediaResourceCategory = new EventMediaResourceCategory();
                                    // getString throws JSONException on a missing key, which ends
                                    // the whole parse in the catch below with only the sections
                                    // handled so far updated.
                                    mEventMediaResourceCategory.setCategory_name(mediaObject.getString("category_name"));
                                    JSONArray list = mediaObject.optJSONArray("list");
                                    // A category whose list is absent or empty gets no setList
                                    // call and keeps whatever list the bean starts with.
                                    if (list != null && list.length() > 0) {
                                        List<EventMediaResourceCategory.EventMediaResource> mEventMediaResourceList = new ArrayList<>();
                                        for (int k = 0; k < list.length(); k++) {
                                            JSONObject listObject = list.getJSONObject(k);
                                            EventMediaResourceCategory.EventMediaResource mEventMediaResource = new EventMediaResourceCategory.EventMediaResource();
                                            mEventMediaResource.setProduct_id(listObject.getString("product_id"));
                                            mEventMediaResource.setTitle(listObject.getString("title"));
                                            mEventMediaResource.setCover(listObject.getString("cover"));
                                            JSONObject parameter = listObject.optJSONObject("parameter");
                                            // Without a parameter object, type and other stay
                                            // unset; other is the url that initPlaySet later hands
                                            // to the player.
                                            if (parameter != null) {
                                                mEventMediaResource.setParameter_type(parameter.getString("type"));
                                                mEventMediaResource.setParameter_other(parameter.getString("other"));
                                            }
                                            mEventMediaResourceList.add(mEventMediaResource);
                                        }
                                        mEventMediaResourceCategory.setList(mEventMediaResourceList);
                                    }
                                    mEventMediaCategoryList.add(mEventMediaResourceCategory);
                                }
                                initMagicIndicator();
                            } else {
                                id_ll_video_info_ea.setVisibility(View.GONE);
                            }

                            JSONArray task = data.optJSONArray("task");
                            if (task != null && task.length() > 0) {
                                id_ll_event_association_ea.setVisibility(View.VISIBLE);
                                // Old rows are removed first so a reload does not duplicate the
                                // task list.
                                id_ll_event_association_ea.removeAllViews();
                                for (int i = 0; i < task.length(); i++) {
                                    JSONObject taskObject = task.getJSONObject(i);
                                    // type decides where a row leads and what id means there: 1
                                    // opens task info, 2 opens a personal home page with id as
                                    // uid, 3 opens a live page; any other type makes the row do
                                    // nothing when tapped.
                                    final int type = taskObject.getInt("type");
                                    final String id = taskObject.getString("id");
                                    String title = taskObject.getString("title");
                                    String cover = taskObject.getString("cover");
                                    String is_deposit = taskObject.optString("is_deposit");
                                    // Unlike the media entries, a task without parameter throws
                                    // here and stops parsing the remaining tasks.
                                    JSONObject parameterObject = taskObject.getJSONObject("parameter");
                                    int typePa = parameterObject.getInt("type");
                                    String other = parameterObject.getString("other");
                                    // Inflated without a parent, so the item root's layout_
                                    // attributes are not applied and the LinearLayout supplies
                                    // default parameters on addView.
                                    View view_item = LayoutInflater.from(EventAssociationListActivity.this).inflate(R.layout.item_event_association, null);
                                    RoundImageView id_riv_cover_ea = view_item.findViewById(R.id.id_riv_cover_ea);
                                    AssociationTagTextView id_tv_title_ea = view_item.findViewById(R.id.id_tv_title_ea);
                                    TextView id_tv_other_ea = view_item.findViewById(R.id.id_tv_other_ea);
                                    TextView tv_retreat_deposit = view_item.findViewById(R.id.id_tv_retreat_deposit);
                                    // The refund-deposit label shows for any non-empty is_deposit
                                    // other than "0": "1" shows it, while "0" or a missing key
                                    // (optString gives "") hides it.
                                    if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                                        tv_retreat_deposit.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_retreat_deposit.setVisibility(View.GONE);
                                    }
                                    //封面
                                    Glide.with(EventAssociationListActivity.this).load(cover)
                                            .apply(new RequestOptions().placeholder(R.mipmap.placeholder)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                            .into(id_riv_cover_ea);
                                    id_tv_title_ea.setText(title);
                                    // typePa 1 gives a date check-in label in periods and 2 a
                                    // level check-in label in levels, e.g. type 2 with other "7"
                                    // gives 闯关打卡 ·7关; any other type leaves the label as inflated.
                                    switch (typePa) {
                                        case 1:
                                            id_tv_other_ea.setText("日期打卡 ·" + other + "期");
                                            break;
                                        case 2:
                                            id_tv_other_ea.setText("闯关打卡 ·" + other + "关");
                                            break;
                                    }
                                    // The lambda captures this row's final type and id, so each
                                    // row keeps its own target after the loop moves on.
                                    view_item.setOnClickListener(v -> {
                                        switch (type) {
                                            case 1:
                                                AppUtils.initTaskInfo(EventAssociationListActivity.this, id);
                                                break;
                                            case 2:
                                                Intent intent = new Intent(EventAssociationListActivity.this, PersonalHomeActivity.class);
                                                intent.putExtra("uid", id);
                                                startActivity(intent);
                                                break;
                                            case 3:
                                                AppUtils.initGoodLive(EventAssociationListActivity.this, id, 2, 1);
                                                break;
                                        }
                                    });
                                    id_ll_event_association_ea.addView(view_item);
                                }
                            } else {
                                id_ll_event_association_ea.setVisibility(View.GONE);
                            }
                            // Visibility doubles as the record of which sections were filled, so
                            // the blank page appears only when neither videos nor tasks were
                            // found.
                            if (id_ll_video_info_ea.getVisibility() == View.GONE && id_ll_event_association_ea.getVisibility() == View.GONE) {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } else {
                            id_ll_video_info_ea.setVisibility(View.GONE);
                            id_ll_event_association_ea.setVisibility(View.GONE);
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setLeftPadding((int) getResources().getDimension(R.dimen.widget_size_5));
        commonNavigator.setRightPadding((int) getResources().getDimension(R.dimen.widget_size_30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check covers calls before any response has filled the category list.
                return null == mEventMediaCategoryList ? 0 : mEventMediaCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mEventMediaCategoryList.get(index).getCategory_name());
                simplePagerTitleView.setTextSize(15);
                //设置粗体
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A2E"));
                // A tab click clears every playing flag in the category, marks its first video,
                // resets mPosition to 0 and rebuilds the player, count label and adapter; a
                // category with an empty list only moves the indicator.
                simplePagerTitleView.setOnClickListener(v -> {
                    LogUtils.e("DEBUG_TAG", "点击---" + index);
                    // Without a ViewPager the helper has to be told about the selection, or the
                    // indicator line would not move.
                    mFragmentContainerHelper.handlePageSelected(index);
                    List<EventMediaResourceCategory.EventMediaResource> list = mEventMediaCategoryList.get(index).getList();
                    if (list.size() > 0) {
                        mEventMediaResourceList = list;
                        for (int n = 0; n < mEventMediaResourceList.size(); n++) {
                            mEventMediaResourceList.get(n).setPlaying(0);
                        }
                        mEventMediaResourceList.get(0).setPlaying(1);
                        mPosition = 0;
                        mEventMediaResourceList.get(mPosition).setPlaying(1);
                        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
                        String cover = mEventMediaResourceList.get(mPosition).getCover();
                        String url = mEventMediaResourceList.get(mPosition).getParameter_other();
                        // Same player path as the initial load, so on Wi-Fi the first video of the
                        // new category autostarts from its last progress.
                        initPlaySet(cover, url);
                        id_iv_activity_play.setVisibility(View.VISIBLE);
                        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");
                        // notifyDataSetChanged on an adapter not yet attached has no visible
                        // effect; setAdapter then binds it, and initRelatedVideoEvent must follow
                        // so taps reach this new instance.
                        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, EventAssociationListActivity.this);
                        eventMoreVideoAdapter.notifyDataSetChanged();
                        id_rv_related_video_ea.setAdapter(eventMoreVideoAdapter);
                        initRelatedVideoEvent();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 25 dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.8f));
                indicator.setColors(Color.parseColor("#FF7A2E"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Created after setNavigator so it drives the navigator just installed; tab clicks rely on
        // it being set.
        mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        //默认第一个
        mPosition = 0;
        // initDeliveryArea calls this only after adding at least one category, so index 0 exists;
        // the first category's list may still be empty.
        mEventMediaResourceList = mEventMediaCategoryList.get(0).getList();
        // An empty first category selects no video.
        if (mEventMediaResourceList.size() > 0) {
            mEventMediaResourceList.get(mPosition).setPlaying(1);
            mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
            initPlaySet(mEventMediaResourceList.get(mPosition).getCover(), mEventMediaResourceList.get(mPosition).getParameter_other());
        }
        // Shows the size of the current list, e.g. 3 videos give (共3集).
        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");
        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, this);
        eventMoreVideoAdapter.notifyDataSetChanged();
        id_rv_related_video_ea.setAdapter(eventMoreVideoAdapter);
        initRelatedVideoEvent();
    }

    /**
     * 设置封面和播放的url
     */
    private void initPlaySet(String cover, String url) {
        // The poster is set on every switch so the new cover shows before playback begins.
        Glide.with(this).
                load(cover).into(mVideoView.posterImageView);
        //wifi---自动播放
        if (NetStatusUtil.isWifi(this)) {
            // On Wi-Fi, type 1 goes on to fetch the last progress and autostart from it; off Wi-Fi
            // the video is only prepared and waits for a tap on the play overlay.
            initPlayType(url, 1);
        } else {//非wifi
            initPlayType(url, 0);
        }
    }

    /**
     * 播放视频
     */
    private void initPlayType(String mUrl, int type) {
        mVideoView.back();
        mVideoView.setUp(mUrl, "", 0, JZMediaExo.class);
        // Autostart also needs a network and a stored token, because initPlayVideoTime returns
        // early without either and nothing then starts playback.
        if (type == 1) {
            //获取用户上次观看时长
            initPlayVideoTime(mProductId, 0);
        }
    }

    /**
     * 点击弹出下一个视频
     */
    private void initRelatedVideoEvent() {
        eventMoreVideoAdapter.setOnItemClickListener((v, position) -> {
            // Tapping the video already in the player does nothing; otherwise the old video is
            // paused, mPosition set to the tapped index and refreshData loads it.
            if (!mProductId.equals(mEventMediaResourceList.get(position).getProduct_id())) {
                mProductId = mEventMediaResourceList.get(position).getProduct_id();
                ColumnVideoStd.goOnPlayOnPause();
                //切换课程
                ToastUtil.showCustomToast(this, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
                mPosition = position;
                refreshData(position);
            }
        });
    }

    /**
     * 刷新数据并独立滑动一个View
     */
    private void refreshData(int position) {
        // Exactly one entry carries the playing flag after this loop, which is what the adapter
        // shows as current.
        for (int n = 0; n < mEventMediaResourceList.size(); n++) {
            mEventMediaResourceList.get(n).setPlaying(0);
        }
        mEventMediaResourceList.get(position).setPlaying(1);
        eventMoreVideoAdapter.notifyDataSetChanged();
        // mPosition is used here, so this relies on the caller having set it equal to position, as
        // both callers do.
        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
        initPlaySet(mEventMediaResourceList.get(mPosition).getCover(), mEventMediaResourceList.get(mPosition).getParameter_other());
        // Scrolling and speed run 500 ms after the new video was set up. Only mSpeed above 1 is
        // reapplied, so 1.5 carries over to the next video while 1 is left to the player's
        // default.
        new Handler().postDelayed(() -> {
            LogUtils.e("DEBUG_TAG", "smoothToPosition-----" + mPosition);
            //自动切换---smooth
            smoothToPosition(mPosition);
            //是否开启倍速播放
            if (mSpeed > 1F) {
                mVideoView.setSpeeding(mSpeed);
            }
        }, 500);
    }

    /**
     * 平滑滚动到指定位置
     */
    public void smoothToPosition(int position) {
        // The null check lets this public method be called when the list view is not bound.
        if (null != id_rv_related_video_ea) {
            id_rv_related_video_ea.smoothScrollToPosition(position);
        }
    }

    /**
     * 获取用户视频上次观看时长
     * video_id: 视频ID
     */
    private void initPlayVideoTime(String video_id, int type) {
        // Offline or logged-out users skip the request, so no seek or autostart happens.
        if (!NetStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> mMapTW = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(mMapTW)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addHeader(AppUtils.getHeader(this))
                    .addLog(false)
                    .build();
            novate.get("/api/api/teacher/activity/video/play/time?video_id=" + video_id, mMapTW, new MyBaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("DEBUG_TAG", "--  获取用户观看时长---onError" + e);
                }

                @Override
                public void onNext(ResponseBody mResponseBody) {
                    try {
                        String json = new String(mResponseBody.bytes());
                        LogUtils.e("DEBUG_TAG", "--  获取用户观看时长---onNext" + json);
                        final JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // optInt gives 0 when video_progress is missing, so playback then
                            // starts from the beginning.
                            int video_progress = data.optInt("video_progress");
                            if (mVideoView != null) {
                                // Type 0 stores the progress and then starts playback, which
                                // seeks to it, as used by the Wi-Fi autostart; type 1 only seeks,
                                // for a player that is already running in PiP. The server sends
                                // seconds and the player seeks in milliseconds: 95 becomes 95000.
                                if (type == 0) {
                                    mVideoView.setSeekProgress(video_progress * 1000L);
                                    mVideoView.startPreloading();
                                    mVideoView.startVideoAfterPreloading();
                                } else {
                                    mVideoView.setSeekToing(video_progress * 1000L);
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * EventBus---播放下一个视频
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventPostSpeed(NextVideoEvent event) {
        LogUtils.e("DEBUG_TAG", "getMessage---" + event.getMessage());
        //更新视频观看时长
        initUpdateTime(mProductId, String.valueOf(0));
        // The index wraps to the first video: with 3 videos and mPosition 2, nextPosition becomes
        // 3 and then 0.
        int nextPosition = mPosition + 1;
        if (nextPosition >= mEventMediaResourceList.size()) {
            nextPosition = 0;
        }
        //选择下个课程
        if (!mProductId.equals(mEventMediaResourceList.get(nextPosition).getProduct_id())) {
            mProductId = mEventMediaResourceList.get(nextPosition).getProduct_id();
            ColumnVideoStd.goOnPlayOnPause();
            // The toast is skipped when wrapping back to the first video; the switch itself still
            // happens.
            if (nextPosition != 0) {
                //切换课程
                ToastUtil.showCustomToast(this, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
            }
            mPosition = nextPosition;
            refreshData(nextPosition);
        }
    }

    //订阅消息传递--mMode---1---播放---2---停止---type
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoStartOrStopEvent(VideoStartOrStopEvent event) {
        //只有在画中画下才会有回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            //修改按钮状态
            if (event.getType() == 1) {
                // Playback started in picture-in-picture, so the centre button becomes Pause and
                // the saved progress is fetched in mode 1, which only seeks.
                updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
                initPlayVideoTime(mProductId, 1);
            } else {
                //上报用户观看时长
                int play_time = (int) mVideoView.getCurrentPositionWhenPlaying() / 1000;
                initUpdateTime(mProductId, String.valueOf(play_time));
                updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
            }
        }
    }

    /**
     * 上报用户观看时长
     * video_id: 视频ID
     * duration: 观看进度(单位秒)
     */
    private void initUpdateTime(String video_id, String duration) {
        if (!NetStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        LogUtils.e("DEBUG_TAG", "video_id---" + video_id);
        LogUtils.e("DEBUG_TAG", "duration---" + duration);
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            Map<String, Object> mMapTW = new HashMap<>();
            // video_progress is sent as a string of seconds, built by the callers with
            // String.valueOf.
            mMapTW.put("video_id", video_id);
            mMapTW.put("video_progress", duration);
            Novate novate = new Novate.Builder(this)
                    .addParameters(mMapTW)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addHeader(AppUtils.getHeader(this))
                    .addLog(false)
                    .build();
            novate.post("/api/api/teacher/activity/video/play/update/time", mMapTW, new BaseSubscriber<ResponseBody>(ReflectionUtils.getActivity()) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("DEBUG_TAG", "--  上报用户观看时长---onError" + e);
                }

                @Override
                public void onNext(ResponseBody mResponseBody) {
                    try {
                        String json = new String(mResponseBody.bytes());
                        LogUtils.e("DEBUG_TAG", "--  上报用户观看时长---onNext" + json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 用户离开页面时进入画中画
     */
    @Override
    protected void onUserLeaveHint() {
        // Android calls onUserLeaveHint when the user sends the screen to the background, e.g.
        // with the home key, and that is when this screen tries to shrink into picture-in-picture.
        LogUtils.e("DEBUG_TAG", getLocalClassName() + "onUserLeaveHint----");
        super.onUserLeaveHint();
        minimize();
    }

    /**
     * 进入画中画
     */
    public void minimize() {
        LogUtils.e("DEBUG_TAG", "minimize---");
        //一定要先判断当前手机是否支持画中画功能。并不是所有的手机都支持此功能。
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (mVideoView == null) {
            return;
        }

        // The aspect ratio below is built from these sizes, so a player not yet laid out returns
        // early.
        if (mVideoView.getWidth() == 0 || mVideoView.getHeight() == 0) {
            return;
        }

        //仅在播放状态下可最小化
        if (mVideoView.state != ColumnVideoStd.STATE_PLAYING) {
            ToastUtil.showCustomToast(this, "暂停时不可最小化", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //配置按钮
            updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
            // The window matches the player's shape, e.g. a 1080 by 608 player gives the ratio
            // 1080/608.
            Rational aspectRatio = new Rational(mVideoView.getWidth(), mVideoView.getHeight());
            //配置画中画宽高比
            mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio);
            //进入画中画
            enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        }
    }

    /**
     * 修改按钮----播放、暂停、在听
     */
    private void updatePictureInPictureActions(int iconResId, String title, int controlType, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Three actions in fixed order: rewind, the play or pause button given by the
            // arguments, and forward; only the centre one changes between calls.
            List<RemoteAction> actions = new ArrayList<>();
            //back---off
            PendingIntent intentRewind = PendingIntent.getBroadcast(this,
                    REQUEST_BACKOFF,
                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                            CONTROL_TYPE_BACKOFF),
                    0);
            actions.add(new RemoteAction(Icon.createWithResource(this,
                    R.mipmap.ic_back_off_icon),
                    title,
                    title,
                    intentRewind));

            //播放或者暂停
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                    requestCode, new Intent(ACTION_MEDIA_CONTROL).
                            putExtra(EXTRA_CONTROL_TYPE, controlType),
                    0);
            actions.add(new RemoteAction(Icon.createWithResource(this, iconResId), title, title, pendingIntent));

            //forward---快进
            PendingIntent intentFastForward = PendingIntent.getBroadcast(this,
                    REQUEST_FORWARD,
                    new Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE,
                            CONTROL_TYPE_FORWARD),
                    0);
            actions.add(new RemoteAction(Icon.createWithResource(this,
                    R.mipmap.ic_forward_icon),
                    title,
                    title,
                    intentFastForward));
            //设置actions
            mPictureInPictureParamsBuilder.setActions(actions);
            // Setting the params updates the buttons of an open picture-in-picture window as well
            // as those used the next time it is entered.
            setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
        }
    }

    /**
     * 画中画模式切换：进入时注册按钮广播，退出时恢复界面
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            //进入画中画
            id_view_activity_line.setVisibility(View.GONE);
            id_fl_activity_title.setVisibility(View.GONE);
            // The global flag marks that picture-in-picture is showing; onStop reads it to tell
            // that the window was closed and the screen should exit.
            XlzApplication.setIsShowPip(true);
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                        return;
                    }
                    // With no media interface nothing is loaded, so every button is ignored.
                    if (mVideoView.mediaInterface == null) {
                        return;
                    }
                    int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                    LogUtils.e("DEBUG_TAG", "controlType----" + controlType);
                    switch (controlType) {
                        case CONTROL_TYPE_PLAY:
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                updatePictureInPictureActions(R.drawable.ic_pause_24dp, mPause, CONTROL_TYPE_PAUSE, REQUEST_PAUSE);
                            }
                            //播放
                            if (mVideoView.getCurrentPositionWhenPlaying() == mVideoView.getDuration()) {
                                mVideoView.startPreloading();
                                mVideoView.startVideoAfterPreloading();
                            } else {
                                ColumnVideoStd.goOnPlayOnResume();
                            }
                            break;
                        case CONTROL_TYPE_PAUSE:
                            ColumnVideoStd.goOnPlayOnPause();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                updatePictureInPictureActions(R.drawable.ic_play_arrow_24dp, mPlay, CONTROL_TYPE_PLAY, REQUEST_PLAY);
                            }
                            break;
                        case CONTROL_TYPE_BACKOFF:
                            // Rewind is 15 seconds, clamped at the start: a position of 10000 ms
                            // gives -5000, which becomes 0.
                            long seekToBackward = mVideoView.getCurrentPositionWhenPlaying() - 15_000L;
                            if (seekToBackward < 0L) {
                                seekToBackward = 0;
                            }
                            mVideoView.setSeekToing(seekToBackward);
                            break;
                        case CONTROL_TYPE_FORWARD:
                            // Forward is 15 seconds and jumps back to the start when that passes
                            // the end: with duration 60000 and position 50000, 65000 is over the
                            // end and becomes 0.
                            long seekToForward = mVideoView.getCurrentPositionWhenPlaying() + 15_000L;
                            if (seekToForward > mVideoView.getDuration()) {
                                seekToForward = 0;
                            }
                            mVideoView.setSeekToing(seekToForward);
                            break;
                    }
                }
            };
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));
        } else {
            //画中画放大回全屏（页面仍可见）时清除标记；关闭画中画时由 onStop 退出页面
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                XlzApplication.setIsShowPip(false);
            }
            // The null check keeps a second exit from unregistering a receiver that is already
            // gone.
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            id_view_activity_line.setVisibility(View.VISIBLE);
            id_fl_activity_title.setVisibility(View.VISIBLE);
            if (mVideoView != null) {
                // Restores the controls and overlay that onPause hid when the window shrank.
                mVideoView.isShowControls(true);
                id_fl_activity_play_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ReflectionUtils.getActivity() != null) {
            // While resumed, fullscreen is locked to landscape; onPause switches it to follow the
            // sensor.
            ColumnVideoStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            ColumnVideoStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            ColumnVideoStd.goOnPlayOnResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("DEBUG_TAG", "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //当前APP的播放器运行时，进入画中画后 onpause也会被调用执行。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            mVideoView.isShowControls(false);
            id_fl_activity_play_bg.setVisibility(View.GONE);
        }
        if (ReflectionUtils.getActivity() != null) {
            ColumnVideoStd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            ColumnVideoStd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // onPause also calls the resume method, so playback keeps going when the screen is
            // paused, as happens on entering picture-in-picture.
            ColumnVideoStd.goOnPlayOnResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e("DEBUG_TAG", "onStop");
        //画中画被关闭时，恢复状态并退出页面
        if (XlzApplication.getIsShowPip()) {
            // The flag is cleared before leaving so the exit runs only once.
            XlzApplication.setIsShowPip(false);
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players, stops event delivery and stops the foreground service that
        // initListener started, in that order.
        ColumnVideoStd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        //关闭前台服务
        try {
            // stopService is wrapped so a failure while stopping the service cannot break
            // onDestroy.
            stopService(new Intent(this, ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // When the player's static backPress returns true it has handled the key, and the screen
        // stays open.
        if (ColumnVideoStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
