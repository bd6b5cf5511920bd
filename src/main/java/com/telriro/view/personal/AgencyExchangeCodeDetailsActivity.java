/*
 * Shows a paged server list of exchange codes for one product and batch, and lets the user share a
 * claim link for that product. The intent extras read in initView fix the type, product, name,
 * cover and batch that both the list request and the share link use. Pull-to-refresh, the header's
 * tap-to-refresh and the first delayed load all reset page to 1 and set isRefresh, while load-more
 * works out the next page from the adapter's item count. initReceiveList then either replaces or
 * appends the parsed rows, depending on isRefresh. Activity results are forwarded to UMShareAPI,
 * which is released on destroy.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.AgencyExchangeCodeDetailsAdapter;
import com.telriro.view.personal.bean.AgencyExchangeCode;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyExchangeCodeDetailsActivity extends BaseActivity {
    /**
     * Holds last_page from the latest response. It starts at 0, so load-more reports no more rows
     * until a response has arrived.
     */
    private int countPage;
    private int page = 1;
    /**
     * Page size sent as the limit parameter and also used to work out the next page number from
     * the loaded item count.
     */
    private final int limit = 10;
    private String mType;
    private String mProductId;
    private String mProductName;
    private TextView id_tv_total_ect;
    private List<AgencyExchangeCode> mData;
    private AgencyExchangeCodeDetailsAdapter mAdapter;
    private UMWeb web;
    private String sinaUrl;
    private String product_cover;
    private String batch_num;

    @BindView(R.id.id_rrl_user_list_ud)
    RefreshRecyclerView id_rrl_user_list_ud;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * Set before every request and read in onNext: true replaces the adapter contents, false
     * appends to them.
     */
    private boolean isRefresh;  //判断刷新还是加载更多

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_exchange_code_details;
    }

    @Override
    public void initView() {
        // initIntent must run first because initConfigure shows mProductName and every request
        // reads the other extras.
        initIntent();
        initConfigure();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mProductId = intent.getStringExtra("product_id");
        mProductName = intent.getStringExtra("product_name");
        product_cover = intent.getStringExtra("product_cover");
        batch_num = intent.getStringExtra("batch_num");
    }

    @OnClick(R.id.ib_back_ud)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_tv_give_away_ecd)
    public void initGiveAway() {
        initShare();
    }

    private void initConfigure() {
        View view = LayoutInflater.from(this).inflate(R.layout.agent_exchange_code_top, null);
        TextView id_tv_click_refresh_ect = view.findViewById(R.id.id_tv_click_refresh_ect);
        TextView id_tv_product_name_ect = view.findViewById(R.id.id_tv_product_name_ect);
        id_tv_total_ect = view.findViewById(R.id.id_tv_total_ect);

        id_tv_product_name_ect.setText(mProductName);
        // setFlags replaces all of the paint's flags with the underline flag alone.
        id_tv_click_refresh_ect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mAdapter = new AgencyExchangeCodeDetailsAdapter(this);
        mAdapter.setHeader(view);
        id_rrl_user_list_ud.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_user_list_ud.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_user_list_ud.setAdapter(mAdapter);
        id_rrl_user_list_ud.initMoreView();

        id_rrl_user_list_ud.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initHttpData();

        });
        id_rrl_user_list_ud.setLoadMoreAction(() -> {
            // Load-more only asks the server while the last known page count exceeds the current
            // page; otherwise it shows the no-more footer.
            if (countPage > page) {
                if (mAdapter != null) {
                    // Integer division gives the next page, e.g. 20 loaded items with a limit of
                    // 10 gives 20/10+1 = 3, and 25 items also gives 3.
                    page = (mAdapter.getItemCount() / limit) + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrl_user_list_ud.showNoMore();
            }
        });
        // The first load is queued on the list view's message queue so the refresh spinner can be
        // shown, then the request fires one second later on a Handler bound to the current thread.
        id_rrl_user_list_ud.post(() -> {
            page = 1;
            isRefresh = true;
            id_rrl_user_list_ud.showSwipeRefresh();
            new Handler().postDelayed(this::initHttpData, 1 * 1000);
        });

        /*
         * 点击刷新
         * */
        id_tv_click_refresh_ect.setOnClickListener(v -> {
            page = 1;
            isRefresh = true;
            id_rrl_user_list_ud.showSwipeRefresh();
            initHttpData();
        });
    }

    private void initHttpData() {
        /*
         * 机构转赠码列表
         * */
        initReceiveList();
    }

    private void initReceiveList() {
        // Without a network nothing is requested: the spinner stops and the user is told.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrl_user_list_ud.dismissSwipeRefresh();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Extras are concatenated into the query as they are, so a missing extra appears as the
        // text null. status is fixed at 0, and the map passed with the request is empty.
        String url = "/api/api/agent/give/code?type=" + mType + "&product_id=" + mProductId + "&limit=" + limit + "&status=0&page=" + page + "&batch_num=" + batch_num;
        novate.get(url, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                // Only a 404 on a live activity clears the list and shows the blank page. Other
                // codes keep the list, stop the spinner and show the error.
                if (e.getCode() == 404 && !isDestroyed()) {
                    mAdapter.clear();
                    id_rrl_user_list_ud.noMore();
                    id_rrl_user_list_ud.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                } else if (!isDestroyed()) {
                    id_rrl_user_list_ud.dismissSwipeRefresh();
                    ToastUtil.showCustomToast(AgencyExchangeCodeDetailsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    if (isDestroyed()) {
                        return;
                    }

                    // Reads the whole body into memory and decodes it with the platform default
                    // charset.
                    String json = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 兑换码列表－－－" + json);
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    // Rebuilt for each response, so it holds only this page's rows before they are
                    // added to the adapter.
                    mData = new ArrayList<>();
                    JSONObject listJson = data.getJSONObject("list");
                    String total = listJson.getString("total");
                    // Refreshes the page count that the load-more guard compares against page.
                    countPage = listJson.getInt("last_page");
                    runOnUiThread(() -> id_tv_total_ect.setText("兑换码(" + total + ")"));
                    JSONArray dataArray = listJson.optJSONArray("data");
                    // A non-empty data array hides the blank page and makes the list visible
                    // before the rows are parsed.
                    if (dataArray != null && dataArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rrl_user_list_ud.setVisibility(View.VISIBLE);
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            AgencyExchangeCode bean = new AgencyExchangeCode();

                            bean.setCode(jsonObject.getString("code"));
                            bean.setProduct_id(jsonObject.getString("product_id"));
                            bean.setWho_cost(jsonObject.getString("who_cost"));
                            bean.setUser_id(jsonObject.getString("user_id"));
                            bean.setStatus(jsonObject.getInt("status"));
                            bean.setCost_status(jsonObject.getString("cost_status"));

                            mData.add(bean);
                        }
                        // A refresh swaps the whole list for this page and stops the spinner;
                        // load-more appends the rows after the existing ones.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mData);
                            id_rrl_user_list_ud.dismissSwipeRefresh();
                        } else {
                            mAdapter.addAll(mData);
                        }
                    } else {
                        // An empty or missing data array clears the list in either mode, stops the
                        // spinner, marks no more rows and shows the blank page.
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

    /**
     * 分享
     */
    public void initShare() {
        setShareContent();
        // setShareContent must run first, because web and sinaUrl stay null until it fills them.
        ShareDialog dialog = new ShareDialog(this, this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this)).builder();
        dialog.show();
    }

    private void setShareContent() {
        // The claim link carries the type, the product and the current user's id as giver; the
        // batch number is not included.
        String part = "page/agent/give/receive?type=" + mType + "&productId=" + mProductId + "&giverUid=" + SharedPreferencesUtil.getUserId(this);
        String homePart = AppUtils.getShareHomePart(this, part, "&shareId=");
        // Share text has the institution name between two # signs, followed by the full link.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + homePart;
        String title = "这个产品非常不错，我送一份给您，点击即可领取";
        String introduction = SharedPreferencesUtil.getMechanismsIntroduction(this);
        // With no cover extra, the institution logo is used instead and stored in product_cover,
        // so later shares reuse the logo.
        if (TextUtils.isEmpty(product_cover)) {
            product_cover = SharedPreferencesUtil.getMechanismsLogo(this);
        }
        web = new UMWeb(homePart);
        web.setTitle(title);
        UMImage image = new UMImage(this, product_cover);
        web.setThumb(image);
        web.setDescription(introduction);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can complete callbacks from the app that
        // handled the share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity once the activity itself is torn down.
        UMShareAPI.get(this).release();
    }

}
