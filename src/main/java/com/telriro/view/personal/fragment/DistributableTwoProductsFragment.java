/*
 * Loads a paged list of distributable items for one type and category from the agent equity
 * endpoint and shows it in a pull-to-refresh list with load-more. initView reads the arguments,
 * and initConfigure builds the adapter, layout and refresh/load-more actions, then posts the first
 * load. Every load goes through initHttpData to one GET whose page comes from the shared page,
 * isRefresh and countPage fields. The response handler turns each JSON row into a
 * DistributableTwoProducts, using key names chosen by mProductType. It then either replaces the
 * adapter contents (refresh) or appends to them (load-more).
 */
package com.telriro.view.personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.telriro.view.personal.adapter.DistributableTwoProductsAdapter;
import com.telriro.view.personal.bean.DistributableTwoProducts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：可分销-产品
 */
public class DistributableTwoProductsFragment extends BaseFragment {

    /**
     * Pull-to-refresh list that hosts the adapter; its refresh and load-more callbacks start every
     * request after the first.
     */
    @BindView(R.id.id_rrl_products_adtp)
    RefreshRecyclerView id_rrl_products_adtp;
    /**
     * Made visible by a 404 or an empty refresh result, and hidden again whenever a non-empty page
     * arrives.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Holds only the rows parsed from the latest response, since each successful response starts a
     * new list; the adapter holds the accumulated pages.
     */
    private List<DistributableTwoProducts> mData;
    private String mType;
    private DistributableTwoProductsAdapter mAdapter;
    /**
     * Page sent in the next request: 1 for the first load and for refresh, otherwise derived from
     * the adapter's item count.
     */
    public int page = 1;

