/*
 * Hosts the app's main screen: a four-tab bar whose selection swaps fragments inside one frame, a
 * header with share, settings and search actions, and a WebView. initView sets up the tabs and the
 * WebView, then initHttpsData rebuilds the fragments and starts the network requests. The
 * organization-info response is saved to SharedPreferences and chains into initData and then
 * initMd5Sign, which builds a signed link and loads it into the WebView. EventBus subscribers let
 * other screens switch tabs or refresh the message and profile fragments, and a LiveEventBus
 * "home" observer opens the share dialog. onDestroy undoes the registrations that initView and
 * initPush make.
 */
package com.telriro;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.base.BaseActivity;
import com.telriro.fragment.MechanismClassifyFragment;
import com.telriro.fragment.MechanismHomePageFragment;
import com.telriro.fragment.MechanismMessageFragment;
import com.telriro.fragment.MyPersonInfoFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.ExampleUtil;
import com.telriro.util.FinishActivityManager;
import com.telriro.util.LogUtils;
import com.telriro.util.MD5;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.VerificationUtils;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.util.event.HomeBannerEvent;
import com.telriro.util.event.LoginPersonInfoEvent;
import com.telriro.util.event.MessageSelectEvent;
import com.telriro.util.event.PersonInfoEvent;
import com.telriro.util.event.PersonSelectEvent;
import com.telriro.util.event.RefreshMessageEvent;
import com.telriro.util.event.SubscribeSelectEvent;
import com.telriro.util.view.HomeBannerDialog;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.StatusBarUtils;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.find.GlobalSearchActivity;
import com.telriro.view.find.XLZVideoDetailActivity;
import com.telriro.view.find.bean.AdministrationHome;
import com.telriro.view.personal.LiveLookBackActivity;
import com.telriro.view.personal.MySettingActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：主界面
 */
public class MainActivity extends BaseActivity implements BadgeDismissListener, OnTabSelectListener {
    /**
     * Set to true in onResume and to false in onPause, so it is true only between those two calls;
     * being static, it holds one value for every instance.
     */
    public static boolean isForeground = false;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long mExitTime = 0L;
    /**
     * Each of the four tab fragments is replaced by a new object on every initContent call;
     * onTabSelect treats a null home fragment as not yet loaded.
     */
    private MechanismHomePageFragment mechanismHomePageFragment;
    private MechanismClassifyFragment mechanismClassifyFragment;
    private MechanismMessageFragment mechanismMessageFragment;
    private MyPersonInfoFragment myPersonInfoFragment;

    /**
     * Fragment currently shown in the frame; switchContent hides it before showing or adding the
     * next one, then points it at that one.
     */
    private Fragment mFragment;
    /**
     * Written only for tabs 0 and 1, so it always holds 0 or 1; tabs 2 and 3 reselect it when
     * login is refused, and setShareContent picks its share link from it.
     */
    private int mIndex;
    /**
     * Assigned in initView; intentDesignatedProducts passes it to AppUtils.initGoodLive.
     */
    public static MainActivity instance = null;
    /**
     * Action the local MessageReceiver filters on; KEY_MESSAGE and KEY_EXTRAS name the string
     * extras read from such a broadcast.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.bumptech.glide.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Tab positions 0 to 3 are fixed by the arrays passed in initView and are the indexes
     * onTabSelect, showSubscribes and the event handlers use.
     */
    @BindView(R.id.id_main_tab_bar)
    JPTabBar mMainTabb;
    /**
     * Created and registered in registerMessageReceiver, unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Header title, rewritten by onTabSelect for each tab.
     */
    @BindView(R.id.id_tv_nickname_ah)
    TextView id_tv_nickname_ah;

    @BindView(R.id.id_iv_setting_ah)
    ImageView id_iv_setting_ah;

    @BindView(R.id.id_iv_share_ah)
    ImageView id_iv_share_ah;

    //机构信息
    private AdministrationHome administrationHome;
    /**
     * Organization name from the info response, set in initData and used in the share title and
     * share text.
     */
    private String nickName;
    /**
     * Share link built by setShareContent for the current tab.
     */
    private String homepage;
    /**
     * Share text passed to ShareDialog; built by setShareContent together with homepage.
     */
    private String sinaUrl;

