/*
 * Shows a paged list of records from the give/code/receive/list endpoint for one type and product,
 * split into a sell tab and, when allowed, a give tab. initView reads type, product_id and
 * support_transfer from the intent. initConfigure builds the list and posts the first load, and
 * initTabSetting adds the tabs and reloads on each switch. Every load goes through
 * initReceiveList, which either replaces the adapter's rows or appends to them. page, isRefresh,
 * mTabType and countPage are shared state: each trigger sets them before the request, and the
 * response updates countPage and the tab titles.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.LearnByYourselfUseDetailsAdapter;
import com.telriro.view.personal.bean.AgencyLearnByYourselfUse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyLearnByYourselfUseDetailsActivity extends BaseActivity {
    @BindView(R.id.id_tab_layout_ud)
    TabLayout id_tab_layout_ud;
    @BindView(R.id.id_rrl_user_list_ud)
    RefreshRecyclerView id_rrl_user_list_ud;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    private LearnByYourselfUseDetailsAdapter mAdapter;
    private List<AgencyLearnByYourselfUse> mData;
    /**
     * Passed unchanged to the search screen and into every request. The value "4" keeps the give
     * tab from being added.
     */
    private String mType;
    private String mProductId;
    /**
     * Sent as tab_type: 1 for the tab at position 0, 2 for the tab at position 1.
     */
    private int mTabType = 1;
    /**
     * 1-based page number sent with the request. Every refresh and every tab switch resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Page size, and also the divisor that turns the adapter's item count into the next page
     * number.
     */
    private final int limit = 10;
    /**
     * Tells onNext whether to replace the list (true) or append to it (false). Each trigger sets
     * it before its request.
     */
    private boolean isRefresh;
    /**
     * last_page from the latest response. It stays 0 until a response arrives, so load-more before
     * then only shows the no-more footer.
     */
    private int countPage;
    /**
     * Read from the intent with a default of 0. A value of 0 keeps the give tab from being added.
     */
    private int support_transfer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_learn_by_yourself_use_details;
    }

    @OnClick(R.id.ib_back_ud)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_search_ud)
    public void initSearch() {
        // Only type and product_id are passed on; the selected tab is not, so the search screen
        // queries without a tab_type.
        Intent intent = new Intent(this, AgencyLearnByYourselfUseSearchActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("product_id", mProductId);
        startActivity(intent);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mProductId = intent.getStringExtra("product_id");
        support_transfer = intent.getIntExtra("support_transfer", 0);
        // initConfigure runs before initTabSetting, so the adapter and list exist before any tab
        // callback can start a load.
        initConfigure();
        initTabSetting();
    }

    /**
     * 选项卡设置
     */
    private void initTabSetting() {
        // The first tab always exists. Its count starts at 0, and each successful response
        // replaces it with the sell figure.
        id_tab_layout_ud.addTab(id_tab_layout_ud.newTab().setText("卖给好友(0)"));
        // The second tab needs a non-empty type other than "4" and a non-zero support_transfer.
        // onNext tests the same three conditions before calling getTabAt(1). If the two checks
        // ever differ, requireNonNull there throws because the tab is absent.
        if (!TextUtils.isEmpty(mType)) {
            if (!mType.equals("4")) {
                if (support_transfer != 0) {
                    id_tab_layout_ud.addTab(id_tab_layout_ud.newTab().setText("送给好友(0)"));
                }
            }
        }
        // The tabs are added before this listener is registered, so adding them starts no load
        // here; the first load comes from the post in initConfigure.
        id_tab_layout_ud.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only two tabs can exist, so any other position leaves mTabType as it was.
                switch (position) {
                    case 0:
                        mTabType = 1;
                        break;
                    case 1: {
                        mTabType = 2;
                        break;
                    }
                }
                // Every tab selection restarts from page 1 with isRefresh true, so the new tab's
                // rows replace the old ones instead of being appended.
                id_rrl_user_list_ud.post(() -> {
                    id_rrl_user_list_ud.showSwipeRefresh();
                    isRefresh = true;
                    page = 1;
                    initHttpData();
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 列表设置
     */
    private void initConfigure() {
        mAdapter = new LearnByYourselfUseDetailsAdapter(this);
        // An empty view as tall as widget_size_15 is set as the adapter's header to leave a gap
        // above the first row.
        FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_15));
        View headerView = new View(this);
        headerView.setLayoutParams(headerLayoutParams);
        mAdapter.setHeader(headerView);
        id_rrl_user_list_ud.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrl_user_list_ud.setLayoutManager(new LinearLayoutManager(AgencyLearnByYourselfUseDetailsActivity.this));
        id_rrl_user_list_ud.setAdapter(mAdapter);
        id_rrl_user_list_ud.initMoreView();
        // Pull-to-refresh reloads page 1 of the current tab and replaces the list.
        id_rrl_user_list_ud.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        id_rrl_user_list_ud.setLoadMoreAction(() -> {
            // Load-more runs only while the current page is below last_page. The next page comes
            // from the adapter's item count: with getItemCount returning 20 and limit 10, page
            // becomes 20 / 10 + 1 = 3.
            if (countPage > page) {
                if (null != mAdapter) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_user_list_ud.showNoMore();
            }
        });
        // Initial load for the first tab, with mTabType still 1. It is posted to the list's
        // message queue so it runs after the current setup finishes.
        id_rrl_user_list_ud.post(() -> {
            id_rrl_user_list_ud.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 网络请求
     */
    private void initHttpData() {
        // Single entry point for loading, used by the initial post, pull-to-refresh, load-more and
        // tab switches.
        initReceiveList();
    }

    /**
     * 赠送名额领取详情页接口
     */
    private void initReceiveList() {
        // When getStatus reports false, no request is sent: the spinner stops and the user is told.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrl_user_list_ud.dismissSwipeRefresh();
            return;
        }
        // All query parameters are in the URL string, so this map stays empty.
        HashMap map = new HashMap<>();
        // A new client is built for each request, with headers from AppUtils.getHeader and with
        // caching and logging turned off.
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The query carries type, product_id, limit, tab_type and page. type and product_id are
        // appended without encoding.
        novate.get("/api/api/agent/give/code/receive/list?type=" + mType + "&product_id=" + mProductId + "&limit=" + limit + "&tab_type=" + mTabType + "&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("APP_DEBUG", "onError－－－" + e.getCode());
                // A 404 is treated as an empty list. Other codes stop the spinner and show the
                // error. isDestroyed keeps this off the views of a closed activity.
                if (e.getCode() == 404) {
                    if (!isDestroyed()) {
                        mAdapter.clear();
                        id_rrl_user_list_ud.noMore();
                        id_rrl_user_list_ud.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } else if (!isDestroyed()) {
                    id_rrl_user_list_ud.dismissSwipeRefresh();
                    ToastUtil.showCustomToast(AgencyLearnByYourselfUseDetailsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into one string; a read failure goes to the
                    // IOException branch below.
                    String json = new String(responseBody.bytes());
                    LogUtils.e("APP_DEBUG", " 赠送名额领取详情页－－－" + json);
                    // Expected shape: data.tab_type_count with sell and give, and data.list with
                    // last_page and a data array. getString and getJSONObject throw JSONException
                    // on a missing key, which is caught below. The adapter then keeps its previous
                    // rows, because it is only changed after the loop.
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
                    JSONObject tab_type_countObject = jsonObject.getJSONObject("tab_type_count");
                    String sell = tab_type_countObject.getString("sell");
                    String give = tab_type_countObject.getString("give");
                    // The tab titles are updated from every response, so both counts follow the
                    // latest server figures whichever tab was loaded.
                    Objects.requireNonNull(id_tab_layout_ud.getTabAt(0)).setText("卖给好友(" + sell + ")");
                    if (!TextUtils.isEmpty(mType)) {
                        if (!mType.equals("4")) {
                            if (support_transfer != 0) {
                                Objects.requireNonNull(id_tab_layout_ud.getTabAt(1)).setText("送给好友(" + give + ")");
                            }
                        }
                    }

                    // A fresh list for each response holds only this page's rows; the adapter
                    // keeps the accumulated ones.
                    mData = new ArrayList<>();
                    JSONObject listObject = jsonObject.getJSONObject("list");
                    // Stored for the load-more check. With last_page 3, load-more keeps requesting
                    // while page is 1 or 2, then shows the no-more footer.
                    countPage = listObject.getInt("last_page");
                    JSONArray jsonArray = listObject.optJSONArray("data");
                    // A present, non-empty array hides the blank page that an earlier empty result
                    // may have shown.
                    if (null != jsonArray && jsonArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_user_list_ud.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonItemObject = jsonArray.getJSONObject(i);
                            AgencyLearnByYourselfUse agencyLearnByYourselfUse = new AgencyLearnByYourselfUse();
                            agencyLearnByYourselfUse.setReceived_at(jsonItemObject.getString("received_at"));
                            agencyLearnByYourselfUse.setCode(jsonItemObject.getString("code"));
                            agencyLearnByYourselfUse.setProduct_id(jsonItemObject.getString("product_id"));
                            agencyLearnByYourselfUse.setWho_cost(jsonItemObject.getString("who_cost"));
                            agencyLearnByYourselfUse.setUser_id(jsonItemObject.getString("user_id"));
                            agencyLearnByYourselfUse.setReceived_user_id(jsonItemObject.getString("received_user_id"));
                            agencyLearnByYourselfUse.setStatus(jsonItemObject.getString("status"));
                            agencyLearnByYourselfUse.setCost_status(jsonItemObject.getString("cost_status"));
                            agencyLearnByYourselfUse.setCreated_at(jsonItemObject.getString("created_at"));

                            // A record whose member_receiver is null keeps its row, without the
                            // receiver's details.
                            JSONObject jsonMemberObject = jsonItemObject.optJSONObject("member_receiver");
                            if (jsonMemberObject != null) {
                                agencyLearnByYourselfUse.setTrue_name(jsonMemberObject.getString("true_name"));
                                agencyLearnByYourselfUse.setMobile(jsonMemberObject.getString("mobile"));
                                agencyLearnByYourselfUse.setNickname(jsonMemberObject.getString("nickname"));
                                agencyLearnByYourselfUse.setAvatar(jsonMemberObject.getString("avatar"));
                                agencyLearnByYourselfUse.setUid(jsonMemberObject.getString("uid"));
                                agencyLearnByYourselfUse.setMechanism_id(jsonMemberObject.getString("mechanism_id"));
                            }
                            mData.add(agencyLearnByYourselfUse);
                        }
                        // A refresh replaces the rows and stops the spinner; a load-more appends
                        // to the rows already shown.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_user_list_ud.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An absent or empty array clears the list and shows the blank page,
                        // whichever request it answered, including a load-more.
                        mAdapter.clear();
                        id_rrl_user_list_ud.dismissSwipeRefresh();
                        id_rrl_user_list_ud.noMore();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
