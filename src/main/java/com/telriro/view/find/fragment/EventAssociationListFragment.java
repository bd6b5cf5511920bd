/*
 * Shows an activity's delivery area: it fetches the area by activity id, then builds a category
 * tab strip, a video player and a horizontal episode list from the media resources, plus one
 * clickable row per task. initView registers with EventBus and loads data only if mActivity_id was
 * assigned before the view was created. Tab clicks, episode clicks and NextVideoEvent all change
 * the loaded item through refreshData, initPlaySet and initPlayType. Pause, start and
 * picture-in-picture events report or restore watch progress through two further endpoints.
 * mEventMediaResourceList, mPosition and mProductId hold the list, index and id of the loaded
 * item, and every one of these paths reads and updates them.
 */
package com.telriro.view.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.NextVideoEvent;
import com.telriro.util.event.VideoRecordEvent;
import com.telriro.util.event.VideoStartOrStopEvent;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.util.video.jzvd.JzvdStd;
import com.telriro.util.video.system.JZMediaExo;
import com.telriro.util.view.AssociationTagTextView;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.PersonalHomeActivity;
import com.telriro.view.find.adapter.EventMoreVideoAdapter;
import com.telriro.view.find.bean.EventMediaResourceCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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

import rx.Subscription;

/**
 * 活动详情中的活动交付区
 */
public class EventAssociationListFragment extends BaseFragment {
    /**
     * Tab strip with one title per video category. Its adapter reads mEventMediaCategoryList, so
     * tab index equals category index.
     */
    @BindView(R.id.id_mi_magic_indicator_ea)
    MagicIndicator magicIndicator;
    /**
     * Single shared player. Every selected episode is loaded into it through initPlayType,
     * replacing the previous source.
     */
    @BindView(R.id.id_js_video_ea)
    public ColumnVideoStd mVideoView;
    /**
     * Play overlay on top of the poster. initPlaySet makes it visible for each newly loaded
     * episode, and a tap, or a start in picture-in-picture mode, hides it again.
     */
    @BindView(R.id.id_iv_activity_play_ea)
    public ImageView id_iv_activity_play_ea;

    /**
     * Container that receives one inflated row per task. It is cleared before each fill.
     */
    @BindView(R.id.id_ll_event_association_ea)
    LinearLayout id_ll_event_association_ea;

    /**
     * Blank page, shown when the response has no data or when both the video and the task sections
     * end up hidden, and also on HTTP 500.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Panel shown for a 403 response, whether it comes as the HTTP status or as the body code.
     */
    @BindView(R.id.id_ll_no_display_ea)
    LinearLayout id_ll_no_display_ea;

    /**
     * Video section, visible only when media_resource has at least one category.
     */
    @BindView(R.id.id_ll_video_info_ea)
    LinearLayout id_ll_video_info_ea;

