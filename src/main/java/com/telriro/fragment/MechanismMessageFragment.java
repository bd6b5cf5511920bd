/*
 * Message tab with two lists filled from one request: items of type 2 go to the profit list, all
 * others to the administrators list. initView finds the views, gives each list a layout manager, a
 * pull-to-refresh action and its adapter, wires the two tab labels and loads once. Both refresh
 * actions and outside callers run initMessagesNews, which replaces both adapters' contents and
 * stops both spinners.
 */
package com.telriro.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.adapter.AdministratorsNewsAdapter;
import com.telriro.view.find.adapter.ProfitNewsAdapter;
import com.telriro.view.find.bean.MechanismMessages;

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
 * 描述：消息（机构消息 type 1、收益通知 type 2）
 */
public class MechanismMessageFragment extends BaseFragment {
    /**
     * Found by id in initView rather than bound, so these stay null until initView runs.
     */
    private TextView id_tv_administrators_news_mmf;
    private TextView id_tv_profit_news_mmf;
    private RefreshRecyclerView id_rrv_administrators_news_mmf;
    private RefreshRecyclerView id_rrv_profit_news_mmf;
    private AdministratorsNewsAdapter mAdministratorsAdapter;
    private ProfitNewsAdapter mProfitAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_message;
    }

    @Override
    protected void initView(View view) {
        id_tv_administrators_news_mmf = view.findViewById(R.id.id_tv_administrators_news_mmf);
        id_tv_profit_news_mmf = view.findViewById(R.id.id_tv_profit_news_mmf);
        id_rrv_administrators_news_mmf = view.findViewById(R.id.id_rrv_administrators_news_mmf);
        id_rrv_profit_news_mmf = view.findViewById(R.id.id_rrv_profit_news_mmf);

        mAdministratorsAdapter = new AdministratorsNewsAdapter(getActivity());
        mProfitAdapter = new ProfitNewsAdapter(getActivity());
        initList(id_rrv_administrators_news_mmf);
        id_rrv_administrators_news_mmf.setAdapter(mAdministratorsAdapter);
        initList(id_rrv_profit_news_mmf);
        id_rrv_profit_news_mmf.setAdapter(mProfitAdapter);

        id_tv_administrators_news_mmf.setOnClickListener(v -> initSelectTab(true));
        id_tv_profit_news_mmf.setOnClickListener(v -> initSelectTab(false));

        initMessagesNews();
    }

    private void initList(RefreshRecyclerView list) {
        // The same color value is passed three times so the refresh spinner shows a single color.
        list.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        //下拉刷新
        list.setRefreshAction(this::initMessagesNews);
    }

    //切换机构消息/收益通知
    private void initSelectTab(boolean administrators) {
        // Exactly one list is visible: true shows administrators and hides profits, false does the
        // reverse; the chosen label gets color_333333 and the other color_999999.
        id_rrv_administrators_news_mmf.setVisibility(administrators ? View.VISIBLE : View.GONE);
        id_rrv_profit_news_mmf.setVisibility(administrators ? View.GONE : View.VISIBLE);
        id_tv_administrators_news_mmf.setTextColor(getResources().getColor(administrators ? R.color.color_333333 : R.color.color_999999));
        id_tv_profit_news_mmf.setTextColor(getResources().getColor(administrators ? R.color.color_999999 : R.color.color_333333));
    }

    //刷新消息列表
    public void initMessagesNews() {
        // MainActivity calls this on a message event even before this tab was first opened.
        if (mAdministratorsAdapter == null) return;
        // With no network or no stored token the method returns before any request, leaving both
        // adapters as they are.
        if (!NetStatusUtil.getStatus(getActivity())) return;
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(getActivity(), true))) return;
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
        // The mechanism id goes in the query string; the parameter map stays empty.
        novate.get("/v1/ucentor/messages?group_id=" + SharedPreferencesUtil.getMechanismId(getActivity()), parameters, new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  消息列表---onError" + e);
                // Both spinners are stopped because a pull on either list leads to this same
                // request.
                id_rrv_administrators_news_mmf.dismissSwipeRefresh();
                id_rrv_profit_news_mmf.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String strJson = new String(responseBody.bytes());
                    LogUtils.e("--  消息列表---onNext" + strJson);
                    // A body without a data array throws here; the catch skips the adapter update,
                    // so the old items stay, and the spinners are still stopped below.
                    JSONArray data = new JSONObject(strJson).getJSONArray("data");
                    List<MechanismMessages> administrators = new ArrayList<>();
                    List<MechanismMessages> profits = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        MechanismMessages messages = new MechanismMessages();
                        // optString gives an empty string for a missing key, so one incomplete
                        // item does not abort the list.
                        messages.setTitle(item.optString("title"));
                        messages.setContent(item.optString("content"));
                        messages.setCreated_at(item.optString("created_at"));
                        messages.setPrice(item.optString("price"));
                        messages.setAccount_detail_id(item.optString("account_detail_id"));
                        messages.setLive_id(item.optString("live_id"));
                        messages.setInformation_id(item.optString("information_id"));
                        // optInt returns 0 for a missing or non-numeric type, so such items go to
                        // administrators; e.g. types 1, 2, 3 put items 0 and 2 there and item 1 in
                        // profits.
                        if (item.optInt("type") == 2) {
                            profits.add(messages);
                        } else {
                            administrators.add(messages);
                        }
                    }
                    // Both adapters are cleared and refilled only after the whole array parsed, so
                    // a failure part way leaves the previous lists on screen.
                    mAdministratorsAdapter.clear();
                    mAdministratorsAdapter.addAll(administrators);
                    mProfitAdapter.clear();
                    mProfitAdapter.addAll(profits);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the spinners stop whether parsing succeeded or not.
                id_rrv_administrators_news_mmf.dismissSwipeRefresh();
                id_rrv_profit_news_mmf.dismissSwipeRefresh();
            }
        });
    }
}
