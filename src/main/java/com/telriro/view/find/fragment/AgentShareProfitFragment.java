/*
 * Shows one page-by-page list of share-profit items for an agent, fetched from the server and
 * rendered by AgentShareProfitAdapter. The fragment reads its type, id, category and display flags
 * from its arguments, picks a list or a two-column grid by type, and immediately requests the
 * current page. Each response is parsed into AgentGiveData items whose fields depend on the type.
 * Those items either replace or extend the adapter contents depending on isRefresh, and a blank
 * page shows when nothing comes back. Tapping the more-share text computes the next page from the
 * item count and requests it in append mode.
 */
package com.telriro.view.find.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.view.find.adapter.AgentShareProfitAdapter;
import com.telriro.view.find.bean.AgentGiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AgentShareProfitFragment extends BaseFragment {

    /**
     * Sent as the category_id query parameter; taken from the arguments in initView.
     */
    public String category_id;

    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_rv_share_profit_agent)
    RecyclerView id_rv_share_profit_agent;
    @BindView(R.id.id_tv_click_more_share)
    TextView id_tv_click_more_share;

    private AgentShareProfitAdapter mAdapter;

    /**
     * Product type code from the arguments. It selects the layout manager, the request's
     * product_type and how each JSON item is mapped.
     */
    private String mType;
    /**
     * Placed in the request path after the fixed list prefix.
     */
    private String mId;

    /**
     * Page requested by the next fetch; starts at 1 and is recomputed by initMoreShare.
     */
    public int page = 1;
    /**
     * Page size, sent as limit in the request URL. initMoreShare derives the next page from the
     * item count divided by this value.
     */
    private final int limit = 6;
    /**
     * last_page from the most recent non-empty response. It stays 0 until one arrives, so before
     * then initMoreShare only hides the button.
     */
    private int countPage;
    /**
     * When true a response replaces the list; initMoreShare sets it false so later responses
     * append.
     */
    public boolean isRefresh = true;
    /**
     * Copied unchanged onto every parsed item, together with is_current_agent and agent_name.
     */
    private String zero_income_show;
    private String is_current_agent;
    private String agent_name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agent_share_profit;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments nothing is configured: the adapter stays null and no request is made.
        if (bundle != null) {
            mType = bundle.getString("type");
            mId = bundle.getString("id");
            zero_income_show = bundle.getString("zero_income_show");
            is_current_agent = bundle.getString("is_current_agent");
            agent_name = bundle.getString("agent_name");
            category_id = bundle.getString("category_id");
            initConfigure(mType);
        }
    }

    /**
     * Must run before any fetch, because onNext writes into mAdapter.
     */
    private void initConfigure(String mType) {
        mAdapter = new AgentShareProfitAdapter(getActivity(), mType);
        // Types 3, 4 and 5 use a single-column list; every other type, including 8, uses a
        // two-column grid.
        if (mType.equals("3") || mType.equals("4") || mType.equals("5")) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            id_rv_share_profit_agent.setLayoutManager(mLayoutManager);
        } else {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
            id_rv_share_profit_agent.setLayoutManager(mLayoutManager);
        }

        id_rv_share_profit_agent.setAdapter(mAdapter);

        initAgentEquityList();
    }

    /**
     * Re-runs the fetch with the current page and isRefresh values, relying on initView having
     * created the adapter.
     */
    public void initHttpData() {
        initAgentEquityList();
    }

    private void initAgentEquityList() {
        // Empty map: all parameters travel in the URL query string.
        Map<String, Object> params = new HashMap<>();
        // Built fresh for each call with the headers from AppUtils and caching turned off, so a
        // fetch is not answered from a cache.
        Subscription subscription = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build().get("api/api/agent/equity/list/4/" + mId + "?page=" + page + "&limit=" + limit + "&product_type=" + mType + "&category_id=" + category_id, params, new MyBaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged; the list and buttons keep their previous state.
                LogUtils.e("-- 分享收益 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body as a string using the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtils.e("-- 分享收益---onNext" + result);
                    JSONObject mJSONObject = new JSONObject(result);
                    JSONObject mJsonData = mJSONObject.optJSONObject("data");
                    // A missing or empty data object is treated like an empty page.
                    if (mJsonData != null && mJsonData.length() > 0) {
                        // getInt throws if last_page is missing, which lands in the catch and
                        // leaves the view unchanged.
                        countPage = mJsonData.getInt("last_page");
                        int current_page = mJsonData.optInt("current_page");
                        JSONArray array = mJsonData.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            id_utils_blank_page.setVisibility(View.GONE);
                            id_rv_share_profit_agent.setVisibility(View.VISIBLE);
                            List<AgentGiveData> dataGiveList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject mObject = array.optJSONObject(i);
                                AgentGiveData mData = new AgentGiveData();
                                // Set for every type; type 6 overwrites it with price below.
                                mData.setMax_earn_price(mObject.optString("max_earn_price"));
                                // Types 1, 2, 4, 7 and 8 take a thumb or cover plus a title, type
                                // 3 takes agent_name and share_price, and types 5 and 6 take cover
                                // plus name. Any other type keeps only max_earn_price. Each
                                // getString throws on a missing key, which drops the whole page
                                // through the catch.
                                switch (mType) {
                                    case "1":
                                        mData.setId(mObject.getString("teacher_id"));
                                        mData.setThumb(mObject.getString("thumb"));
                                        mData.setTitle(mObject.getString("title"));
                                        break;
                                    case "2":
                                        mData.setId(mObject.getString("id"));
                                        mData.setThumb(mObject.getString("thumb"));
                                        mData.setTitle(mObject.getString("title"));
                                        break;
                                    case "3":
                                        mData.setId(mObject.getString("id"));
                                        mData.setAgent_title(mObject.getString("agent_name"));
                                        mData.setShare_price(mObject.getString("share_price"));
                                        break;
                                    case "4":
                                    case "8":
                                        mData.setId(mObject.getString("id"));
                                        mData.setThumb(mObject.getString("cover"));
                                        mData.setTitle(mObject.getString("title"));
                                        break;
                                    case "5":
                                        mData.setId(mObject.getString("id"));
                                        mData.setThumb(mObject.getString("cover"));
                                        mData.setTitle(mObject.getString("name"));
                                        break;
                                    case "6":
                                        mData.setId(mObject.getString("id"));
                                        mData.setThumb(mObject.getString("cover"));
                                        mData.setTitle(mObject.getString("name"));
                                        mData.setMax_earn_price(mObject.optString("price"));
                                        break;
                                    case "7":
                                        mData.setId(mObject.getString("goods_id"));
                                        mData.setThumb(mObject.getString("cover"));
                                        mData.setTitle(mObject.getString("title"));
                                        break;
                                }
                                mData.setZero_income_show(zero_income_show);
                                // parseInt requires mType to be a decimal integer string.
                                mData.setType(Integer.parseInt(mType));
                                mData.setIs_current_agent(is_current_agent);
                                mData.setAgent_name(agent_name);
                                dataGiveList.add(mData);
                            }
                            // Example: current_page 1 with last_page 3 shows the more button; on
                            // page 3 it is hidden.
                            if (current_page < countPage) {
                                id_tv_click_more_share.setVisibility(View.VISIBLE);
                            } else {
                                id_tv_click_more_share.setVisibility(View.GONE);
                            }
                            // Clearing only in refresh mode means a more-load keeps the earlier
                            // pages and appends this one.
                            if (isRefresh) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(dataGiveList);
                        } else {
                            // An empty array clears the list and shows the blank page, whatever
                            // isRefresh is.
                            mAdapter.clear();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                            id_rv_share_profit_agent.setVisibility(View.GONE);
                            id_tv_click_more_share.setVisibility(View.GONE);
                        }
                    } else {
                        mAdapter.clear();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rv_share_profit_agent.setVisibility(View.GONE);
                        id_tv_click_more_share.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registers the subscription with RxApiManager under the key events.
        RxApiManager.get().add("events", subscription);
    }

    @OnClick(R.id.id_tv_click_more_share)
    public void initMoreShare() {
        // Compares against the page used by the last request: countPage 3 with page 1 allows
        // another load.
        if (countPage > page) {
            if (mAdapter != null) {
                // The next page comes from how many items are shown: 6 items give 6 / 6 + 1 = 2,
                // and 12 items give 3.
                page = mAdapter.getItemCount() / limit + 1;
                isRefresh = false;
                initAgentEquityList();
            }
        } else {
            // No further pages are known, so the button is hidden instead of making a request.
            id_tv_click_more_share.setVisibility(View.GONE);
        }
    }
}