    @BindView(R.id.id_rl_global_search)
    RelativeLayout id_rl_global_search;

    /**
     * Configured in initView and loaded with the signed link from initMd5Sign.
     */
    @BindView(R.id.id_wb_view_main)
    WebView id_wb_view_main;

    @BindView(R.id.id_iv_loading)
    ImageView idIvLoading;

    /**
     * Also bound to initShare, so tapping the blank page starts the same share flow as the share
     * icon.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Tapping it reruns initHttpsData, which rebuilds every tab fragment.
     */
    @BindView(R.id.id_btn_reload)
    TextView id_btn_reload;

    /**
     * Last banner dialog shown; kept so initHomeBannerState can skip new banners while it is still
     * on screen.
     */
    private HomeBannerDialog homeBannerDialog;

    /**
     * Uses a plain explicit intent, so a caller with a non-activity context would need its own
     * task flags.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the tab bar, header views, WebView and the index_frame_layout
        // container.
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        //初始化状态栏
        StatusBarUtils.setColor(this, getResources().getColor(R.color.background_new));
        // Set before EventBus registration and the requests, so handlers and
        // intentDesignatedProducts can already reach this instance.
        instance = this;
        //EventBus注册
        EventBus.getDefault().register(this);
        // Titles, normal icons and selected icons are matched by position: index 0 home, 1
        // classification, 2 news, 3 personal.
        mMainTabb.setTitles(R.string.home_page, R.string.classification, R.string.news, R.string.my_person_info)
                .setNormalIcons(R.mipmap.find_icon, R.mipmap.classification_icon, R.mipmap.news_icon, R.mipmap.person_icon)
                .setSelectedIcons(R.mipmap.find_check_icon, R.mipmap.classification_check_icon, R.mipmap.news_check_icon, R.mipmap.person_check_icon)
                .generate();
        // Receives onDismiss for badges; the listener below receives onTabSelect and
        // onInterruptSelect.
        mMainTabb.setDismissListener(this);
        mMainTabb.setTabListener(this);
        //请求数据
        initHttpsData();
        //进入指定商品详情
        intentDesignatedProducts();
        //WebView设置
        WebSettings webSettings = id_wb_view_main.getSettings();
        // JavaScript, DOM storage and app cache are enabled for the page that initMd5Sign loads.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Registers the local receiver, which onDestroy later unregisters.
        initPush();

        // Bound to this activity's lifecycle; each event on the home channel rebuilds the share
        // content from mIndex and opens a new ShareDialog with the web object, sinaUrl and the
        // stored logo.
        LiveEventBus.get("home").observe(this, t -> {
            setShareContent();
            ShareDialog shareDialog = new ShareDialog(MainActivity.this, MainActivity.this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this));
            shareDialog.builder().show();
        });
    }

    //退出登录
    private void initExitLogin() {
        // Logout is forced only for a stored user id with an empty device number; a missing user
        // id or a present device number leaves the session alone.
        String mDeviceNumber = SharedPreferencesUtil.getDeviceNumber(this);
        //已登录但没有设备号时退出登录
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(this)) && TextUtils.isEmpty(mDeviceNumber)) {
            cancelLogin();
        }
    }

    /**
     * Sends no request when no token is stored. On success it clears the UserInfo and appointTopic
     * preference files, posts LoginPersonInfoEvent (handled here by selecting tab 0) and asks
     * FinishActivityManager to finish back to home; on error it only toasts the message.
     */
    private void cancelLogin() {
        Map<String, Object> parameters = new HashMap<>();
        //配置请求体
        String token = SharedPreferencesUtil.getToken(MainActivity.this, true);
        if (TextUtils.isEmpty(token)) return;
        Novate novate = new Novate.Builder(MainActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // The body is empty; the header from AppUtils.getHeader is what goes to the server.
        novate.post("/v1/ucentor/users/logout", parameters, new BaseSubscriber<ResponseBody>(MainActivity.this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  退出登录---onError" + e);
                ToastUtil.showCustomToast(MainActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is only logged; any successful response, whatever it contains,
                    // clears the session.
                    String replyDataInfo = new String(responseBody.bytes());
                    LogUtils.e("--  退出登录---onNext" + replyDataInfo);
                    SharedPreferencesUtil.clearSharedPreferencesInfo(MainActivity.this, "UserInfo");
                    SharedPreferencesUtil.clearSharedPreferencesInfo(MainActivity.this, "appointTopic");
                    EventBus.getDefault().post(new LoginPersonInfoEvent("设置刷新我的", 1));
                    FinishActivityManager.getManager().finishBackHomeActivity();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //进入指定商品详情
    private void intentDesignatedProducts() {
        // Acts only on ACTION_VIEW intents with data, reading the type and products_id query
        // parameters.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri == null) return;
            String type = uri.getQueryParameter("type");
            String products_id = uri.getQueryParameter("products_id");
            // When isLogin returns true the one-key login flow starts and the link is dropped.
            if (VerificationUtils.isLogin(this)) {
                AppUtils.initOneKeyLogin(this, "");
                return;
            }
            if (TextUtils.isEmpty(type)) return;
            // Guards against opening a live page from an activity that is already destroyed.
            if (isDestroyed()) return;
            // Only type "live" is acted on; for products_id 5 this calls initGoodLive with "5", 2
            // and 1, and every other type does nothing.
            if ("live".equals(type)) {
                AppUtils.initGoodLive(MainActivity.instance, products_id, 2, 1);
            }
        }
    }

    //调取第三方分享
    @OnClick({R.id.id_iv_share_ah, R.id.id_utils_blank_page})
    public void initShare() {
        //登录授权获取会员网站信息
        AppUtils.getAuthMember(this, "home");
    }

    //全局搜索
    @OnClick(R.id.id_rl_global_search)
    public void initGlobalSearch() {
        //启动全局搜索界面
        startActivity(new Intent(this, GlobalSearchActivity.class));
    }

    //Android 6.0以后的手机要求动态获取权限
    public void initPermission() {
        // Requests the whole list at once with request code 123; the result reaches
        // onRequestPermissionsResult, which only defers to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }


    /**
     * Each call, including the reload button, recreates all four tab fragments and puts a fresh
     * home fragment in place of the earlier ones.
     */
    private void initHttpsData() {
        //退出登录
        initExitLogin();
        //显示fragment内容
        initContent();
        //请求机构详情
        initMechanismsDetailGet();
        //请求已访问首页
        AppUtils.initRequestLog(MainActivity.this, "访问了首页");
        //初始化消息未读数量
        AppUtils.initUnreadCount(MainActivity.this);
    }

    /**
     * Opens the settings screen without any login check.
     */
    @OnClick(R.id.id_iv_setting_ah)
    public void initSetting() {
        startActivity(new Intent(MainActivity.this, MySettingActivity.class));
    }

    /**
     * 请求数据
     */
    @OnClick({R.id.id_btn_reload})
    public void onViewClicked() {
        //初始化主界面
        initHttpsData();
    }

    /**
     * Toasts and returns while the home fragment is null. Otherwise the status bar is set white
     * first and tab 0 then overrides it with the background colour. Tabs 2 and 3 need a non-empty
     * token: with none, the bar returns to mIndex and login starts, so after viewing tab 1 a
     * logged-out tap on tab 3 reselects tab 1.
     */
    @Override
    public void onTabSelect(int index) {
        if (mechanismHomePageFragment == null) {
            ToastUtil.showCustomToast(MainActivity.this, "加载中请稍后", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        // runOnUiThread runs the block at once when already on the UI thread, otherwise posts it.
        runOnUiThread(() -> {
                    // The four ifs are independent; each sets the header title, the visibility of
                    // the share icon and search bar, and the fragment to show.
                    if (index == 0) {
                        mIndex = index;
                        id_tv_nickname_ah.setText("发现");
                        switchContent(mechanismHomePageFragment);
                        id_iv_share_ah.setVisibility(View.VISIBLE);
                        id_rl_global_search.setVisibility(View.VISIBLE);
                        StatusBarUtils.setColor(this, getResources().getColor(R.color.background_new));
                    }
                    if (index == 1) {
                        mIndex = index;
                        id_tv_nickname_ah.setText("分类");
                        switchContent(mechanismClassifyFragment);
                        id_iv_share_ah.setVisibility(View.VISIBLE);
                        id_rl_global_search.setVisibility(View.GONE);
                    }
                    if (index == 2) {
                        id_tv_nickname_ah.setText("消息");
                        id_iv_share_ah.setVisibility(View.GONE);
                        id_rl_global_search.setVisibility(View.GONE);
                        //判断用户是否登录
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
                            switchContent(mechanismMessageFragment);
                        } else {
                            //回退上一个tab页
                            mMainTabb.setSelectTab(mIndex);
                            //一键登录
                            AppUtils.initOneKeyLogin(this, "");
                        }
                    }

                    if (index == 3) {
                        id_tv_nickname_ah.setText("我的");
                        id_iv_share_ah.setVisibility(View.GONE);
                        id_rl_global_search.setVisibility(View.GONE);
                        //判断用户是否登录

                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
                            switchContent(myPersonInfoFragment);
                        } else {
                            //回退上一个tab页
                            mMainTabb.setSelectTab(mIndex);
                            //一键登录
                            AppUtils.initOneKeyLogin(this, "");
                        }
                        // Runs for tab 3 whether or not the user is logged in.
                        AppUtils.initUnreadCount(MainActivity.this);
                    }
                }
        );
    }


    /*底部导航栏内容*/
    private void initContent() {
        //分类
        mechanismClassifyFragment = new MechanismClassifyFragment();
        //消息
        mechanismMessageFragment = new MechanismMessageFragment();
        //我的
        myPersonInfoFragment = new MyPersonInfoFragment();
        //首页默认显示内容
        mechanismHomePageFragment = new MechanismHomePageFragment();
        // Replaces all four fragments; only the home fragment is added, and the others are added
        // lazily by switchContent.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A reload removes the tabs of the earlier load first.
        for (Fragment old : fm.getFragments()) {
            // Removes every fragment still in the frame from an earlier load, so a reload does not
            // stack old tabs under the new home fragment.
            if (old.getId() == R.id.index_frame_layout) transaction.remove(old);
        }
        transaction.add(R.id.index_frame_layout, mechanismHomePageFragment);
        // Set before the transaction runs, so a switchContent call right afterwards hides the
        // pending home fragment.
        mFragment = mechanismHomePageFragment;
        // commitAllowingStateLoss lets this commit run even after the activity state was saved,
        // where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when the target is already shown. The first visit adds the target to the frame
     * and later visits only show it, so each fragment keeps its state across tab switches until
     * initContent replaces it.
     */
    public void switchContent(Fragment to) {
        if (mFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding a fragment that is already added throws, so later visits use show instead.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mFragment).add(R.id.index_frame_layout, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mFragment = to;
        }
    }

    // 显示分类页
    public void showSubscribes() {
        // Goes through the tab bar, so the same onTabSelect path runs as for a tap.
        mMainTabb.setSelectTab(1);
    }


    /**
     * Badge dismissal needs no action here.
     */
    @Override
    public void onDismiss(int index) {

    }

    /**
     * Returning false lets every tab selection through; blocking is handled inside onTabSelect.
     */
    @Override
    public boolean onInterruptSelect(int index) {
        return false;
    }


    //机构详情
    private void initMechanismsDetailGet() {
        //没有网络
        if (!NetStatusUtil.isNetworkAvailable(this)) {
            // Without network none of the three requests is sent, so initData and initMd5Sign are
            // not reached from here.
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }

        // The same empty map serves as the parameters of all three requests.
        Map<String, Object> parameters = new HashMap<>();
        // The info request uses SERVER_PATH_I; the two later requests share a second client on
        // SERVER_PATH, and none waits for another.
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/mechanism/info", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  机构详情---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String replyDataInfo = new String(responseBody.bytes());
                    LogUtils.e("--  机构详情---onNext" + replyDataInfo);
                    // getJSONObject and getString throw JSONException when a key is missing; that
                    // is caught below, so initData does not run.
                    JSONObject jsonObject = new JSONObject(replyDataInfo);
                    administrationHome = new AdministrationHome();
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    administrationHome.setShop_name(dataJSONObject.getString("name"));
                    administrationHome.setLogo(dataJSONObject.getString("logo"));
                    administrationHome.setIntroduction(dataJSONObject.getString("slogan"));
                    //域名设置
                    if (TextUtils.isEmpty(dataJSONObject.getString("domain"))) {
                        SharedPreferencesUtil.setMechanismDomainName(MainActivity.this, "http://m.mall.example/");
                    } else {
                        SharedPreferencesUtil.setMechanismDomainName(MainActivity.this, dataJSONObject.getString("domain") + "/");
                    }
                    //加载数据
                    initData();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Points at SERVER_PATH rather than SERVER_PATH_I and is reused for both following GETs.
        Novate agencyNovate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        //是否有pos机
        agencyNovate.get("/v1/mechanisms/pos/" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  是否有pos机---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String replyDataInfo = new String(responseBody.bytes());
                    LogUtils.e("--  是否有pos机---onNext" + replyDataInfo);
                    JSONObject jsonObject = new JSONObject(replyDataInfo);
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    // has_pos is stored as the string it arrives as; a missing key leaves the old
                    // value.
                    SharedPreferencesUtil.setHasPos(MainActivity.this, dataJSONObject.getString("has_pos"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //获取合伙人的版本
        agencyNovate.get("/v2/agent-configs/version/" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取合伙人的版本---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String replyDataInfo = new String(responseBody.bytes());
                    LogUtils.e("--  获取合伙人的版本---onNext" + replyDataInfo);
                    JSONObject jsonObject = new JSONObject(replyDataInfo);
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    // Stored as received; on error or bad JSON the previous value stays.
                    SharedPreferencesUtil.setAgentEquityStyle(MainActivity.this, dataJSONObject.getString("agent_equity_style"));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 数据加载
     */
    private void initData() {
        // administrationHome is never null here, since initData is called only right after the
        // info response fills it.
        nickName = administrationHome.getShop_name();
        String icon = administrationHome.getLogo();
        //机构简介
        SharedPreferencesUtil.setMechanismsIntroduction(this, administrationHome.getIntroduction());
        //对外显示名称
        SharedPreferencesUtil.setMechanismsName(this, nickName);
        //对内部显示名称
        SharedPreferencesUtil.setShopMechanismsName(this, nickName);
        //机构LOGO
        SharedPreferencesUtil.setMechanismsLogo(this, icon);
        //机构请求认证加密
        initMd5Sign();
    }

    /**
     * Built by setShareContent and read by the share dialog in the home observer.
     */
    private UMWeb web;

    private void setShareContent() {
        String title = null;
        if (mIndex == 0) {
            homepage = AppUtils.getShareHomePage(this, "group/detail/", "?share_uid=");
            sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + nickName + SharedPreferencesUtil.getMechanismsIntroduction(this) + homepage;
            title = nickName;

        }

        if (mIndex == 1) {
            homepage = AppUtils.getShareHomePage(this, "classify/index?group_id=", "&share_uid=");
            sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + nickName + homepage;
            title = SharedPreferencesUtil.getMechanismsName(this);
        }

        web = new UMWeb(homepage);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
    }

    /**
     * Passes activity results to UMShareAPI so share flows started here get their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //初始化推送
    private void initPush() {
        // Only logs the key, or a placeholder when it is null, before the receiver is registered.
        String registration = ExampleUtil.getAppKey(getApplicationContext());
        LogUtils.e("APP_LOG", "AppKey: " + (registration == null ? "AppKey异常" : registration));
        //注册消息接收
        registerMessageReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        // Set before super.onResume, so it is already true while the fragments resume.
        isForeground = true;
        super.onResume();
        // Every return to this screen clears the stored live id, news id and live-into status.
        SharedPreferencesUtil.setLiveId(this, "");
        SharedPreferencesUtil.setNewsId(this, "");
        SharedPreferencesUtil.setLiveIntoStatus(this, "");
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Releases what this activity set up: video players, the share API, the shared message list,
     * pending Rx requests, EventBus, picture-in-picture screens, the receiver and the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();//全部注销
        UMShareAPI.get(this).release();
        // AppUtils.mMessagesData is static, so clearing it affects every screen that reads it.
        AppUtils.mMessagesData.clear();
        RxApiManager.get().cancelAll();
        //EventBus注销
        EventBus.getDefault().unregister(this);
        // Each call receives the static instance field of that screen, whatever its current value.
        AppUtils.closePipActivity(LiveLookBackActivity.instance);
        AppUtils.closePipActivity(XLZVideoDetailActivity.instance);
        AppUtils.closePipActivity(LiveActivity.instance);
        AppUtils.closePipActivity(EventAssociationListActivity.instance);
        // Pairs with registerMessageReceiver from initPush.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        //销毁WebView
        if (id_wb_view_main != null) {
            id_wb_view_main.removeAllViews();
            // Child views are removed before destroy so the WebView can be torn down.
            id_wb_view_main.destroy();
        }
    }

    //接收自定义消息
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * Builds "message : m\n", adds "extras : e\n" only when ExampleUtil.isEmpty reports the
         * extras non-empty, then only logs it; exceptions are caught and dropped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE).append(" : ").append(messge).append("\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS).append(" : ").append(extras).append("\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 注册消息接收
     */
    public void registerMessageReceiver() {
        // Registered with the local broadcast manager, so only broadcasts sent through it in this
        // app reach the receiver.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Only logs the message.
     */
    private void setCostomMsg(String msg) {
        LogUtils.e("APP_LOG", "推送  CostomMsg-----" + msg);
    }

    //退出
    @Override
    public void onBackPressed() {
        // Back never leaves directly; initExitSystem decides.
        initExitSystem();
    }

    private void initExitSystem() {
        // A press 2000 ms or less after the last toasted press exits; presses at 10000 and 11500
        // exit on the second, while a press at 13000 after the one at 10000 toasts again and
        // stores 13000.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.showCustomToast(this, "再按一次退出程序", getResources().getColor(R.color.toast_color_correct));
            mExitTime = System.currentTimeMillis();
        } else {
            //退出这个app的方法
            super.onBackPressed();
        }
    }

    /**
     * Lets other code read or drive the tab bar.
     */
    public JPTabBar getTabb() {
        return mMainTabb;
    }

    //用户登出之后，进行跳转首页，刷新我的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginPersonInfoState(LoginPersonInfoEvent event) {
        LogUtils.e("APP_LOG", "LoginPersonInfoEvent----" + event.getMessage());
        // After a logout this shows the home tab.
        mMainTabb.setSelectTab(0);
    }

    //跳转分类页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeSelectState(SubscribeSelectEvent event) {
        LogUtils.e("APP_LOG", "SubscribeSelectEvent----" + event.getMessage());
        // Same effect as showSubscribes.
        mMainTabb.setSelectTab(1);
    }

    //刷新未读数量和消息列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSelectState(MessageSelectEvent event) {
        LogUtils.e("APP_LOG", "messageSelectEvent----" + event.getMessage());
        // Refreshes the unread count and then reloads the message list on the current message
        // fragment object.
        AppUtils.initUnreadCount(this);
        mechanismMessageFragment.initMessagesNews();
    }

    //刷新我的页面未读消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageState(RefreshMessageEvent event) {
        LogUtils.e("APP_LOG", "SubscribeSelectEvent----" + event.getMessage());
        // Acts on the profile fragment object created by the latest initContent.
        myPersonInfoFragment.initUnreadData();
    }

    //跳转我的页面并显示会员弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonSelectState(PersonSelectEvent event) {
        LogUtils.e("APP_LOG", "SubscribeSelectEvent----" + event.getMessage());
        // Selects the tab first; the VIP popup is then requested on the profile fragment.
        mMainTabb.setSelectTab(3);
        myPersonInfoFragment.initVipExpandPop();
    }


    //HomeBanner弹出框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initHomeBannerState(HomeBannerEvent event) {
        // All event fields go unchanged to HomeBannerDialog.
        String wechat_qrcode = event.getWechat_qrcode();
        int type = event.getType();
        int project_id = event.getProject_id();
        String wechat_img = event.getWechat_img();
        String other_img = event.getOther_img();
        // Nothing is shown while the activity is finishing or an earlier banner dialog is still
        // showing.
        if (!isFinishing()) {
            if (null != homeBannerDialog) {
                if (homeBannerDialog.isShowing()) {
                    return;
                }
            }
            homeBannerDialog = new HomeBannerDialog(MainActivity.this, this, wechat_qrcode, type, project_id, wechat_img, other_img);
            homeBannerDialog.builder();
            homeBannerDialog.show();
        }
    }

    //账号在登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initWeChatEmpowerState(PersonInfoEvent event) {
        // Rebuilds the signed link for the logged-in account and then requests permissions.
        LogUtils.e("APP_LOG", "同步登陆----" + event.getMessage());
        //请求认证加密
        initMd5Sign();
        //初始化权限
        initPermission();
    }

    /**
     * Keys go into a TreeMap, so they are passed to key_sort sorted: group_id, herf_type,
     * member_id, return_url, timestamp. checkString and MD5 of that give sign. The same member_id,
     * return_url and timestamp values are then placed in the link, so the signed values are the
     * ones sent.
     */
    private void initMd5Sign() {
        //token
        String token = SharedPreferencesUtil.getToken(this, true);
        // Without a token the WebView keeps whatever it showed before.
        if (TextUtils.isEmpty(token)) return;
        Date now = new Date(System.currentTimeMillis());
        // User id and return_url are Base64 encoded with the DEFAULT flag before both signing and
        // being put in the link.
        String member_id = Base64.encodeToString(SharedPreferencesUtil.getUserId(MainActivity.this).getBytes(), Base64.DEFAULT);
        String timestamp = "" + AppUtils.getSecondTimestamp(now);
        String return_url = Base64.encodeToString((SharedPreferencesUtil.getMechanismDomainName(MainActivity.this) + "group/detail/" + SharedPreferencesUtil.getMechanismId(MainActivity.this)).getBytes(), Base64.DEFAULT);
        Map<String, String> map = new TreeMap<>();
        map.put("group_id", SharedPreferencesUtil.getMechanismId(this));
        map.put("member_id", member_id);
        map.put("herf_type", "android");
        map.put("timestamp", timestamp);
        map.put("return_url", return_url);
        String key_sort = AppUtils.key_sort(map);
        String tempStr = AppUtils.checkString(key_sort);
        String sign = MD5.stringToMD5(tempStr);
        //拼接链接
        String bannerUrl = SharedPreferencesUtil.getMechanismDomainName(this) + "group/detail/" + SharedPreferencesUtil.getMechanismId(this)
                + "?group_id=" + SharedPreferencesUtil.getMechanismId(this)
                + "&member_id=" + member_id
                + "&return_url=" + return_url
                + "&herf_type=" + "android"
                + "&timestamp=" + timestamp
                + "&sign=" + sign;
        LogUtils.e("APP_LOG_M", "key_sort---" + tempStr);
        LogUtils.e("APP_LOG_M", "bannerUrl---" + bannerUrl);
        LogUtils.e("APP_LOG_M", "sign---" + sign);

        // A new client is set on each call, so links tapped in the page keep loading inside this
        // WebView.
        id_wb_view_main.setWebViewClient(new HelloWebViewClient());
        if (!TextUtils.isEmpty(bannerUrl)) {
            id_wb_view_main.loadUrl(bannerUrl);
        }

    }

    /**
     * shouldOverrideUrlLoading loads every URL in the same view and returns true, so navigation
     * never leaves the app; the other overrides only defer to super.
     */
    private static class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
