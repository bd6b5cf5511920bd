/*
 * Searches the same give/code/receive/list records by keyword for the type and product_id received
 * in the intent. Nothing loads when the screen opens. The search button, pull-to-refresh and
 * load-more are the only triggers, and each goes through initReceiveList. initSearch and the
 * refresh action reset page to 1 with isRefresh true so results replace the list, while load-more
 * appends the next page. The request sends keywords instead of a tab type, and only the response's
 * list is read, not any tab counts.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.EditTextWithDel;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.LearnByYourselfUseSearchAdapter;
import com.telriro.view.personal.bean.AgencyLearnByYourselfUse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyLearnByYourselfUseSearchActivity extends BaseActivity {
    @BindView(R.id.id_et_input_produce_us)
    EditTextWithDel id_et_input_produce_us;
    @BindView(R.id.id_rrl_user_list_us)
    RefreshRecyclerView id_rrl_user_list_us;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    private LearnByYourselfUseSearchAdapter mAdapter;
    private List<AgencyLearnByYourselfUse> mData;
    /**
     * Taken from the intent and passed unchanged into every search request.
     */
    private String mType;
    private String mProductId;
    /**
     * 1-based page, reset to 1 by each new search and each pull-to-refresh.
     */
    private int page = 1;
    /**
     * Page size, and the divisor for computing the next page from the adapter's item count.
     */
    private final int limit = 10;
    /**
     * true makes onNext replace the rows; false makes it append them.
     */
    private boolean isRefresh;
    /**
     * last_page of the latest response. It is 0 before any search, so load-more then only shows
     * the no-more footer.
     */
    private int countPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_learn_by_yourself_use_search;
    }

    @OnClick(R.id.ib_back_us)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_search_us)
    public void initSearch() {
        // An empty box shows a toast and sends nothing, leaving the current results in place.
        if (TextUtils.isEmpty(id_et_input_produce_us.getText().toString())) {
            ToastUtil.showCustomToast(AgencyLearnByYourselfUseSearchActivity.this, "请输入产品名称", getResources().getColor(R.color.toast_color_error));
        } else {
            // page and isRefresh are set before the call, because the response handler reads them
            // to choose between replacing and appending.
            page = 1;
            isRefresh = true;
            id_rrl_user_list_us.showSwipeRefresh();
            initReceiveList();
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mProductId = intent.getStringExtra("product_id");
        // Unlike the details screen, no initial load is posted; the list stays empty until a
        // search.
        initConfigure();
    }

    /**
     * 列表设置
     */
    private void initConfigure() {
        mAdapter = new LearnByYourselfUseSearchAdapter(this);
        // An empty header view of height widget_size_15 adds a gap above the first row.
        FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_15));
        View headerView = new View(this);
        headerView.setLayoutParams(headerLayoutParams);
        mAdapter.setHeader(headerView);
        id_rrl_user_list_us.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrl_user_list_us.setLayoutManager(new LinearLayoutManager(AgencyLearnByYourselfUseSearchActivity.this));
        id_rrl_user_list_us.setAdapter(mAdapter);
        id_rrl_user_list_us.initMoreView();
        // Pull-to-refresh repeats the current keywords from page 1. With an empty box,
        // initReceiveList just stops the spinner.
        id_rrl_user_list_us.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initReceiveList();
        });
        id_rrl_user_list_us.setLoadMoreAction(() -> {
            // The next page comes from the item count: with getItemCount returning 30 and limit
            // 10, page = 30 / 10 + 1 = 4. It is requested only while last_page is above the
            // current page.
            if (countPage > page) {
                if (null != mAdapter) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initReceiveList();
                }
            } else {
                id_rrl_user_list_us.showNoMore();
            }
        });
    }

    /**
     * 赠送名额领取详情页接口
     */
    private void initReceiveList() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrl_user_list_us.dismissSwipeRefresh();
            return;
        }
        // Keywords are read from the box at send time, so a load-more after the text was edited
        // searches the new text.
        String keywords = id_et_input_produce_us.getText().toString();
        // Refresh and load-more reach this point without the check in initSearch. Here the spinner
        // is stopped and no request is sent.
        if (TextUtils.isEmpty(keywords)) {
            id_rrl_user_list_us.dismissSwipeRefresh();
            return;
        }
        // All parameters are in the URL, so the map stays empty.
        HashMap map = new HashMap<>();
        // A client is built for each request, with AppUtils headers, no cache and no logging.
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Uri.encode percent-escapes the keywords, so spaces, & or = in the text cannot split the
        // query. type and product_id go in as they are.
        novate.get("/api/api/agent/give/code/receive/list?type=" + mType + "&product_id=" + mProductId + "&limit=" + limit + "&keywords=" + Uri.encode(keywords) + "&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("APP_DEBUG", "onError－－－" + e.getCode());
                // A 404 is an empty result. Other codes stop the spinner and show the error.
                // isDestroyed keeps this off the views of a closed activity.
                if (e.getCode() == 404) {
                    if (!isDestroyed()) {
                        mAdapter.clear();
                        id_rrl_user_list_us.noMore();
                        id_rrl_user_list_us.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } else if (!isDestroyed()) {
                    id_rrl_user_list_us.dismissSwipeRefresh();
                    ToastUtil.showCustomToast(AgencyLearnByYourselfUseSearchActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("APP_DEBUG", " 搜索－－－" + json);
                    // Only data.list is read here, for its last_page and data array. A missing key
                    // throws JSONException, caught below, before the adapter is touched.
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("data");

                    // Holds just this page's rows; the adapter keeps the accumulated list.
                    mData = new ArrayList<>();
                    JSONObject listObject = jsonObject.getJSONObject("list");
                    // With last_page 2, a load-more after page 1 fetches page 2, and the next
                    // attempt shows the no-more footer.
                    countPage = listObject.getInt("last_page");
                    JSONArray jsonArray = listObject.optJSONArray("data");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_user_list_us.setVisibility(View.VISIBLE);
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
                        // A new search or refresh replaces the rows and stops the spinner;
                        // load-more appends.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_user_list_us.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // No matches clears earlier results and shows the blank page, even when
                        // the request was a load-more.
                        mAdapter.clear();
                        id_rrl_user_list_us.dismissSwipeRefresh();
                        id_rrl_user_list_us.noMore();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
