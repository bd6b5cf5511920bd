/*
 * Shows the agent's paged list of coupon-use rows (type=2) in a pull-to-refresh list, plus an
 * underlined link that opens an instructions dialog. initView sets up the list, and then three
 * triggers all reset or advance the paging and call one GET request: pull-to-refresh, load-more
 * and an automatic first refresh. These triggers are the callbacks and the post in initConfigure.
 * The shared fields page, countPage and isRefresh decide whether a response replaces or extends
 * the rows. The same response also builds the dialog's hint text and its support_transfer flag, so
 * the link does nothing until one request has succeeded.
 */
package com.telriro.view.personal.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.view.ComplimentaryTicketUseDialog;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.AgencyComplimentaryTicketUseAdapter;
import com.telriro.view.personal.bean.AgencyComplimentaryTicketUse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyComplimentaryTicketUseFragment extends BaseFragment {
    /**
     * One-based page number sent in the query. Every refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Total page count taken from meta.pages of the last response. Load-more runs only while it is
     * greater than page.
     */
    private int countPage;
    /**
     * Page size. It is sent as the limit and is also used to derive the next page from the number
     * of rows already shown.
     */
    private final int limit = 10;
    /**
     * True means the next successful response replaces the adapter contents. False means it is
     * appended.
     */
    private boolean isRefresh;
    @BindView(R.id.id_rrl_agency_complimentary_ticket_use_ctu)
    RefreshRecyclerView id_rrl_agency_complimentary_ticket_use_ctu;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_tv_instructions)
    TextView id_tv_instructions;

    //适配器
    private AgencyComplimentaryTicketUseAdapter mAdapter;
    //List数据源
    private List<AgencyComplimentaryTicketUse> mData;
    private String mComplimentaryTicketUseHint;//免单使用说明
    /**
     * Read from configs.support_transfer and passed to the dialog. It keeps its previous value,
     * starting at 0, when configs is missing or empty.
     */
    private int support_transfer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complimentary_ticket_use;
    }

    @Override
    protected void initView(View v) {
        // Marks the instructions text as a link by underlining it.
        id_tv_instructions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initConfigure();
    }

    /**
     * Bound as the click handler by the generated view binding. Taps before the first successful
     * response are ignored because the hint is still empty.
     */
    @OnClick({R.id.id_tv_instructions})
    public void initInstructions() {
        if (!TextUtils.isEmpty(mComplimentaryTicketUseHint)) {
            new ComplimentaryTicketUseDialog(getActivity(), mComplimentaryTicketUseHint, support_transfer).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    private void initConfigure() {
        mAdapter = new AgencyComplimentaryTicketUseAdapter(getActivity());
        // The same orange is passed for all three refresh indicator colours.
        id_rrl_agency_complimentary_ticket_use_ctu.setSwipeRefreshColors(Color.rgb(0xff, 0x7a, 0x2e), Color.rgb(0xff, 0x7a, 0x2e),
                Color.rgb(0xff, 0x7a, 0x2e));
        id_rrl_agency_complimentary_ticket_use_ctu.setLayoutManager(new LinearLayoutManager(getActivity()));
        id_rrl_agency_complimentary_ticket_use_ctu.setAdapter(mAdapter);
        id_rrl_agency_complimentary_ticket_use_ctu.initMoreView();
        // 刷新中时显示
        id_rrl_agency_complimentary_ticket_use_ctu.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        // 加载更多
        id_rrl_agency_complimentary_ticket_use_ctu.setLoadMoreAction(() -> {
            // The next page comes from the rows already shown, not from incrementing page. For
            // example, with countPage 3 and 10 rows loaded, page becomes 10 / 10 + 1 = 2.
            if (countPage > page) {
                if (mAdapter != null) {
                    page = mAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_agency_complimentary_ticket_use_ctu.showNoMore();
            }
        });
        // 自动刷新
        id_rrl_agency_complimentary_ticket_use_ctu.post(() -> {
            id_rrl_agency_complimentary_ticket_use_ctu.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * The single entry point used by refresh, load-more and the first automatic load.
     */
    private void initHttpData() {
        initComplimentaryTicketUse();
    }

    /**
     * 我的赠券(赠券使用)
     */
    private void initComplimentaryTicketUse() {
        // With no network no request is made: the refresh and load-more indicators stop here.
        if (!NetStatusUtil.getStatus(getActivity())) {
            id_rrl_agency_complimentary_ticket_use_ctu.noMore();
            id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
            return;
        }
        // The map stays empty because limit and page are placed in the query string instead.
        HashMap<String, Object> map = new HashMap<>();
        // A new client is built for each request, with caching and logging off and the app's
        // headers added.
        new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/my/equity?type=2&limit=" + limit + "&page=" + page, map, new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // The error code is logged before branching on it.
                        LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                        // Only a 404 clears the list and shows the blank page. Other errors leave
                        // the rows as they are and only stop the indicators.
                        if (e.getCode() == 404 && !isDetached()) {
                            mAdapter.clear();
                            id_rrl_agency_complimentary_ticket_use_ctu.noMore();
                            id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        } else if (!isDetached()) {
                            id_rrl_agency_complimentary_ticket_use_ctu.noMore();
                            id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
                        }
                    }
                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The body bytes are decoded with the platform's default charset.
                            String string = new String(response.bytes());
                            LogUtils.e("LIJIE", " 赠券使用－－－" + string);
                            // The data object, percent and its four integer fields are required. A
                            // missing key throws JSONException, which the catch handles by only
                            // stopping the indicators.
                            JSONObject jsonObject = new JSONObject(string).getJSONObject("data");
                            JSONObject percentObject = jsonObject.getJSONObject("percent");
                            int vip = percentObject.getInt("vip");
                            int svip = percentObject.getInt("svip");
                            int agent = percentObject.getInt("agent");
                            int activity = percentObject.getInt("activity");
                            // Builds HTML hint text with each percentage inserted, e.g. vip 30
                            // gives "收益30%" in a blue font tag.
                            mComplimentaryTicketUseHint =
                                    "用户购买VIP后，<font color='#1176FF'>收益" + vip + "%</font>归您；" + "<br>用户购买SVIP后，<font color='#1176FF'>收益" + svip + "%</font>归您；" +
                                            "<br>用户合伙人名额后，<font color='#1176FF'>收益" + agent + "%</font>归您；" +
                                            "<br>用户购买活动名额后，扣除成本外，<font color='#1176FF'>收益" + activity + "%</font>归个人所有。";
                            // configs is optional. optInt gives 0 when support_transfer is absent.
                            JSONObject configsObject = jsonObject.optJSONObject("configs");
                            if (configsObject != null && configsObject.length() > 0) {
                                support_transfer = configsObject.optInt("support_transfer");
                            }

                            JSONObject metaObject = jsonObject.getJSONObject("meta");
                            // Stored for the load-more check.
                            countPage = metaObject.getInt("pages");
                            // A fresh list for each response, so only this page's rows are added
                            // to the adapter.
                            mData = new ArrayList<>();

                            // items is optional. A missing or empty array goes to the else branch
                            // below.
                            JSONArray itemsArray = jsonObject.optJSONArray("items");
                            if (itemsArray != null && itemsArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrl_agency_complimentary_ticket_use_ctu.setVisibility(View.VISIBLE);
                                // Every field is read with a throwing getter. One item missing a
                                // key aborts the whole page, and none of that response's rows are
                                // added.
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    JSONObject itemsObject = itemsArray.getJSONObject(i);
                                    AgencyComplimentaryTicketUse cticketUse = new AgencyComplimentaryTicketUse();
                                    cticketUse.setNum(itemsObject.getString("num"));
                                    cticketUse.setSupport_transfer(itemsObject.getInt("support_transfer"));
                                    cticketUse.setId(itemsObject.getString("id"));
                                    cticketUse.setTitle(itemsObject.getString("title"));
                                    cticketUse.setThumb(itemsObject.getString("thumb"));
                                    cticketUse.setMax_earn_price(itemsObject.getString("max_earn_price"));
                                    cticketUse.setSpend_num(itemsObject.getString("spend_num"));
                                    cticketUse.setSurplus_num(itemsObject.getInt("surplus_num"));
                                    cticketUse.setGive_num(itemsObject.getString("give_num"));
                                    cticketUse.setShare_num(itemsObject.getString("share_num"));
                                    cticketUse.setType(itemsObject.getInt("type"));
                                    mData.add(cticketUse);
                                }
                                // A refresh replaces all rows and dismisses the spinner. A
                                // load-more only appends.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mData);
                                    id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mData);
                                }
                            } else {
                                // An empty items array ends loading. Only on a refresh does it
                                // clear the list and show the blank page.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    id_utils_blank_page.setVisibility(View.VISIBLE);
                                }
                                id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
                                id_rrl_agency_complimentary_ticket_use_ctu.noMore();
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures end both indicators and leave the current
                            // rows unchanged.
                            e.printStackTrace();
                            id_rrl_agency_complimentary_ticket_use_ctu.noMore();
                            id_rrl_agency_complimentary_ticket_use_ctu.dismissSwipeRefresh();
                        }
                    }
                });
    }
}
