/*
 * Shows the orders of one live-sale session as a paged pull-to-refresh list, with a summary header
 * of order count, total and the user's earnings. initView reads live_id from the arguments, then
 * initHttpData sets up the adapter, layout and refresh/load-more actions and posts the first load.
 * Each load calls getLiveDeliveryData, which builds the GET from live_id and the shared page
 * field. A non-empty page updates the header, then replaces the items on refresh or appends them
 * on load-more. An error or an empty page hides the list and header and shows the blank page.
 */
package com.telriro.view.personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.bean.InvitationList;
import com.telriro.view.find.bean.UserInfoEntity;
import com.telriro.view.personal.adapter.LiveDeliveryAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDeliveryFragment extends BaseFragment {

    @BindView(R.id.id_tv_delivery_in_number)
    TextView id_tv_delivery_in_number; //订单数量
    @BindView(R.id.id_tv_total_charge_delivery)
    TextView id_tv_total_charge_delivery; //总计
    @BindView(R.id.id_tv_my_profit_delivery)
    TextView id_tv_my_profit_delivery; //我的收益
    /**
     * Hidden together with the list whenever the blank page is shown.
     */
    @BindView(R.id.id_fl_delivery_lv)
    FrameLayout id_fl_delivery_lv;
    @BindView(R.id.id_rrv_live_delivery)
    RefreshRecyclerView id_rrv_live_delivery;
    /**
     * Made visible on any request error and on any empty page.
     */
    @BindView(R.id.id_delivery_blank_page)
    View id_delivery_blank_page;

    /**
     * Read from the "live_id" argument; stays null when the fragment has no arguments.
     */
    private String live_id;
    /**
     * Page sent in the next request: 1 for the first load and for refresh, otherwise derived from
     * the adapter's item count.
     */
    private int page = 1;
    private final int limit = 10;
    private LiveDeliveryAdapter liveDeliveryAdapter;
    /**
     * last_page from the latest response; it starts at 0, so load-more before any response only
     * shows no more.
     */
    private int countPage;
    /**
     * True for the first load and refresh, where the response replaces the items; false for
     * load-more, where it appends.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_delivery;
    }


    @Override
    protected void initView(View view) {
        // initData runs first so live_id is set before the first request is queued.
        initData();
        initHttpData();
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            live_id = bundle.getString("live_id");
        }

    }

    /**
     * Configures the list and queues the first load; the request itself is made in
     * getLiveDeliveryData.
     */
    private void initHttpData() {

        liveDeliveryAdapter = new LiveDeliveryAdapter(getContext());
        id_rrv_live_delivery.setAdapter(liveDeliveryAdapter);
        // 设置下拉刷新的颜色
        id_rrv_live_delivery.setSwipeRefreshColors(Color.parseColor("#FF7A2E"), Color.parseColor("#FF7A2E"), Color.parseColor("#FF7A2E"));
        id_rrv_live_delivery.setLayoutManager(new LinearLayoutManager(getContext()));
        // 刷新
        id_rrv_live_delivery.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            getLiveDeliveryData();
        });
        // 加载
        id_rrv_live_delivery.setLoadMoreAction(() -> {
            if (countPage > page) {
                if (liveDeliveryAdapter != null) {
                    // The next page comes from the item count: 30 items gives 30 / 10 + 1 = 4.
                    page = liveDeliveryAdapter.getItemCount() / limit + 1;
                    isRefresh = false;
                    getLiveDeliveryData();
                }
            } else {
                // Once page has reached last_page, no request is sent and only the no-more footer
                // is shown.
                id_rrv_live_delivery.showNoMore();
            }

        });
        // Queued on the view so the first load runs after setup returns; unlike the other
        // fragment, no spinner is shown for it.
        id_rrv_live_delivery.post(() -> {
            isRefresh = true;
            page = 1;
            getLiveDeliveryData();
        });

    }

     private void getLiveDeliveryData() {
        // Empty both as builder parameters and request parameters; the query values are
        // concatenated into the path.
        HashMap params = new HashMap<>();
        Novate novate = new Novate.Builder(getContext())
                .addHeader(AppUtils.getHeader(getContext()))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build();
        // Query carries goods_live_id, page and limit.
        novate.get("/api/api/goods-live/goods-info?goods_live_id=" + live_id + "&page=" + page + "&limit=" + limit, params, new BaseSubscriber<ResponseBody>(getContext()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 直播带货详情---onError" + e);
                // Any error hides both the list and the summary header and shows the blank page,
                // unless unbinding has already nulled the views.
                if (id_rrv_live_delivery == null) return;
                id_rrv_live_delivery.setVisibility(View.GONE);
                id_delivery_blank_page.setVisibility(View.VISIBLE);
                id_fl_delivery_lv.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Returns before reading the body once unbind has nulled the views.
                    if (id_rrv_live_delivery == null) return;
                    String jsonStr = new String(responseBody.bytes());
                    LogUtils.e("--  直播带货详情---" + jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    JSONObject data = obj.getJSONObject("data");
                    // countPage is updated before the list check, so load-more always follows the
                    // latest response.
                    countPage = data.getInt("last_page");
                    JSONArray list = data.optJSONArray("data");
                    if (list != null && list.length() > 0) {
                        List<InvitationList> inviteList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);
                            InvitationList invitationList = new InvitationList();
                            invitationList.setTrue_price(jsonObject.getString("true_price"));
                            invitationList.setGoods_name(jsonObject.getString("goods_name"));
                            // "member" is optional and a row without it is kept with no user; when
                            // present, all four of its keys are required.
                            final JSONObject inviteObj = jsonObject.optJSONObject("member");
                            if (inviteObj != null) {
                                UserInfoEntity infoEntity = new UserInfoEntity();
                                infoEntity.setId(inviteObj.getString("id"));
                                infoEntity.setNickname(inviteObj.getString("nickname"));
                                infoEntity.setAvatar(inviteObj.getString("avatar"));
                                infoEntity.setMobile(inviteObj.getString("mobile"));
                                invitationList.setUser(infoEntity);
                            }
                            inviteList.add(invitationList);
                        }
                        // The header totals are read from every non-empty page, so it shows the
                        // values from the latest response.
                        String total = data.getString("total"); //订单数量
                        JSONObject income = data.optJSONObject("income");
                        String total_income = income.getString("total_income");// 总计
                        String share_fee = income.getString("share_fee");// 我的收益
                        setDeliveryTop(total, total_income, share_fee);
                        // Refresh clears and refills the adapter and stops the spinner; load-more
                        // only appends.
                        if (isRefresh) {
                            liveDeliveryAdapter.clear();
                            liveDeliveryAdapter.addAll(inviteList);
                            id_rrv_live_delivery.dismissSwipeRefresh();
                        } else {
                            liveDeliveryAdapter.addAll(inviteList);
                        }
                    } else {
                        // An empty or absent list hides the list and header on any request,
                        // refresh or load-more alike.
                        id_rrv_live_delivery.setVisibility(View.GONE);
                        id_delivery_blank_page.setVisibility(View.VISIBLE);
                        id_fl_delivery_lv.setVisibility(View.GONE);
                    }

                } catch (JSONException | IOException e) {
                    // On an unreadable body or bad JSON, the screen is left as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setDeliveryTop(String total, String total_income, String share_fee) {
        // Each label prefix is followed by the raw server string, so a total of "12" is shown as
        // 订单数量12.
        id_tv_delivery_in_number.setText("订单数量" + total);
        id_tv_total_charge_delivery.setText("总计分销￥" + total_income);
        id_tv_my_profit_delivery.setText("我的收益￥"+ share_fee);
    }

}