    @BindView(R.id.id_rv_related_video_ea)
    RecyclerView id_rv_related_video_ea;
    /**
     * Episode count label, rebuilt as "(共N集)" from the size of the selected category's list.
     */
    @BindView(R.id.id_tv_all_video_num_ea)
    TextView id_tv_all_video_num_ea;
    /**
     * Categories in server order, filled only by a successful parse. initMagicIndicator and the
     * tab titles index into it by position.
     */
    private List<EventMediaResourceCategory> mEventMediaCategoryList;
    /**
     * Created right after the navigator is attached to magicIndicator. Tab clicks call
     * handlePageSelected on it to move the indicator line.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Read once in initIntent during initView, so it must be set before the view is built for the
     * delivery area to load.
     */
    public String mActivity_id;
    /**
     * The selected category's own list object. The adapter is built on the same instance, so
     * setPlaying flags changed here appear after notifyDataSetChanged.
     */
    private List<EventMediaResourceCategory.EventMediaResource> mEventMediaResourceList;
    private Context mContext;
    /**
     * Index of the loaded episode within mEventMediaResourceList. Callers set it before
     * refreshData, which reads it instead of its argument, and initPlayType skips fetching saved
     * progress when it is 0.
     */
    public int mPosition = 0;
    private EventMoreVideoAdapter eventMoreVideoAdapter;
    /**
     * Id of the loaded episode. It is used to ignore a re-selection of the same item and is sent
     * as video_id in both progress requests.
     */
    private String mProductId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_association;
    }

    @Override
    protected void initView(View view) {
        // The context is captured here and reused by the adapter, Glide, network checks and every
        // request this fragment builds.
        mContext = getActivity();
        // Subscribes the three @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_related_video_ea.setLayoutManager(mLayoutManager);
        // The horizontal list keeps a fixed size, so adapter changes do not re-measure it.
        id_rv_related_video_ea.setHasFixedSize(true);//使RecyclerView保持固定的大小
        id_rv_related_video_ea.setFocusable(false);

        // The player's picture-in-picture, share, audio-only and anthology controls are hidden for
        // this screen.
        mVideoView.id_iv_video_picture_in_picture.setVisibility(View.GONE);
        mVideoView.id_iv_video_share.setVisibility(View.GONE);
        mVideoView.id_iv_in_audio_play.setVisibility(View.GONE);
        mVideoView.id_tv_video_anthology.setVisibility(View.GONE);
        initIntent();
    }

    /**
     * Starts the delivery-area request only for a non-empty activity id; otherwise the layout
     * keeps its initial visibility.
     */
    private void initIntent() {
        if (!TextUtils.isEmpty(mActivity_id)) {
            initDeliveryArea(mActivity_id);
        }
    }

    /**
     * Tapping the overlay preloads, then starts, the source set by the last setUp call and removes
     * the overlay. The null check covers a view that is no longer bound.
     */
    @OnClick(R.id.id_iv_activity_play_ea)
    public void initActivityPlay() {
        if (mVideoView != null) {
            mVideoView.startPreloading();
            mVideoView.startVideoAfterPreloading();
            id_iv_activity_play_ea.setVisibility(View.GONE);
        }
    }

    /**
     * GETs the delivery area for the activity, then sets the visibility of the four panels from
     * the HTTP error code or the body code and builds the video and task sections from data.
     */
    private void initDeliveryArea(String activity_id) {
        Map<String, Object> map = new HashMap<>();
        Map header = AppUtils.getHeader(mContext);
        // The v2 accept value is added to the shared app header map before the client is built.
        header.put("accept", "application/vnd.iapi.v2+json");

        Novate novate = new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(header)
                .addCache(false)
                .addLog(false)
                .build();
        String url = "/api/api/teacher/activity/student/delivery_area?activity_id=" + activity_id;
        novate.get(url, map, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Only HTTP 403 and 500 change the panels; any other failure code leaves them as
                // they were.
                LogUtils.e("--  活动交付区---onError" + e.getCode());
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
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  活动交付区---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // The body carries its own code, separate from the HTTP status. Code 403 here
                    // gives the same panel state as an HTTP 403, and codes other than 403 and 200
                    // change nothing.
                    if (code == 403) {
                        id_ll_no_display_ea.setVisibility(View.VISIBLE);
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_ll_video_info_ea.setVisibility(View.GONE);
                        id_ll_event_association_ea.setVisibility(View.GONE);
                    }
                    if (code == 200) {

                        // The no-permission panel is hidden first, and each section below then
                        // sets its own visibility.
                        id_ll_no_display_ea.setVisibility(View.GONE);

                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            //交付区下的视频资源
                            JSONArray media_resource = data.optJSONArray("media_resource");
                            // A missing or empty media_resource array hides the video section and
                            // skips the tab strip.
                            if (media_resource != null && media_resource.length() > 0) {
                                id_ll_video_info_ea.setVisibility(View.VISIBLE);
                                mEventMediaCategoryList = new ArrayList<>();
                                for (int i = 0; i < media_resource.length(); i++) {
                                    JSONObject mediaCategory = media_resource.getJSONObject(i);
                                    EventMediaResourceCategory eventMediaResourceCategory = new EventMediaResourceCategory();
                                    // getString throws when category_name is missing. The
                                    // JSONException ends the whole parse, leaving the views
                                    // already changed as they are.
                                    eventMediaResourceCategory.setCategory_name(mediaCategory.getString("category_name"));

                                    JSONArray mediaResource = mediaCategory.optJSONArray("list");
                                    // A category without a list gets no setList call, so getList
                                    // returns whatever the bean holds by default.
                                    if (mediaResource != null && mediaResource.length() > 0) {
                                        List<EventMediaResourceCategory.EventMediaResource> list = new ArrayList<>();
                                        for (int j = 0; j < mediaResource.length(); j++) {
                                            JSONObject mediaResourceObject = mediaResource.getJSONObject(j);
                                            EventMediaResourceCategory.EventMediaResource eventMediaResource = new EventMediaResourceCategory.EventMediaResource();
                                            eventMediaResource.setProduct_id(mediaResourceObject.getString("product_id"));
                                            eventMediaResource.setTitle(mediaResourceObject.getString("title"));
                                            eventMediaResource.setCover(mediaResourceObject.getString("cover"));
                                            // parameter is optional. Its "other" value is what
                                            // initPlaySet later passes to the player as the video
                                            // URL.
                                            JSONObject parameter = mediaResourceObject.optJSONObject("parameter");
                                            if (parameter != null) {
                                                eventMediaResource.setParameter_type(parameter.getString("type"));
                                                eventMediaResource.setParameter_other(parameter.getString("other"));
                                            }
                                            list.add(eventMediaResource);
                                        }
                                        eventMediaResourceCategory.setList(list);
                                    }
                                    mEventMediaCategoryList.add(eventMediaResourceCategory);
                                }

                                // Called only after every category has been parsed, because it
                                // reads index 0 of the finished list.
                                initMagicIndicator();
                            } else {
                                id_ll_video_info_ea.setVisibility(View.GONE);
                            }

                            //交付区下的活动任务
                            JSONArray task = data.optJSONArray("task");
                            if (task != null && task.length() > 0) {
                                id_ll_event_association_ea.setVisibility(View.VISIBLE);
                                // Old rows are removed first, so a repeat load does not duplicate
                                // tasks.
                                id_ll_event_association_ea.removeAllViews();
                                for (int i = 0; i < task.length(); i++) {
                                    JSONObject taskJson = task.getJSONObject(i);
                                    //任务类型 1 社群 2 个人 3 商品
                                    int type = taskJson.getInt("type");
                                    String id = taskJson.getString("id");
                                    String title = taskJson.getString("title");
                                    String cover = taskJson.getString("cover");
                                    // optString returns an empty string when is_deposit is absent,
                                    // which hides the deposit label. Any value other than "0"
                                    // shows it.
                                    String is_deposit = taskJson.optString("is_deposit");
                                    //参数类型 1：日期打卡 2：闯关打卡
                                    JSONObject parameter = taskJson.getJSONObject("parameter");
                                    int parameter_type = parameter.getInt("type");
                                    String parameter_other = parameter.getString("other");
                                    // The row is inflated without a parent and then appended to
                                    // the container at the end of the iteration.
                                    View event_association_view = LayoutInflater.from(mContext).inflate(R.layout.item_event_association, null);
                                    RoundImageView id_riv_cover_ea = event_association_view.findViewById(R.id.id_riv_cover_ea);
                                    AssociationTagTextView id_tv_title_ea = event_association_view.findViewById(R.id.id_tv_title_ea);
                                    TextView id_tv_other_ea = event_association_view.findViewById(R.id.id_tv_other_ea);
                                    TextView id_tv_retreat_deposit = event_association_view.findViewById(R.id.id_tv_retreat_deposit);
                                    if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                                        id_tv_retreat_deposit.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_retreat_deposit.setVisibility(View.GONE);
                                    }
                                    // The cover is loaded with no disk cache, showing the
                                    // placeholder until the image arrives.
                                    Glide.with(EventAssociationListFragment.this).load(cover).apply(new RequestOptions()
                                            .placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_cover_ea);
                                    id_tv_title_ea.setText(title);
                                    // For example, type 1 with other "21" gives "日期打卡 ·21期", and
                                    // type 2 with "5" gives "闯关打卡 ·5关". Other types leave the
                                    // label at its layout default.
                                    switch (parameter_type) {
                                        case 1:
                                            id_tv_other_ea.setText("日期打卡 ·" + parameter_other + "期");
                                            break;
                                        case 2:
                                            id_tv_other_ea.setText("闯关打卡 ·" + parameter_other + "关");
                                            break;
                                        default:
                                            break;
                                    }

                                    // The lambda captures this row's type and id. Type 2 opens the
                                    // personal home page with the id as the uid extra, type 3
                                    // opens the goods screen with fixed arguments 2 and 1, and
                                    // other types do nothing.
                                    event_association_view.setOnClickListener(v -> {
                                        switch (type) {
                                            case 1://社群
                                                AppUtils.initTaskInfo(mContext, id);
                                                break;
                                            case 2://个人
                                                Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                                intent.putExtra("uid", id);
                                                startActivity(intent);
                                                break;
                                            case 3://商品
                                                AppUtils.initGoodLive(getActivity(), id, 2, 1);
                                                break;
                                            default:
                                                break;
                                        }
                                    });
                                    id_ll_event_association_ea.addView(event_association_view);
                                }

                            } else {
                                id_ll_event_association_ea.setVisibility(View.GONE);
                            }

                            // The blank page is shown only when both sections were hidden by the
                            // checks above.
                            if (id_ll_video_info_ea.getVisibility() == View.GONE && id_ll_event_association_ea.getVisibility() == View.GONE) {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A 200 response without a data object hides both sections and shows
                            // the blank page.
                            id_ll_video_info_ea.setVisibility(View.GONE);
                            id_ll_event_association_ea.setVisibility(View.GONE);
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors are only printed. Panels already toggled keep their
                    // state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the category tab strip from mEventMediaCategoryList and then loads the first
     * category's first episode into the player, as if that tab had been chosen.
     */
    private void initMagicIndicator() {
        int padding_size_5 = (int) getResources().getDimension(R.dimen.widget_size_5);
        int padding_size_30 = (int) getResources().getDimension(R.dimen.widget_size_30);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Selected titles are scrolled to 65% of the strip width. The padding values come from
        // dimension resources.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setLeftPadding(padding_size_5);
        commonNavigator.setRightPadding(padding_size_30);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs.
                return mEventMediaCategoryList == null ? 0 : mEventMediaCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mEventMediaCategoryList.get(index).getCategory_name());
                simplePagerTitleView.setTextSize(15f);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A2E"));
                // handlePageSelected moves the indicator line. The other steps run only when the
                // tapped category has videos.
                simplePagerTitleView.setOnClickListener(v -> {
                    LogUtils.e("LIJIE", "点击---" + index);
                    mFragmentContainerHelper.handlePageSelected(index);
                    List<EventMediaResourceCategory.EventMediaResource> list = mEventMediaCategoryList.get(index).getList();
                    // 没有视频的分类不设置列表，仍显示的列表和正在播放的视频保持不变
                    if (list != null && list.size() > 0) {
                        mEventMediaResourceList = list;
                        for (int i = 0; i < mEventMediaResourceList.size(); i++) {
                            // Every playing flag in the new list is cleared before the first item
                            // is marked, so at most one episode shows as playing.
                            mEventMediaResourceList.get(i).setPlaying(0);
                        }
                        mEventMediaResourceList.get(0).setPlaying(1);
                        // Selection restarts at index 0. Through initPlayType, this means no
                        // saved-progress request is made for the first episode.
                        mPosition = 0;
                        mEventMediaResourceList.get(mPosition).setPlaying(1);
                        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
                        String playPicture = mEventMediaResourceList.get(mPosition).getCover();
                        String playVideo = mEventMediaResourceList.get(mPosition).getParameter_other();
                        initPlaySet(playPicture, playVideo);
                        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");

                        // A new adapter is needed because the list instance changed.
                        // initRelatedVideoEvent must follow, since the click listener belongs to
                        // the adapter object.
                        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, mContext);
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
        // The helper wraps the indicator only after setNavigator, so it drives the navigator just
        // attached.
        mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);

        // The first category is selected without a click. mPosition must be a valid index into
        // its list. Without videos nothing is set up until a tab with videos is tapped.
        mEventMediaResourceList = mEventMediaCategoryList.get(0).getList();
        if (mEventMediaResourceList.isEmpty()) {
            return;
        }
        // mPosition is used as-is here. On the first load it is still its initial 0.
        mEventMediaResourceList.get(mPosition).setPlaying(1);
        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
        String playPicture = mEventMediaResourceList.get(mPosition).getCover();
        String playVideo = mEventMediaResourceList.get(mPosition).getParameter_other();
        initPlaySet(playPicture, playVideo);
        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");
        // The adapter shares mEventMediaResourceList, and the click listener is attached right
        // after it is bound.
        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, mContext);
        eventMoreVideoAdapter.notifyDataSetChanged();
        id_rv_related_video_ea.setAdapter(eventMoreVideoAdapter);
        initRelatedVideoEvent();
    }

    // 相关视频的点击事件
    private void initRelatedVideoEvent() {
        // Tapping the episode already loaded, matched by product id, does nothing. Otherwise
        // playback is paused, a switching toast is shown, and mPosition is updated before
        // refreshData because refreshData reads mPosition.
        eventMoreVideoAdapter.setOnItemClickListener((view, position) -> {
            if (mProductId.equals(mEventMediaResourceList.get(position).getProduct_id())) {
                return;
            }
            mProductId = mEventMediaResourceList.get(position).getProduct_id();
            JzvdStd.goOnPlayOnPause();
            ToastUtil.showCustomToast(mContext, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
            mPosition = position;
            refreshData(position);

        });
    }


    /**
     * Moves the playing flag to position, refreshes the adapter and reloads the player from
     * mPosition. Callers set mPosition equal to position first.
     */
    private void refreshData(int position) {
        for (int i = 0; i < mEventMediaResourceList.size(); i++) {
            mEventMediaResourceList.get(i).setPlaying(0);
        }
        mEventMediaResourceList.get(position).setPlaying(1);
        eventMoreVideoAdapter.notifyDataSetChanged();
        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
        String playPicture = mEventMediaResourceList.get(mPosition).getCover();
        String playVideo = mEventMediaResourceList.get(mPosition).getParameter_other();
        initPlaySet(playPicture, playVideo);
        // The scroll is posted 500 ms later on this thread's Looper and reads mPosition at that
        // moment, so a newer selection made in between is the one it scrolls to.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            LogUtils.e("LIJIE", "smoothToPosition-----" + mPosition);
            smoothToPosition(mPosition);
        }, 500);
    }

    /**
     * The null check guards the delayed call, which can run after the view is no longer bound.
     */
    public void smoothToPosition(int position) {
        if (id_rv_related_video_ea != null) {
            id_rv_related_video_ea.smoothScrollToPosition(position);
        }
    }

    /**
     * Shows the overlay and the episode cover as the poster, then passes 1 on Wi-Fi and 0
     * otherwise as initPlayType's is_play.
     */
    private void initPlaySet(String playPicture, String playVideo) {
        id_iv_activity_play_ea.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(playPicture).into(mVideoView.posterImageView);
        if (NetStatusUtil.isWifi(mContext)) {
            initPlayType(playVideo, 1);
        } else {
            initPlayType(playVideo, 0);
        }
    }

    private void initPlayType(String playVideo, int is_play) {
        // back() runs before setUp, so the new source replaces whatever the player held.
        mVideoView.back();
        // The URL is set up with the Exo media engine. This only prepares the source; nothing
        // starts here.
        mVideoView.setUp(playVideo, "", 0, JZMediaExo.class);
        // With is_play 0 (not on Wi-Fi), the episode waits for a tap on the overlay. With 1, index
        // 0 also waits. For any other index, initPlayVideoTime(…, 0) fetches saved progress and
        // then seeks and starts, for example resuming index 2 at 90 s.
        if (is_play == 0) {
            return;
        } else if (is_play == 1) {
            if (mPosition == 0) {
                return;
            }
            initPlayVideoTime(mProductId, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventPostSpeed(NextVideoEvent event) {
        LogUtils.e("LIJIE", "getMessage---" + event.getMessage());
        initUpdateTime(mProductId, String.valueOf(0));
        int position = mPosition + 1;
        // For example, with 4 episodes and mPosition 3, the next index 4 is out of range, so
        // playback stops advancing after the report.
        if (position >= mEventMediaResourceList.size()) {
            return;
        }
        // A next item with the same product id as the current one is not switched to.
        if (mProductId.equals(mEventMediaResourceList.get(position).getProduct_id())) {
            return;
        }
        mProductId = mEventMediaResourceList.get(position).getProduct_id();
        JzvdStd.goOnPlayOnPause();
        ToastUtil.showCustomToast(mContext, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
        mPosition = position;
        refreshData(position);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoRecord(VideoRecordEvent event) {
        if (TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        switch (event.getMessage()) {
            case "pause":
                // The millisecond position is cast to int and then divided as integers, so 125400
                // ms is reported as 125 seconds.
                int duration_video = (int) mVideoView.getCurrentPositionWhenPlaying() / 1000;
                initUpdateTime(mProductId, String.valueOf(duration_video));
                break;
            case "start":
                initPlayVideoTime(mProductId, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Posts video_id and video_progress, in seconds as a string. It is skipped without network or
     * without a stored token, and the response is only logged.
     */
    private void initUpdateTime(String video_id, String duration) {
        if (!NetStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        LogUtils.e("LIJIE", "video_id---" + video_id);
        LogUtils.e("LIJIE", "duration---" + duration);
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            return;
        }
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("video_id", video_id);
        mHashMap.put("video_progress", duration);
        Novate novate = new Novate.Builder(mContext).addParameters(mHashMap).
                baseUrl(RequestPath.SERVER_PATH_I).
                addCache(false).
                addHeader(AppUtils.getHeader(mContext)).addLog(false).build();
        novate.post("/api/api/teacher/activity/video/play/update/time", mHashMap, new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "--  上报用户观看时长---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "--  上报用户观看时长---onNext" + string);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //获取用户视频停止的时间点
    private void initPlayVideoTime(String video_id, int is_play) {
        // The network and token checks mirror initUpdateTime, so no request is made for a user
        // without a token.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            return;
        }
        Map<String, Object> mHashMap = new HashMap<>();
        Novate novate = new Novate.Builder(mContext).addParameters(mHashMap).
                baseUrl(RequestPath.SERVER_PATH_I).
                addCache(false).
                addHeader(AppUtils.getHeader(mContext)).addLog(false).build();
        // GETs the saved stop point for video_id. is_play selects between a stored seek plus
        // auto-start (0) and an immediate seek of the current playback (any other value).
        String url = "/api/api/teacher/activity/video/play/time?video_id=" + video_id;
        Subscription subscription = novate.get(url, mHashMap, new MyBaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "--  获取用户观看时长---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "--  获取用户观看时长---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // The response is parsed before the detach check, but no view is touched once
                    // the fragment is detached.
                    if (isDetached()) {
                        return;
                    }
                    switch (code) {
                        case 200:
                            JSONObject data = jsonObject.getJSONObject("data");
                            // optInt gives 0 when video_progress is absent, which seeks to the
                            // beginning.
                            int video_progress = data.optInt("video_progress");
                            if (mVideoView != null) {
                                // Saved progress is in seconds. The cast to long before
                                // multiplying keeps the millisecond value from overflowing int,
                                // e.g. 90 becomes 90000. is_play 0 stores it for the start that
                                // follows; otherwise the running player seeks now.
                                if (is_play == 0) {
                                    mVideoView.setSeekProgress((long) video_progress * 1000);
                                    mVideoView.startPreloading();
                                    mVideoView.startVideoAfterPreloading();
                                } else {
                                    mVideoView.setSeekToing((long) video_progress * 1000);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        // The subscription is registered in RxApiManager under the tag "events".
        RxApiManager.get().add("events", subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in initView and releases all Jzvd players,
        // including mVideoView.
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoStartOrStopEvent(VideoStartOrStopEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Objects.requireNonNull(getActivity()).isInPictureInPictureMode()) {
                if (event.getType() == 1) {
                    activityPlaySetVisibility(View.GONE);
                    initPlayVideoTime(mProductId, 1);
                } else {
                    int duration_video = (int) mVideoView.getCurrentPositionWhenPlaying() / 1000;
                    initUpdateTime(mProductId, String.valueOf(duration_video));
                }
            }
        }
    }

    /**
     * Changes the play overlay's visibility from outside the fragment. It does nothing once the
     * fragment is detached or the view is unbound.
     */
    public void activityPlaySetVisibility(int visibility) {
        if (isDetached()) {
            return;
        }
        if (id_iv_activity_play_ea != null) {
            id_iv_activity_play_ea.setVisibility(visibility);
        }
    }
}
