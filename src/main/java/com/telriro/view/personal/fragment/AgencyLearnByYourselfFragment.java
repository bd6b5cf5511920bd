/*
 * Shows a paged, pull-to-refresh list of equity items requested with type=1 from the agent equity
 * endpoint. The refresh action, the load-more action and the first load queued in initConfigure
 * all set page and isRefresh first, then go through initHttpData to initLearnByYourself. The
 * response handler reads isRefresh to choose between replacing the rows and appending them. It
 * also stores meta.pages in countPage, which decides whether the next load-more sends a request or
 * shows the no-more footer. The blank page appears when a refresh returns no items or the request
 * fails with 404.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.AgencyLearnByYourselfAdapter;
import com.telriro.view.personal.bean.AgencyLearnByYourself;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理权益 - 自己学习
 */
public class AgencyLearnByYourselfFragment extends BaseFragment {
    /**
     * Assigned by the ButterKnife binding class from the inflated layout; null again after unbind.
     */
    @BindView(R.id.id_rrl_agency_learn_by_yourself_alby)
    RefreshRecyclerView id_rrl_agency_learn_by_yourself_alby;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Page size, sent as the limit query parameter and also used to work out the next page from
     * the adapter's item count.
     */
    private final int limit = 10;
    /**
     * One-based page number sent in the next request; every refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Total page count taken from meta.pages of the latest response; it stays 0 until one arrives,
     * so load-more shows no more until then.
     */
    private int countPage;
    /**
     * True when the next response should replace the adapter contents, false when it should be
     * appended.
     */
    private boolean isRefresh;
    private AgencyLearnByYourselfAdapter mAdapter;
    private List<AgencyLearnByYourself> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agency_learn_by_yourself;
    }

    @Override
    protected void initView(View rootView) {
        initConfigure();
    }

    private void initConfigure() {
        mAdapter = new AgencyLearnByYourselfAdapter(getActivity());

        // A blank header row as wide as the list and as tall as the widget_size_15 dimension, used
        // as a gap above the first item.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_15));
        View line = new View(getActivity());
        line.setLayoutParams(layoutParams);
        mAdapter.setHeader(line);

        id_rrl_agency_learn_by_yourself_alby.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        id_rrl_agency_learn_by_yourself_alby.setLayoutManager(linearLayoutManager);
        id_rrl_agency_learn_by_yourself_alby.setAdapter(mAdapter);

        id_rrl_agency_learn_by_yourself_alby.initMoreView();
        id_rrl_agency_learn_by_yourself_alby.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        id_rrl_agency_learn_by_yourself_alby.setLoadMoreAction(() -> {
            // Example: with countPage 3 and page 1 a request is made; once page reaches 3 the
            // footer shows no more instead.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page is derived from what is already shown rather than from page +
                    // 1. With 20 items and limit 10, 20 / 10 + 1 = 3.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_agency_learn_by_yourself_alby.showNoMore();
            }
        });

        // Queued on the view's message queue, so the first load and its spinner start after
        // initView has returned.
        id_rrl_agency_learn_by_yourself_alby.post(() -> {
            id_rrl_agency_learn_by_yourself_alby.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    private void initHttpData() {
        //  初始化自己学习
        initLearnByYourself();
    }

    private void initLearnByYourself() {
        // With no network nothing is requested: the refresh and load-more indicators stop here.
        if (!NetStatusUtil.getStatus(getActivity())) {
            id_rrl_agency_learn_by_yourself_alby.noMore();
            id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
        // The map is empty; all parameters travel in the query string, so page and limit must be
        // set before this call.
        novate.get("/api/api/agent/my/equity?type=1&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(getActivity()) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                // Only a 404 is treated as an empty result; other errors keep the rows and only stop
                // the indicators. The detach check keeps views from being touched once the fragment
                // is detached.
                if (e.getCode() == 404 && !isDetached()) {
                    mAdapter.clear();
                    id_rrl_agency_learn_by_yourself_alby.noMore();
                    id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                } else if (!isDetached()) {
                    id_rrl_agency_learn_by_yourself_alby.noMore();
                    id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Decodes the body with the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 自己学习－－－" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject meta = data.getJSONObject("meta");
                    // Refreshed on every successful parse, so a change in the total page count
                    // takes effect on the next load-more.
                    countPage = meta.getInt("pages");
                    // A new list per response, holding only this page's items before they go to
                    // the adapter.
                    mData = new ArrayList<>();
                    JSONArray jsonArray = data.optJSONArray("items");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_agency_learn_by_yourself_alby.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            AgencyLearnByYourself agencyLearnByYourself = new AgencyLearnByYourself();
                            agencyLearnByYourself.setId(jsonObject1.getString("id"));
                            agencyLearnByYourself.setTitle(jsonObject1.getString("title"));
                            agencyLearnByYourself.setThumb(jsonObject1.getString("thumb"));
                            agencyLearnByYourself.setShow_price(jsonObject1.getString("show_price"));
                            agencyLearnByYourself.setSurplus_num(jsonObject1.getInt("surplus_num"));
                            agencyLearnByYourself.setStatus(jsonObject1.getString("status"));
                            agencyLearnByYourself.setType(jsonObject1.getInt("type"));
                            mData.add(agencyLearnByYourself);
                        }
                        // A refresh swaps the whole list; a load-more only appends and leaves the
                        // swipe indicator as it was.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An empty or missing items array ends loading. Only on a refresh does it
                        // clear the list and show the blank page.
                        if (isRefresh) {
                            mAdapter.clear();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                        id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
                        id_rrl_agency_learn_by_yourself_alby.noMore();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    id_rrl_agency_learn_by_yourself_alby.noMore();
                    id_rrl_agency_learn_by_yourself_alby.dismissSwipeRefresh();
                }
            }
        });
    }
}
