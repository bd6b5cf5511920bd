/*
 * Shows the benefit page for one agent tier, using the fragment arguments "id", "is_user_defined",
 * "zero_income_show" and "agent_name". initView sets up listeners and WebViews and then calls
 * initData, which starts separate GET requests for notes, gift coupons and payment batches, plus
 * the study list, exclusive coupons and quota list when is_user_defined is "0". The quota response
 * then requests share-profit categories, builds one child AgentShareProfitFragment per category
 * and numbers the section titles. A request that finds nothing hides its section and removes its
 * title view from textViews, so the sections that remain are numbered in order. Callbacks and
 * click handlers share fields such as is_current_agent, expire_status and the page counters, and a
 * MechanismAgentEvent from EventBus reruns most of the requests.
 */
package com.telriro.view.find.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.VerificationUtils;
import com.telriro.util.event.MechanismAgentEvent;
import com.telriro.util.view.AgentDiscountDetailedDialog;
import com.telriro.util.view.DetailCollectCouponDialog;
import com.telriro.util.view.ProgressDialog;
import com.telriro.util.view.shadowlib.MyShadowLayout;
import com.telriro.view.find.AgentPromotionMaterialActivity;
import com.telriro.view.find.adapter.AgentExclusiveCouponAdapter;
import com.telriro.view.find.adapter.AgentGiveQuotaProfitAdapter;
import com.telriro.view.find.adapter.AgentStudyInterestsAdapter;
import com.telriro.view.find.adapter.ProfitClassifyAdapter;
import com.telriro.view.find.adapter.SecondClassifyAdapter;
import com.telriro.view.find.bean.AgentGiveData;
import com.telriro.view.find.bean.OwnCoupon;
import com.telriro.view.find.bean.ProfitClassify;
import com.telriro.view.personal.MyBatchListActivity;
import com.telriro.view.personal.PartialDetailedActivity;
import com.telriro.view.personal.bean.BatchUnderway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AgentPartnerItemFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_ll_first_classify)
    LinearLayout id_ll_first_classify;
    @BindView(R.id.id_ll_second_classify)
    LinearLayout id_ll_second_classify;
    /**
     * Each classify1/classify2 pair gets the same adapter instance in initEquityCategories and
     * setSecondClassify, so both lists of a pair draw from one data set and one selection state.
     */
    @BindView(R.id.id_rv_share_profit_classify1)
    RecyclerView id_rv_share_profit_classify1;
    @BindView(R.id.id_rv_share_profit_classify2)
    RecyclerView id_rv_share_profit_classify2;
    @BindView(R.id.id_rv_second_classify1)
    RecyclerView id_rv_second_classify1;
    @BindView(R.id.id_rv_second_classify2)
    RecyclerView id_rv_second_classify2;
    /**
     * Poster card; clicking it opens AgentPromotionMaterialActivity with this tier's id.
     */
    @BindView(R.id.id_msl_agent_poster)
    MyShadowLayout id_msl_agent_poster;
    @BindView(R.id.id_tv_click_more_study)
    TextView id_tv_click_more_study;
    @BindView(R.id.id_tv_click_more_profit)
    TextView id_tv_click_more_profit;
    /**
     * Container for the child AgentShareProfitFragment pages. initContent replaces its content and
     * switchContent hides and shows pages inside it. The scroll listener also tests whether it is
     * on screen.
     */
    @BindView(R.id.share_profit_agent_frame)
    FrameLayout share_profit_agent_frame;
    @BindView(R.id.id_nsv_agent)
    NestedScrollView id_nsv_agent;
    /**
     * Back-to-top button. The scroll listener shows it past 600 px of scroll, and only on the
     * non-custom layout.
     */
    @BindView(R.id.id_iv_agent_partner_top)
    ImageView id_iv_agent_partner_top;
    /**
     * Row shown instead of the join button when the batch data has code 200; initBatchUnderway
     * fills its three text views.
     */
    @BindView(R.id.id_rl_partial_payment)
    RelativeLayout id_rl_partial_payment;
    @BindView(R.id.id_tv_partial_detail)
    TextView id_tv_partial_detail;
    @BindView(R.id.id_tv_partial_number)
    TextView id_tv_partial_number;
    @BindView(R.id.id_tv_partial_time)
    TextView id_tv_partial_time;
    @BindView(R.id.id_rv_agent_coupon)
    RecyclerView id_rv_agent_coupon;
    @BindView(R.id.id_rv_agent_study_interests)
    RecyclerView id_rv_agent_study_interests;
    @BindView(R.id.id_rv_agent_give_quota_profit)
    RecyclerView id_rv_agent_give_quota_profit;
    @BindView(R.id.id_iv_gift_agent_coupon)
    ImageView id_iv_gift_agent_coupon;
    /**
     * Join button. Its text and background come from the notes response, and its click either
     * starts one-key login or opens the discount dialog.
     */
    @BindView(R.id.id_tv_agent_promptly_join)
    TextView id_tv_agent_promptly_join;
    @BindView(R.id.id_ll_other_explain_line)
    LinearLayout id_ll_other_explain_line;
    /**
     * Notes WebView inside the scrolling page, filled from content_other.remarks when
     * is_user_defined is "0".
     */
    @BindView(R.id.id_wv_other_explain)
    WebView id_wv_other_explain;
    /**
     * Full-page WebView for custom tiers. It is shown, and the scroll view hidden, whenever
     * is_user_defined is not "0".
     */
    @BindView(R.id.id_wv_agent_context_style)
    WebView id_wv_agent_context_style;
    /**
     * Section containers for benefits one to four. Each request hides its own container when it
     * returns nothing.
     */
    @BindView(R.id.id_ll_right_interest_four)
    LinearLayout id_ll_right_interest_four;
    @BindView(R.id.id_ll_right_interest_three)
    LinearLayout id_ll_right_interest_three;
    @BindView(R.id.id_ll_right_interest_two)
    LinearLayout id_ll_right_interest_two;
    @BindView(R.id.id_ll_right_interest_one)
    LinearLayout id_ll_right_interest_one;
    /**
     * Title views for benefits one to five. They are added to textViews in this order, and
     * setInterestsTitle relabels whichever remain.
     */
    @BindView(R.id.id_tv_right_interest_five)
    TextView id_tv_right_interest_five;
    @BindView(R.id.id_tv_right_interest_four)
    TextView id_tv_right_interest_four;
    @BindView(R.id.id_tv_right_interest_three)
    TextView id_tv_right_interest_three;
    @BindView(R.id.id_tv_right_interest_two)
    TextView id_tv_right_interest_two;
    @BindView(R.id.id_tv_right_interest_one)
    TextView id_tv_right_interest_one;
    /**
     * Five numbered labels, one per possible section. setInterestsTitle gives label i to the i-th
     * remaining title view, so this array must be at least as long as textViews.
     */
    private String[] titles = new String[]{"权益 ❶", "权益 ❷", "权益 ❸", "权益 ❹", "权益 ❺"};
    /**
     * 1-based page numbers for the study and quota lists. initConfigure resets them to 1, and the
     * "more" clicks recompute them from the adapter item count.
     */
    private int page_study = 1;
    private int page_profit = 1;
    /**
     * Page size sent as the limit query parameter. It is also the number of items that must arrive
     * before a "more" button can show.
     */
    private final int limit = 6;
    /**
     * When true, the matching adapter is cleared before the new page is added. initConfigure sets
     * these to true, and the "more" clicks set them to false so pages append.
     */
    private boolean isRefresh_study;
    private boolean isRefresh_profit;
    private AgentStudyInterestsAdapter interestsAdapter;
    private AgentGiveQuotaProfitAdapter profitAdapter;
    /**
     * Total page counts read from meta.pages in the study and quota responses. They stay 0 when no
     * meta arrives, which keeps the "more" clicks from requesting further pages.
     */
    private int countPage_study;
    private int countPage_profit;
    /**
     * Title views of the sections still on screen, in section order. Responses remove entries, and
     * setInterestsTitle numbers what is left by index.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * The child page currently shown in share_profit_agent_frame. initContent sets it, and
     * switchContent hides it before showing the next page.
     */
    private Fragment mFragment;
    private String mId;
    /**
     * "0" selects the standard scrolling layout with all benefit requests. Any other value shows
     * only the custom HTML WebView and skips the study, coupon and quota requests.
     */
    private String is_user_defined;
    private String zero_income_show;
    private String agent_name;
    /**
     * Overdue flag and order number from the latest batch data. initPartialDetail needs a
     * non-empty expire_status to act.
     */
    private String expire_status;
    private String order_sn;
    /**
     * Set by the notes response, where "1" means already an agent. It is copied into list items
     * and child-page arguments at parse time, so items parsed before that response arrives carry
     * the earlier value.
     */
    private String is_current_agent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agent_partner_item;
    }

    /**
     * Listeners and WebView settings are applied before initData starts any request, so a response
     * that arrives later finds its views ready.
     */
    @Override
    protected void initView(View inflate) {
        // 注册事件
        EventBus.getDefault().register(this);

        initListener();
        webViewSetting(id_wv_other_explain);
        webViewSetting(id_wv_agent_context_style);

        // textViews is filled before any request starts, so that a response's remove() has an
        // entry to drop. The order one to five lines up with the labels in titles.
        textViews.add(id_tv_right_interest_one);
        textViews.add(id_tv_right_interest_two);
        textViews.add(id_tv_right_interest_three);
        textViews.add(id_tv_right_interest_four);
        textViews.add(id_tv_right_interest_five);

        initData();

        // Publishes this fragment through the static AppUtils.mFragment field.
        AppUtils.mFragment = this;
        // Shows the second category bar only while the share-profit area is on screen but the
        // first bar has scrolled out of view. Past 600 px of scroll it also shows the back-to-top
        // button.
        id_nsv_agent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The hit rect of the scroll view only seeds the Rect. Each getLocalVisibleRect
                // call overwrites it and returns whether any part of that view is visible.
                Rect rect = new Rect();
                id_nsv_agent.getHitRect(rect);
                if (share_profit_agent_frame.getLocalVisibleRect(rect)) {
                    // First bar visible: hide the duplicate. First bar scrolled off while the
                    // share-profit area is still visible: show the duplicate bar.
                    if (id_ll_first_classify.getLocalVisibleRect(rect)) {
                        id_ll_second_classify.setVisibility(View.GONE);
                    } else {
                        id_ll_second_classify.setVisibility(View.VISIBLE);
                    }
                } else {
                    id_ll_second_classify.setVisibility(View.GONE);
                }

                // Custom tiers hide the scroll view, so only the "0" layout manages the
                // back-to-top button. For example, scrollY 601 shows it and scrollY 600 hides it.
                if (is_user_defined.equals("0")) {
                    if (id_nsv_agent.getScrollY() > 600) {
                        id_iv_agent_partner_top.setVisibility(View.VISIBLE);
                    } else {
                        id_iv_agent_partner_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Reads the arguments and starts the requests. With no arguments nothing is requested, and mId
     * and is_user_defined stay null.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getString("id");
            is_user_defined = arguments.getString("is_user_defined");
            zero_income_show = arguments.getString("zero_income_show");
            agent_name = arguments.getString("agent_name");

            // Only the standard layout loads study, quota (and through it categories) and coupons.
            // Notes, gift coupons, payment batches and the agent treaty load for every tier.
            if (is_user_defined.equals("0")) {     // 非自定义类型
                // 权益配置 --- 数据请求
                initConfigure();
                // 专属优惠券 --- 数据请求
                initAgentCoupon();
            }
            // 其他说明 --- 数据请求
            initAgentOtherExplain();

            // 礼包详情 -- 优惠券
            initCouponDetail();
            // 代理分批  --- 数据请求
            AppUtils.getPaymentBatch(getContext(), "agent", mId);
            // 代理权益条约
            AppUtils.initAgentTreaty(getContext());
        }
    }

    // 代理权益条约 - 其他说明、自定义说明
    public void webViewSetting(WebView web_wv) {
        // Configures one WebView for the HTML that the notes request loads. It allows JavaScript,
        // JavaScript-opened windows, overview-mode layout and automatic image loading.
        WebSettings settings = web_wv.getSettings();
        // 支持js打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否支持js
        settings.setJavaScriptEnabled(true);

        //解析自适应大小
        settings.setLoadWithOverviewMode(true);
        // App cache and DOM storage are switched on for the same WebView.
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it and
        // keep their default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Creates fresh study and quota adapters on every call, so a reload from onMechanismsState
     * starts from empty lists. It resets both lists to page 1 in refresh mode and then starts
     * their requests.
     */
    private void initConfigure() {
        interestsAdapter = new AgentStudyInterestsAdapter(getContext());
        id_rv_agent_study_interests.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rv_agent_study_interests.setAdapter(interestsAdapter);

        profitAdapter = new AgentGiveQuotaProfitAdapter(getContext());
        // Quota items are laid out two per row.
        id_rv_agent_give_quota_profit.setLayoutManager(new GridLayoutManager(getContext(), 2));
        id_rv_agent_give_quota_profit.setAdapter(profitAdapter);

        // All four category lists scroll horizontally. Their adapters are set later, when the
        // categories response arrives.
        id_rv_share_profit_classify1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        id_rv_share_profit_classify2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        id_rv_second_classify1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        id_rv_second_classify2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Page 1 with refresh set means the first response clears whatever the adapter held before
        // adding its items.
        page_study = 1;
        page_profit = 1;
        isRefresh_study = true;
        isRefresh_profit = true;
        // 我要学习  --- 数据请求
        initGiveMineStudy();
        // 赠送名额   --- 数据请求
        initGiveQuotaProfit();
    }

    // 活动 - 礼包详情 - 优惠券弹框
    private void initCouponDetail() {
        // Stores this fragment's gift image view in the static AppUtils.id_iv_coupon before
        // initCouponProduct is called for product type "agent" with this id.
        AppUtils.id_iv_coupon = id_iv_gift_agent_coupon;
        // 获取优惠券
        AppUtils.initCouponProduct(getContext(), "agent", mId, 2);
    }

    // 优惠券点击
    @OnClick(R.id.id_iv_gift_agent_coupon)
    public void initCollectCoupons() {
        // Reads the shared AppUtils.couponList at click time, so the dialog shows whatever that
        // static list holds at that moment.
        List<OwnCoupon> couponList = AppUtils.couponList;
        new DetailCollectCouponDialog(getContext(), couponList).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    // 分部详情 点击
    @OnClick(R.id.id_tv_partial_detail)
    public void initPartialDetail() {
        // Does nothing until batch data has set expire_status, for example before any batch
        // response or after a non-200 one.
        if (!TextUtils.isEmpty(expire_status)) {
            Intent intent;

            // Not overdue opens PartialDetailedActivity with the stored order_sn and product_type
            // "agent" to continue paying. Any other status opens MyBatchListActivity with no
            // extras.
            if (expire_status.equals("0")) { // 0--未逾期
                intent = new Intent(getContext(), PartialDetailedActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("product_type", "agent");
            } else {
                intent = new Intent(getContext(), MyBatchListActivity.class);
            }
            startActivity(intent);
        }
    }

    // 代理分部 --- 请求数据
    public void initBatchUnderway(BatchUnderway batchUnderway) {
        // Code 200 swaps the join button for the partial-payment row. Any other code restores the
        // join button and hides the row.
        if (batchUnderway.getCode() == 200) {
            // 加载层
            ProgressDialog.getInstance().initDismissSuccessNoHint();
            id_tv_agent_promptly_join.setVisibility(View.GONE);
            id_rl_partial_payment.setVisibility(View.VISIBLE);

            // Kept in fields because initPartialDetail reads them later when the row is clicked.
            expire_status = batchUnderway.getExpire_status();
            String overdue_day = batchUnderway.getOverdue_day();
            String expire_date = batchUnderway.getExpire_date();
            String product_title = batchUnderway.getProduct_title();
            order_sn = batchUnderway.getOrder_sn();

            if (!TextUtils.isEmpty(expire_status)) {
                if (expire_status.equals("0")) { // 0--未逾期
                    id_tv_partial_number.setText("您已分批购买 - " + product_title + "  暂未付清");
                    // An expire date that is empty or the literal text "null" clears the deadline
                    // line instead of showing it.
                    if (!TextUtils.isEmpty(expire_date) && !expire_date.equals("null")) {
                        id_tv_partial_time.setText("需于 " + expire_date + " 前付清");
                    } else {
                        id_tv_partial_time.setText("");
                    }
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.brown53483F));
                    id_tv_partial_detail.setText("继续支付");
                } else {
                    // Any status other than "0" counts as overdue. For example, overdue_day "3"
                    // shows the overdue notice with 3 days, in red, and the action text changes to
                    // view details.
                    id_tv_partial_number.setText("您分批购买的 - " + product_title + "  已逾期");
                    id_tv_partial_time.setTextColor(getResources().getColor(R.color.red_DC302F));
                    id_tv_partial_time.setText("已逾期 " + overdue_day + " 天");
                    id_tv_partial_detail.setText("查看详情");
                }
            }
        } else {
            id_rl_partial_payment.setVisibility(View.GONE);
            id_tv_agent_promptly_join.setVisibility(View.VISIBLE);
        }
    }

    // 赠送名额
    private void initGiveQuotaProfit() {
        // The map stays empty. Every query parameter is built into the path; for example, mId
        // "12", is_user_defined "0" and page 2 give
        // "api/api/agent/equity/list/3/12?is_user_defined=0&limit=6&page=2".
        HashMap maps = new HashMap<>();
        Subscription events = new Novate.Builder(getContext())
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false).build()
                .get("api/api/agent/equity/list/3/" + mId + "?is_user_defined=" + is_user_defined + "&limit=" + limit + "&page=" + page_profit, maps, new BaseSubscriber<ResponseBody>(getContext()) {
                    // On failure the quota section's title is dropped, but the categories request
                    // still runs, so titles are numbered either way. isDetached() guards this work
                    // once the fragment is detached.
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- 赠送名额 ---onError" + e);
                        if (!isDetached()) {
                            textViews.remove(id_tv_right_interest_three);
                            initEquityCategories();
                        }
                    }

                    // Per-request total from meta.count. It stays 0 when meta is missing or empty,
                    // which hides the "more" button.
                    int count;

                    @Override
                    public void onNext(ResponseBody e) {
                        try {
                            String s = new String(e.bytes());
                            LogUtils.e("-- 赠送名额---onNext" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");

                            // Anything but code 200 takes the branch that clears the adapter,
                            // hides section three and drops its title.
                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject data_meta = data.optJSONObject("meta");
                                if (data_meta != null && data_meta.length() > 0) {
                                    countPage_profit = data_meta.optInt("pages");
                                    count = data_meta.optInt("count");
                                }
                                JSONArray items = data.optJSONArray("items");
                                if (items != null && items.length() > 0) {
                                    id_ll_right_interest_three.setVisibility(View.VISIBLE);
                                    List<AgentGiveData> giveDatas = new ArrayList<>();

                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject object = items.optJSONObject(i);

                                        AgentGiveData itemData = new AgentGiveData();
                                        // getString and getInt throw JSONException for a missing
                                        // key. The exception is caught below, so one bad item
                                        // leaves the list unchanged and skips initEquityCategories
                                        // for this response.
                                        itemData.setId(object.getString("id"));
                                        itemData.setTitle(object.getString("title"));
                                        itemData.setThumb(object.getString("thumb"));
                                        itemData.setNum(object.optInt("num"));
                                        itemData.setMax_earn_price(object.getString("max_earn_price"));
                                        itemData.setSupport_transfer(object.getInt("support_transfer"));
                                        itemData.setType(object.getInt("type"));
                                        // Each item carries is_current_agent as it stands when
                                        // this response is parsed.
                                        itemData.setIs_current_agent(is_current_agent);
                                        giveDatas.add(itemData);
                                    }

                                    // The button shows only for a full page with more items in
                                    // total. For example, 6 items with count 14 shows it, while 6
                                    // items with count 6, or 4 items, hides it.
                                    if (giveDatas.size() == limit && count > limit) {
                                        id_tv_click_more_profit.setVisibility(View.VISIBLE);
                                    } else {
                                        id_tv_click_more_profit.setVisibility(View.GONE);
                                    }
                                    // Refresh mode replaces the list; load-more mode
                                    // (isRefresh_profit false) appends the new page after the
                                    // existing items.
                                    if (isRefresh_profit) {
                                        profitAdapter.clear();
                                    }
                                    profitAdapter.addAll(giveDatas);
                                } else {
                                    // An empty items array clears the list and removes benefit
                                    // three from both the screen and the numbering.
                                    profitAdapter.clear();
                                    id_ll_right_interest_three.setVisibility(View.GONE);
                                    textViews.remove(id_tv_right_interest_three);
                                }
                            } else {
                                profitAdapter.clear();
                                id_ll_right_interest_three.setVisibility(View.GONE);
                                textViews.remove(id_tv_right_interest_three);
                            }
                            // Runs after every successful parse, so the categories request always
                            // follows a parsed quota response.
                            initEquityCategories();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        // Every request in this fragment registers its subscription with RxApiManager under the
        // same tag, "events".
        RxApiManager.get().add("events", events);
    }

    // 我要学习
    private void initGiveMineStudy() {
        // Same query layout as the quota request, with list type 1 and page_study.
        HashMap maps = new HashMap<>();
        Subscription events = new Novate.Builder(getContext())
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false).build()
                .get("api/api/agent/equity/list/1/" + mId + "?is_user_defined=" + is_user_defined + "&limit=" + limit + "&page=" + page_study, maps, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A failure here only drops the study title. Numbering happens later, when
                        // the categories chain calls setInterestsTitle.
                        LogUtils.e("-- 赠送本人学习 ---onError" + e);
                        if (!isDetached()) {
                            textViews.remove(id_tv_right_interest_one);
                        }
                    }

                    int count;

                    @Override
                    public void onNext(ResponseBody e) {
                        try {
                            // There is no code check here: a response without a "data" object
                            // throws JSONException, which is caught and leaves the list as it was.
                            String s = new String(e.bytes());
                            LogUtils.e("-- 赠送本人学习---onNext" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject data_meta = data.optJSONObject("meta");
                            if (data_meta != null && data_meta.length() > 0) {
                                countPage_study = data_meta.optInt("pages");
                                count = data_meta.optInt("count");
                            }

                            JSONArray items = data.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                id_ll_right_interest_one.setVisibility(View.VISIBLE);
                                List<AgentGiveData> giveDatas = new ArrayList<>();

                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject object = items.optJSONObject(i);

                                    AgentGiveData itemData = new AgentGiveData();
                                    itemData.setId(object.getString("id"));
                                    itemData.setTitle(object.getString("title"));
                                    itemData.setThumb(object.getString("thumb"));
                                    // Study items carry show_price, status and the tier's
                                    // agent_name instead of the quota fields num, max_earn_price
                                    // and support_transfer.
                                    itemData.setShow_price(object.getString("show_price"));
                                    itemData.setStatus(object.getInt("status"));
                                    itemData.setType(object.getInt("type"));
                                    itemData.setIs_current_agent(is_current_agent);
                                    itemData.setAgent_name(agent_name);
                                    giveDatas.add(itemData);
                                }

                                // Same full-page rule as the quota list: 6 items with a meta count
                                // above 6 shows the "more" button.
                                if (giveDatas.size() == limit && count > limit) {
                                    id_tv_click_more_study.setVisibility(View.VISIBLE);
                                } else {
                                    id_tv_click_more_study.setVisibility(View.GONE);
                                }
                                if (isRefresh_study) {
                                    interestsAdapter.clear();
                                }
                                interestsAdapter.addAll(giveDatas);
                            } else {
                                // An empty items array hides section one and removes its title
                                // from the numbering.
                                interestsAdapter.clear();
                                id_ll_right_interest_one.setVisibility(View.GONE);
                                textViews.remove(id_tv_right_interest_one);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    // 分享收益 分类
    private void initEquityCategories() {
        // Fetches share-profit categories (list type 4). The path has no paging or is_user_defined
        // parameters.
        HashMap maps = new HashMap<>();
        Subscription events = new Novate.Builder(getContext())
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false).build()
                .get("api/api/agent/equity/list/4/" + mId + "/categories", maps, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On failure the share-profit title is dropped and the titles are numbered
                        // right away, since this is the last request in the chain.
                        LogUtils.e("-- 分享收益分类 ---onError" + e);
                        if (!isDetached()) {
                            textViews.remove(id_tv_right_interest_four);
                            setInterestsTitle();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody e) {
                        try {
                            String s = new String(e.bytes());
                            LogUtils.e("-- 分享收益分类---onNext" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // A non-200 code hides section four and drops its title, then falls
                            // through to setInterestsTitle.
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    id_ll_right_interest_four.setVisibility(View.VISIBLE);
                                    List<ProfitClassify> profitClassifies = new ArrayList<>();
                                    List<Fragment> mFragmentList = new ArrayList<>();

                                    // Each category produces one ProfitClassify and one child
                                    // fragment at the same index, so a tab position selects both
                                    // of them.
                                    for (int i = 0; i < data.length(); i++) {
                                        ProfitClassify profitClassify = new ProfitClassify();

                                        JSONObject object = data.getJSONObject(i);
                                        profitClassify.setType(object.optInt("type"));
                                        profitClassify.setName(object.getString("name"));
                                        JSONArray categories = object.optJSONArray("categories");
                                        if (categories != null && categories.length() > 0) {
                                            List<ProfitClassify> secondClassifies = new ArrayList<>();

                                            // Whenever sub-categories exist, an "all" entry with
                                            // id "0" is put first, so the sub-category list has at
                                            // least two entries.
                                            ProfitClassify all = new ProfitClassify();
                                            all.setId("0");
                                            all.setName("全部");
                                            secondClassifies.add(all);
                                            for (int j = 0; j < categories.length(); j++) {
                                                ProfitClassify secondClassify = new ProfitClassify();
                                                JSONObject objects = categories.getJSONObject(j);

                                                secondClassify.setId(objects.getString("id"));
                                                secondClassify.setName(objects.getString("name"));
                                                secondClassifies.add(secondClassify);
                                            }
                                            profitClassify.setCategories(secondClassifies);
                                        }
                                        profitClassifies.add(profitClassify);

                                        // Each child page starts on category "0", the "all" entry.
                                        // type is read with optString, so a missing type becomes
                                        // an empty string instead of an error.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", object.optString("type"));
                                        bundle.putString("zero_income_show", zero_income_show);
                                        bundle.putString("is_current_agent", is_current_agent);
                                        bundle.putString("agent_name", agent_name);
                                        bundle.putString("category_id", "0");
                                        bundle.putString("id", mId);
                                        AgentShareProfitFragment agentShareProfitFragment = new AgentShareProfitFragment();
                                        agentShareProfitFragment.setArguments(bundle);
                                        mFragmentList.add(agentShareProfitFragment);

                                    }

                                    // Shows the first category's page, since the list is non-empty
                                    // in this branch.
                                    initContent(mFragmentList);

                                    id_rv_share_profit_classify1.setVisibility(View.VISIBLE);
                                    id_rv_share_profit_classify2.setVisibility(View.VISIBLE);
                                    // One adapter is used for both category lists, so the in-page
                                    // list and the duplicate list always show the same tabs and
                                    // selection.
                                    ProfitClassifyAdapter classifyAdapter = new ProfitClassifyAdapter(AgentPartnerItemFragment.this.getContext(), profitClassifies);
                                    classifyAdapter.notifyDataSetChanged();
                                    id_rv_share_profit_classify1.setAdapter(classifyAdapter);
                                    id_rv_share_profit_classify2.setAdapter(classifyAdapter);

                                    // Clicking a tab marks it selected, switches to its child page
                                    // and rebuilds the sub-category lists for that page.
                                    classifyAdapter.setOnItemClickListener(new ProfitClassifyAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            classifyAdapter.setCheckClassify(position);

                                            switchContent(mFragmentList.get(position));
                                            setSecondClassify(profitClassifies.get(position).getCategories(), (AgentShareProfitFragment) mFragmentList.get(position));
                                        }
                                    });

                                    // Sets up sub-categories for the first tab, which also queues
                                    // the first page's data request when it has sub-categories.
                                    setSecondClassify(profitClassifies.get(0).getCategories(), (AgentShareProfitFragment) mFragmentList.get(0));
                                } else {
                                    // An empty data array hides both category lists, section four
                                    // and its title.
                                    id_rv_share_profit_classify1.setVisibility(View.GONE);
                                    id_rv_share_profit_classify2.setVisibility(View.GONE);
                                    id_ll_right_interest_four.setVisibility(View.GONE);
                                    textViews.remove(id_tv_right_interest_four);
                                }
                            } else {
                                id_ll_right_interest_four.setVisibility(View.GONE);
                                textViews.remove(id_tv_right_interest_four);
                            }
                            // Reached on every successful parse, after any title removals above.
                            setInterestsTitle();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    /**
     * Starts a new child-fragment transaction. commitAllowingStateLoss lets it run even after the
     * host state is saved, for example when a response arrives in the background.
     */
    private void initContent(List<Fragment> mFragmentList) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace drops the fragments of an earlier load, so a reload shows only the new ones.
        transaction.replace(R.id.share_profit_agent_frame, mFragmentList.get(0));
        mFragment = mFragmentList.get(0);
        transaction.commitAllowingStateLoss();
    }

    // 权益标题设置
    private void setInterestsTitle() {
        // Labels the remaining title views in order. For example, if sections two and four were
        // removed, views one, three and five get labels ❶, ❷ and ❸.
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setText(titles[i]);
        }
    }

    /**
     * Binds the sub-category lists to one child page and reloads that page from category "0". A
     * null or empty list hides both lists, and nothing is requested from here.
     */
    private void setSecondClassify(List<ProfitClassify> secondClassifies, AgentShareProfitFragment fragment) {
        if (secondClassifies != null && secondClassifies.size() > 0) {
            // The reload is posted through a Handler, so it runs on a later turn of the current
            // thread's looper instead of inside this call.
            Handler handler = new Handler();
            handler.post(() -> {
                fragment.page = 1;
                fragment.isRefresh = true;
                // "0" matches the synthetic "all" entry placed first in every sub-category list.
                fragment.category_id = "0";
                fragment.initHttpData();
            });

            id_rv_second_classify1.setVisibility(View.VISIBLE);
            id_rv_second_classify2.setVisibility(View.VISIBLE);
            // A new adapter per call replaces the previous tab's sub-categories in both lists.
            SecondClassifyAdapter classifyAdapter = new SecondClassifyAdapter(getActivity(), secondClassifies);
            classifyAdapter.notifyDataSetChanged();
            id_rv_second_classify1.setAdapter(classifyAdapter);
            id_rv_second_classify2.setAdapter(classifyAdapter);

            classifyAdapter.setOnItemClickListener(new SecondClassifyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    classifyAdapter.setCheckClassify(position);
                    // Each sub-category click restarts the page at 1 in refresh mode with the
                    // chosen id. For example, picking the entry with id "7" reloads that page
                    // filtered to "7".
                    fragment.page = 1;
                    fragment.isRefresh = true;
                    fragment.category_id = secondClassifies.get(position).getId();
                    fragment.initHttpData();
                }
            });
        } else {
            id_rv_second_classify1.setVisibility(View.GONE);
            id_rv_second_classify2.setVisibility(View.GONE);
        }
    }

    /*
     * * 用来切换Fragment
     * * @param showFragment 要显示的Fragment
     */
    public void switchContent(Fragment showFragment) {
        // Clicking the tab that is already shown does nothing.
        if (mFragment != showFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // A page is added to the container the first time it is shown and only unhidden after
            // that, so each page keeps its state while hidden.
            if (!showFragment.isAdded()) {
                transaction.hide(mFragment).add(R.id.share_profit_agent_frame, showFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(mFragment).show(showFragment).commitAllowingStateLoss();
            }
            // Records the new page so the next switch hides it.
            mFragment = showFragment;
        }
    }

    /**
     * 代理专属优惠券
     */
    private void initAgentCoupon() {
        // Exclusive coupons use list type 2. The request has no query string and no code check; it
        // reads the "data" array directly.
        HashMap maps = new HashMap<>();
        Subscription events = new Novate.Builder(getContext())
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false).build()
                .get("api/api/agent/equity/list/2/" + mId, maps, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- 代理优惠券 ---onError" + e);
                        // On failure only the coupon title is dropped; section two's visibility is
                        // left as it was.
                        if (!isDetached()) {
                            textViews.remove(id_tv_right_interest_two);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody e) {
                        try {
                            String s = new String(e.bytes());
                            LogUtils.e("-- 代理优惠券---onNext" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // A missing or empty data array hides section two and drops its title.
                            JSONArray data = jsonObject.optJSONArray("data");
                            if (data != null && data.length() > 0) {
                                id_ll_right_interest_two.setVisibility(View.VISIBLE);
                                List<OwnCoupon> couponData = new ArrayList<>();

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.optJSONObject(i);
                                    OwnCoupon couponBean = new OwnCoupon();

                                    // Every coupon field is read with getString, so a missing key
                                    // ends the parse through JSONException and no adapter is set.
                                    couponBean.setCoupon_id(object.getString("id"));
                                    couponBean.setName(object.getString("name"));
                                    couponBean.setPrice(object.getString("price"));
                                    couponBean.setFull_price(object.getString("full_price"));
                                    couponBean.setStart_time(object.getString("start_time"));
                                    couponBean.setPrice_limit(object.getString("price_limit"));
                                    couponBean.setValid_period_type(object.getString("valid_period_type"));
                                    couponBean.setValid_period(object.getString("valid_period"));
                                    couponBean.setEnd_time(object.getString("end_time"));

                                    couponData.add(couponBean);
                                }

                                // A new adapter replaces the list on each response. The horizontal
                                // layout manager was set earlier in initListener.
                                AgentExclusiveCouponAdapter couponAdapter = new AgentExclusiveCouponAdapter(AgentPartnerItemFragment.this.getContext(), couponData);
                                id_rv_agent_coupon.setAdapter(couponAdapter);
                            } else {
                                id_ll_right_interest_two.setVisibility(View.GONE);
                                textViews.remove(id_tv_right_interest_two);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    // 其他说明 - 请求数据
    private void initAgentOtherExplain() {
        // The notes request (list type 5) also decides the join button text and which layout
        // (scroll view or custom WebView) is visible.
        HashMap maps = new HashMap<>();
        Subscription events = new Novate.Builder(getContext())
                .addParameters(maps)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getContext()))
                .addCache(false)
                .addLog(false).build()
                .get("/api/api/agent/equity/list/5/" + mId + "?is_user_defined=" + is_user_defined, maps, new BaseSubscriber<ResponseBody>(getContext()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // On failure only the notes title is dropped. The visibility of the scroll
                        // view and the custom WebView is left as it was.
                        LogUtils.e("-- 其他说明 ---onError" + e);
                        if (!isDetached()) {
                            textViews.remove(id_tv_right_interest_five);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody e) {
                        try {
                            String s = new String(e.bytes());
                            LogUtils.e("-- 其他说明---onNext" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject content_other = data.optJSONObject("content_other");

                                // optString returns an empty string when the key is absent, and
                                // that also falls into the "join now" branch.
                                is_current_agent = data.optString("is_current_agent");
                                if (!TextUtils.isEmpty(is_current_agent) && is_current_agent.equals("1")) {
                                    // This local agent_name comes from the response and hides the
                                    // field of the same name, so the "already an agent" text uses
                                    // the server's name while the field stays unchanged.
                                    String agent_name = data.getString("agent_name");
                                    id_tv_agent_promptly_join.setText("您已是" + agent_name);
                                    id_tv_agent_promptly_join.setBackgroundResource(R.drawable.need_pay_price_shape);
                                } else {
                                    id_tv_agent_promptly_join.setText("立即加入");
                                    id_tv_agent_promptly_join.setBackgroundResource(R.drawable.agent_join_now_shape);
                                }

                                // The standard layout shows the scroll view and fills the notes
                                // WebView only when remarks is non-empty. Otherwise the notes
                                // block and title five are removed.
                                if (is_user_defined.equals("0")) {
                                    id_nsv_agent.setVisibility(View.VISIBLE);
                                    id_wv_agent_context_style.setVisibility(View.GONE);
                                    String remark = content_other.optString("remarks");
                                    if (!TextUtils.isEmpty(remark)) {
                                        id_ll_other_explain_line.setVisibility(View.VISIBLE);
                                        // Wraps the fragment in a page whose CSS caps images and
                                        // videos at 100% width with automatic height and adds 10
                                        // px side margins.
                                        String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + remark + "</body></html>";
                                        // A null base URL loads the HTML with no origin, so
                                        // relative links in the remarks have nothing to resolve
                                        // against.
                                        id_wv_other_explain.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    } else {
                                        id_ll_other_explain_line.setVisibility(View.GONE);
                                        textViews.remove(id_tv_right_interest_five);
                                    }
                                } else {
                                    id_nsv_agent.setVisibility(View.GONE);
                                    id_wv_agent_context_style.setVisibility(View.VISIBLE);
                                    // Custom tiers load user_defined_content into the full-page
                                    // WebView. optString turns a missing value into an empty
                                    // string, so the WebView gets the wrapper with no content.
                                    String remark = data.optString("user_defined_content");
                                    String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + remark + "</body></html>";
                                    id_wv_agent_context_style.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                }
                            } else {
                                // A non-200 response treats the user as not yet an agent. Setting
                                // is_current_agent to "0" is what lets the join click open the
                                // discount dialog.
                                textViews.remove(id_tv_right_interest_five);
                                is_current_agent = "0";
                                id_tv_agent_promptly_join.setText("立即加入");
                                id_tv_agent_promptly_join.setBackgroundResource(R.drawable.agent_join_now_shape);

                                if (is_user_defined.equals("0")) {
                                    id_nsv_agent.setVisibility(View.VISIBLE);
                                    id_wv_agent_context_style.setVisibility(View.GONE);
                                } else {
                                    id_nsv_agent.setVisibility(View.GONE);
                                    id_wv_agent_context_style.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", events);
    }

    private void initListener() {
        // The coupon list's horizontal layout manager is set here, before any coupon response can
        // attach an adapter.
        id_rv_agent_coupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        id_tv_click_more_study.setOnClickListener(this);
        id_iv_agent_partner_top.setOnClickListener(this);
        id_msl_agent_poster.setOnClickListener(this);
        id_tv_click_more_profit.setOnClickListener(this);
        id_tv_agent_promptly_join.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles the five views registered in initListener. Other view ids fall through with no
        // action.
        switch (view.getId()) {
            case R.id.id_iv_agent_partner_top:
                // Jumps straight back to the top of the scroll view; the scroll listener then
                // hides this button again.
                id_nsv_agent.scrollTo(0, 0);
                break;
            case R.id.id_msl_agent_poster:
                Intent intent = new Intent(getContext(), AgentPromotionMaterialActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            case R.id.id_tv_agent_promptly_join:
                // When VerificationUtils.isLogin returns true, the one-key login flow starts with
                // "AgentPartnerActivity". Otherwise the discount dialog opens only when
                // is_current_agent is exactly "0".
                if (VerificationUtils.isLogin(getContext())) {
                    AppUtils.initOneKeyLogin(getActivity(), "AgentPartnerActivity");
                } else {
                    if (!TextUtils.isEmpty(is_current_agent) && is_current_agent.equals("0")) {
                        // 弹框
                        new AgentDiscountDetailedDialog(getContext(), mId, agent_name).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                }
                break;
            case R.id.id_tv_click_more_profit:
                // Another page is requested only while countPage_profit, taken from the response's
                // meta pages, is above page_profit. Otherwise the button is hidden.
                if (countPage_profit > page_profit) {
                    // profitAdapter is null when initConfigure never ran, for example on custom
                    // tiers, and then the click does nothing. For example, 6 loaded items give
                    // page 6 / 6 + 1 = 2.
                    if (profitAdapter != null) {
                        page_profit = profitAdapter.getItemCount() / limit + 1;
                        isRefresh_profit = false;
                        initGiveQuotaProfit();
                    }
                } else {
                    id_tv_click_more_profit.setVisibility(View.GONE);
                }
                break;
            case R.id.id_tv_click_more_study:
                // This is the same rule as the profit list: compare meta pages with the
                // local page, derive the next page from the item count (12 items gives page 3),
                // and append.
                if (countPage_study > page_study) {
                    // The same null guard applies to interestsAdapter, which is created only in
                    // initConfigure.
                    if (interestsAdapter != null) {
                        page_study = interestsAdapter.getItemCount() / limit + 1;
                        isRefresh_study = false;
                        initGiveMineStudy();
                    }
                } else {
                    id_tv_click_more_study.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 定义注册事件方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanismsState(MechanismAgentEvent event) {
        // Runs on the main thread for each MechanismAgentEvent posted while this fragment is
        // registered.
        LogUtils.e("AgentEvent", "代理购买或登录后----" + event.getMessage());

        // Repeats the data part of initData: configure and coupons for standard tiers, and notes
        // for every tier. textViews is not refilled, so titles removed by earlier responses stay
        // removed.
        if (is_user_defined.equals("0")) {
            // 权益配置 --- 数据请求
            initConfigure();
            // 专属优惠券 --- 数据请求
            initAgentCoupon();
        }

        // 其他说明 --- 数据请求
        initAgentOtherExplain();
    }

    // 解除注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView, so no events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