    /**
     * Page size sent as the limit parameter and used to derive the next page number from the item
     * count.
     */
    private final int limit = 10;
    /**
     * last_page from the latest response; load-more requests only while this is greater than page,
     * and it starts at 0, so load-more before any response shows no more.
     */
    public int countPage;
    /**
     * True for the first load and pull-to-refresh, where the response replaces the items; false
     * for load-more, where it appends.
     */
    public boolean isRefresh;
    public String category_id;
    /**
     * Selects grid or linear layout, the side margins, and which JSON keys are read per row;
     * Bundle.getInt gives 0 when the argument is absent, which matches no case in the parser, so
     * no rows would be added.
     */
    private int mProductType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agency_distributable_two_products;
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        // requireNonNull throws NullPointerException if the fragment was created without
        // arguments; a missing "type" key leaves mType null.
        mType = Objects.requireNonNull(arguments).getString("type");
        category_id = arguments.getString("category_id");
        mProductType = arguments.getInt("product_type");
        LogUtils.e("LIJIE", "mType--" + mType);
        LogUtils.e("LIJIE", "mProductType--" + mProductType);
        // Runs after the arguments are read because the adapter, layout manager and margins all
        // depend on mProductType.
        initConfigure();
    }

    private void initConfigure() {
        mAdapter = new DistributableTwoProductsAdapter(getActivity(), mProductType);
        // Empty full-width spacer with height widget_size_15, installed as the adapter's header so
        // it sits above the first row.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_15));
        View headerView = new View(getActivity());
        headerView.setLayoutParams(layoutParams);
        mAdapter.setHeader(headerView);

        // 设置下拉刷新的颜色
        id_rrl_products_adtp.setSwipeRefreshColors(Color.parseColor("#FF7A2E"), Color.parseColor("#FF7A2E"), Color.parseColor("#FF7A2E"));

        // 每一行两个
        if (mProductType == 1 || mProductType == 2
                || mProductType == 6 || mProductType == 7
                || mProductType == 8) {
            id_rrl_products_adtp.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            // Types 3, 4 and 5, and any other value, get a single-column list.
            id_rrl_products_adtp.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Full width and wrap-content height, with widget_size_10 margins on both sides except for
        // types 4 and 5, which run edge to edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mProductType == 4 || mProductType == 5) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
            lp.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        }
        id_rrl_products_adtp.setLayoutParams(lp);
        id_rrl_products_adtp.setAdapter(mAdapter);
        id_rrl_products_adtp.initMoreView();
        // 刷新
        id_rrl_products_adtp.setRefreshAction(() -> {
            // Refresh restarts at page 1 and sets isRefresh so the response replaces, not appends
            // to, the current items.
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        // 加载
        id_rrl_products_adtp.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page comes from the adapter's item count: 20 items gives 20 / 10 +
                    // 1 = 3, while a partial 15 gives 2 through integer division, so the partial
                    // page is requested again and appended.
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                // Once page has reached last_page, no request is sent and only the no-more footer
                // is shown.
                id_rrl_products_adtp.showNoMore();
            }

        });

        // Queued on the view so the first load runs after setup returns; the spinner is shown here
        // because no pull gesture started it.
        id_rrl_products_adtp.post(() -> {
            id_rrl_products_adtp.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });

    }

    /**
     * Loading entry point that is not private, used by the refresh, load-more and initial-load
     * actions; it only delegates.
     */
    public void initHttpData() {
        initDistributableTwoProducts();
    }

    private void initDistributableTwoProducts() {
        // 先判断有无网络
        if (!NetStatusUtil.getStatus(getActivity())) {
            // Offline: both indicators stop and no request is sent, so the items already shown
            // stay as they were.
            id_rrl_products_adtp.noMore();
            id_rrl_products_adtp.dismissSwipeRefresh();
            return;
        }

        // Left empty; every query value is concatenated into the path below.
        HashMap params = new HashMap<>();
        // A new client is built for each request, with the header map from AppUtils and caching
        // and logging turned off.
        Novate novate = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
        // Query carries type, limit, page, product_type and category_id, all read from the shared
        // fields at the moment of the call.
        novate.get("/api/api/agent/my/equity?type=" + mType + "&limit=" + limit
                + "&page=" + page
                + "&product_type=" + mProductType
                + "&category_id=" + category_id, params, new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                // Only a 404 clears the list and shows the blank page. Other error codes keep the
                // list and only stop the indicators.
                if (e.getCode() == 404) {
                    // isDetached guards the view and adapter updates when the response arrives
                    // after the fragment left its activity.
                    if (!isDetached()) {
                        mAdapter.clear();
                        id_rrl_products_adtp.noMore();
                        id_rrl_products_adtp.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } else if (!isDetached()) {
                    id_rrl_products_adtp.noMore();
                    id_rrl_products_adtp.dismissSwipeRefresh();
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into one string; an unreadable body, or a missing
                    // "data" object or "last_page", lands in the catch below.
                    String jsonStr = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 可分销产品－－－" + jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    JSONObject data = obj.getJSONObject("data");
                    // countPage is updated before the list is checked, so the load-more check
                    // always follows the latest response.
                    countPage = data.getInt("last_page");
                    mData = new ArrayList<>();
                    // optJSONArray returns null when "data" is missing or not an array, which is
                    // handled the same as an empty page.
                    JSONArray list = data.optJSONArray("data");
                    if (list != null && list.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_products_adtp.setVisibility(View.VISIBLE);
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            // Each type reads its own keys, for example types 5 and 6 take the
                            // title from "name", type 1 takes the id from "teacher_id" and type 7
                            // from "goods_id", and type 3 has no cover; any missing key throws
                            // JSONException and the whole page is dropped.
                            switch (mProductType) {
                                case 5:
                                    DistributableTwoProducts products5 = new DistributableTwoProducts();
                                    products5.setId(jsonObject.getString("id"));
                                    products5.setCover(jsonObject.getString("cover"));
                                    products5.setTitle(jsonObject.getString("name"));
                                    products5.setMax_price(jsonObject.getString("max_earn_price"));
                                    mData.add(products5);
                                    break;

                                case 2:
                                    DistributableTwoProducts products2 = new DistributableTwoProducts();
                                    products2.setId(jsonObject.getString("id"));
                                    products2.setTitle(jsonObject.getString("title"));
                                    products2.setCover(jsonObject.getString("thumb"));
                                    products2.setMax_price(jsonObject.getString("max_earn_price"));
                                    mData.add(products2);
                                    break;
                                case 1:
                                    DistributableTwoProducts products1 = new DistributableTwoProducts();
                                    products1.setId(jsonObject.getString("teacher_id"));
                                    products1.setTitle(jsonObject.getString("title"));
                                    products1.setCover(jsonObject.getString("thumb"));
                                    products1.setMax_price(jsonObject.getString("max_earn_price"));
                                    // Only type 1 stores the row's integer "type" as column type;
                                    // type 4 stores the same key as task type.
                                    products1.setColumn_type(jsonObject.getInt("type"));
                                    mData.add(products1);
                                    break;
                                case 3:
                                    DistributableTwoProducts products3 = new DistributableTwoProducts();
                                    products3.setId(jsonObject.getString("id"));
                                    products3.setTitle(jsonObject.getString("agent_name"));
                                    products3.setMax_price(jsonObject.getString("share_price"));
                                    mData.add(products3);
                                    break;
                                case 4:
                                    DistributableTwoProducts products4 = new DistributableTwoProducts();
                                    products4.setId(jsonObject.getString("id"));
                                    products4.setCover(jsonObject.getString("cover"));
                                    products4.setTitle(jsonObject.getString("title"));
                                    products4.setMax_price(jsonObject.getString("max_earn_price"));
                                    products4.setTask_type(jsonObject.getInt("type"));
                                    mData.add(products4);
                                    break;

                                case 6:
                                    DistributableTwoProducts products6 = new DistributableTwoProducts();
                                    products6.setId(jsonObject.getString("id"));
                                    products6.setCover(jsonObject.getString("cover"));
                                    products6.setTitle(jsonObject.getString("name"));
                                    products6.setMax_price(jsonObject.getString("price"));
                                    mData.add(products6);
                                    break;
                                case 7:
                                    DistributableTwoProducts products7 = new DistributableTwoProducts();
                                    products7.setId(jsonObject.getString("goods_id"));
                                    products7.setCover(jsonObject.getString("cover"));
                                    products7.setTitle(jsonObject.getString("title"));
                                    products7.setMax_price(jsonObject.getString("max_earn_price"));
                                    mData.add(products7);
                                    break;

                                case 8:
                                    DistributableTwoProducts products8 = new DistributableTwoProducts();
                                    products8.setId(jsonObject.getString("id"));
                                    products8.setCover(jsonObject.getString("cover"));
                                    products8.setTitle(jsonObject.getString("title"));
                                    products8.setMax_price(jsonObject.getString("max_earn_price"));
                                    mData.add(products8);
                                    break;
                            }
                        }
                        if (isRefresh) {
                            // Clearing before addAll keeps a refresh from showing the new page
                            // after the old items.
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_products_adtp.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An empty or absent list ends loading. Only a refresh clears the items
                        // already shown and shows the blank page.
                        if (isRefresh) {
                            mAdapter.clear();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                        // Both paths mark the list as having no more, so load-more stays stopped
                        // until the next refresh.
                        id_rrl_products_adtp.dismissSwipeRefresh();
                        id_rrl_products_adtp.noMore();
                    }

                } catch (JSONException | IOException e) {
                    // On an unreadable body or bad JSON the items shown stay unchanged and only
                    // the indicators stop.
                    e.printStackTrace();
                    id_rrl_products_adtp.noMore();
                    id_rrl_products_adtp.dismissSwipeRefresh();
                }
            }
        });

    }
}
