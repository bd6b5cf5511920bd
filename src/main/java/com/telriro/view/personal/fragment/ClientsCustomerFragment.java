/*
 * Shows a paged customer list from the agent customer endpoint, filtered by deal status and a
 * keyword. Pull-to-refresh resets to page 1 and sets isRefresh, so the next response replaces the
 * adapter's rows. Load-more advances page while the server's last_page is larger, and its response
 * appends. The status popup and the search each store their value in a field and then refresh the
 * list, so every request reads the current mKeyword, mIsBuy and page when its URL is built.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.telriro.util.ToastUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.ClientsCustomerAdapter;
import com.telriro.view.personal.bean.ClientsCustomer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的客户，可按成交状态筛选、按昵称或手机号搜索，分页加载
 */
public class ClientsCustomerFragment extends BaseFragment {
    LinearLayout id_ll_customer_screening_cc;
    RefreshRecyclerView id_rrl_clients_customer_cc;
    View id_utils_blank_page;
    private EditText id_et_customer_search_cc;
    private TextView id_tv_customer_screening_cc;
    private ClientsCustomerAdapter mAdapter;
    /**
     * Page numbers are 1-based and sent as they are. countPage holds last_page from the latest
     * parsed response and is 0 until one arrives, so a load-more before any data reaches
     * showNoMore.
     */
    private int page = 1;
    private int countPage;
    /**
     * Set by whichever action issued the request. When the response arrives it decides whether the
     * adapter is cleared first.
     */
    private boolean isRefresh;
    //筛选：空 全部，1 已成交，0 未成交
    private String mIsBuy = "";
    /**
     * The keyword goes into the query string as typed (after trim). Empty sends keyword= with no
     * value, which is the unfiltered case.
     */
    private String mKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clients_customer;
    }

    @Override
    protected void initView(View view) {
        id_et_customer_search_cc = view.findViewById(R.id.id_et_customer_search_cc);
        id_tv_customer_screening_cc = view.findViewById(R.id.id_tv_customer_screening_cc);
        mAdapter = new ClientsCustomerAdapter(getActivity());
        id_rrl_clients_customer_cc.setLayoutManager(new LinearLayoutManager(getActivity()));
        id_rrl_clients_customer_cc.setAdapter(mAdapter);
        // Resetting page to 1 before fetching makes the response replace the list instead of
        // appending to it.
        id_rrl_clients_customer_cc.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initCustomerList();
        });
        id_rrl_clients_customer_cc.setLoadMoreAction(() -> {
            // Example: with countPage 3 and page 2, page becomes 3 and the result appends. The
            // next load-more at page 3 sends no request and shows no-more.
            if (countPage > page) {
                page++;
                isRefresh = false;
                initCustomerList();
            } else {
                id_rrl_clients_customer_cc.showNoMore();
            }
        });
        id_rrl_clients_customer_cc.refresh();
    }

    //成交状态筛选
    void initCustomerScreening() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), id_ll_customer_screening_cc);
        popupMenu.getMenu().add("全部客户");
        popupMenu.getMenu().add("已成交");
        popupMenu.getMenu().add("未成交");
        popupMenu.setOnMenuItemClickListener(item -> {
            String title = item.getTitle().toString();
            // Maps the tapped title back to the query value: 已成交 gives "1", 未成交 gives "0", and
            // anything else (全部客户) gives the empty string for no filter.
            mIsBuy = title.equals("已成交") ? "1" : title.equals("未成交") ? "0" : "";
            id_tv_customer_screening_cc.setText(title);
            // Refreshes the list so results are reloaded with the new mIsBuy.
            id_rrl_clients_customer_cc.refresh();
            return true;
        });
        popupMenu.show();
    }

    //按输入的昵称或手机号搜索
    void initSearch() {
        // Trimming means input made only of spaces becomes an empty keyword, which removes the
        // filter.
        mKeyword = id_et_customer_search_cc.getText().toString().trim();
        id_rrl_clients_customer_cc.refresh();
    }

    private void initCustomerList() {
        // Offline, it shows an error toast and stops the spinner without sending a request or
        // changing the adapter.
        if (!NetStatusUtil.getStatus(getActivity())) {
            ToastUtil.showCustomToast(getActivity(), R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrl_clients_customer_cc.dismissSwipeRefresh();
            return;
        }
        // The map stays empty. All filters travel in the URL query string instead.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(getActivity())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/customer?keyword=" + mKeyword + "&is_buy=" + mIsBuy + "&page=" + page + "&limit=10", map, new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的客户---onError" + e);
                        id_rrl_clients_customer_cc.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner is dismissed before parsing, so it stops even if parsing
                        // throws.
                        id_rrl_clients_customer_cc.dismissSwipeRefresh();
                        try {
                            JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                            countPage = data.getInt("last_page");
                            JSONArray jsonArray = data.getJSONArray("data");
                            List<ClientsCustomer> mDatas = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                ClientsCustomer customer = new ClientsCustomer();
                                customer.setNickname(item.getString("nickname"));
                                customer.setMobile(item.getString("mobile"));
                                mDatas.add(customer);
                            }
                            // Only a refresh clears old rows and decides the blank page. An empty
                            // later page appends nothing and leaves the blank page as it was.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_utils_blank_page.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                            mAdapter.addAll(mDatas);
                        } catch (IOException | JSONException e) {
                            // Read or parse failures are only logged, and the list keeps its
                            // previous rows. If last_page parsed before the failure, countPage has
                            // already changed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
