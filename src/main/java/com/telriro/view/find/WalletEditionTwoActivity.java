/*
 * Shows a wallet screen with two parts. The header shows the balance and income totals from the
 * account detail endpoint. Below it is a paged, pull-to-refresh list of bill records from the
 * detail list endpoint, filtered by the current type and date range. initView registers for
 * EventBus events, sets up the list, builds the six filter options and wires the buttons;
 * initConfigure then posts the first load. The first load, pull-to-refresh and wallet events all
 * reset page to 1 and call initHttpData, which requests both header and list. Filter changes and
 * load-more request only the list. The list response is merged into the adapter according to the
 * shared page and isRefresh fields.
 */
package com.telriro.view.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.telriro.util.event.MyWalletEvent;
import com.telriro.util.view.WalletScreeningDialog;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.InvoiceListActivity;
import com.telriro.view.personal.NewRechargeActivity;
import com.telriro.view.personal.NewWithdrawalsActivity;
import com.telriro.view.personal.WithdrawalActivity;
import com.telriro.view.personal.adapter.WalletEditionTwoAdapter;
import com.telriro.view.personal.bean.WalletEditionTwo;
import com.telriro.view.personal.bean.WalletScreening;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletEditionTwoActivity extends BaseActivity {
    @BindView(R.id.id_fl_we_recharge_wet)
    FrameLayout id_fl_we_recharge_wet;
    @BindView(R.id.id_fl_withdrawal_wet)
    FrameLayout id_fl_withdrawal_wet;
    @BindView(R.id.id_fl_we_draw_bill_wet)
    FrameLayout id_fl_we_draw_bill_wet;
    @BindView(R.id.id_fl_wallet_title_bar_bg)
    FrameLayout id_fl_wallet_title_bar_bg;

    @BindView(R.id.id_tv_amount_wet)
    TextView id_tv_amount_wet;

    @BindView(R.id.id_tv_earn_wet)
    TextView id_tv_earn_wet;
    @BindView(R.id.id_tv_balance_wet)
    TextView id_tv_balance_wet;
    @BindView(R.id.id_tv_other_wet)
    TextView id_tv_other_wet;
    @BindView(R.id.id_tv_spend_wet)
    TextView id_tv_spend_wet;
    @BindView(R.id.id_tv_unsettled_amount_wet)
    TextView id_tv_unsettled_amount_wet;

    @BindView(R.id.id_tv_wallet_date)
    TextView id_tv_wallet_date;
    @BindView(R.id.id_tv_wallet_screening)
    TextView id_tv_wallet_screening;

    @BindView(R.id.id_tv_wallet_settlement)
    TextView id_tv_wallet_settlement;
    @BindView(R.id.id_ll_wallet_detail)
    LinearLayout id_ll_wallet_detail;
    @BindView(R.id.id_tv_wallet_expend)
    TextView id_tv_wallet_expend;
    @BindView(R.id.id_tv_wallet_income)
    TextView id_tv_wallet_income;
    @BindView(R.id.id_tv_wallet_order)
    TextView id_tv_wallet_order;


    /**
     * Balance string from the header request; it stays null until that request succeeds, and until
     * then the withdraw button does nothing.
     */
    private String amount;
    private String unsettled_amount;

    @BindView(R.id.id_rrv_wallet_home_we)
    RefreshRecyclerView id_rrv_wallet_home_we;
    /**
     * Created once in initConfigure; refresh responses clear and refill it, and load-more
     * responses append to it.
     */
    private WalletEditionTwoAdapter mAdapter;
    private List<WalletEditionTwo> mData;
    private int page = 1;               //页数
    /**
     * Taken from last_page of each list response; load-more asks for another page only while this
     * is greater than page.
     */
    private int countPage;                //总页数
    /**
     * When true, the next list response replaces the adapter contents; when false, it appends to
     * them.
     */
    private boolean isRefresh;          //判断是否刷新

    @BindView(R.id.id_iv_wallet_scroll_top)
    ImageView id_iv_wallet_scroll_top;

    // 滑到顶部
    @OnClick(R.id.id_iv_wallet_scroll_top)
    public void initScrollTop() {
        // The scroll is posted to run on the RecyclerView's queue after the current click
        // handling.
        id_rrv_wallet_home_we.mRecyclerView.post(() -> id_rrv_wallet_home_we.mRecyclerView.scrollToPosition(0));


    }

    // 关闭
    @OnClick(R.id.id_ib_back_we)
    public void initClose() {
        onBackPressed();
    }

    //  空白页
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;

    /**
     * One list is shared by both dialogs; its entries carry type codes 0 to 5, matching the type
     * field, with entry 0 checked at start.
     */
    private List<WalletScreening> typeList;// 筛选类型列表
    private WalletScreeningDialog screeningDialog;// 筛选对话框

    private WalletScreeningDialog walletDateDialog;// 时间选择对话框
    /**
     * Sent as the type query parameter and also used to pick the money_<type> key from the list
     * summary; it starts at 0.
     */
    public int type;//账单类型 0-全部 1-支出 2-收入 3-结算 4-充值 5-退款
    public String title;  // 筛选提示
    /**
     * An empty start_time means no date filter: the list summary stays hidden and the date label
     * shows its default text.
     */
    public String start_time = "";
    public String end_time = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_edition_two;
    }

    @Override
    public void initView() {

        // Paired with the unregister in onDestroy; onMyWalletState receives events only while
        // registered.
        EventBus.getDefault().register(this);

        // initConfigure posts the first load, so that load runs after the rest of initView has
        // built typeList and the listeners.
        initConfigure();

        typeList = new ArrayList<>();

        WalletScreening walletScreening0 = new WalletScreening();
        walletScreening0.setType(0);
        walletScreening0.setTitle("全部账单");
        walletScreening0.setChecked(true);
        typeList.add(walletScreening0);

        WalletScreening walletScreening1 = new WalletScreening();
        walletScreening1.setType(1);
        walletScreening1.setTitle("支出");
        walletScreening1.setChecked(false);
        typeList.add(walletScreening1);

        WalletScreening walletScreening2 = new WalletScreening();
        walletScreening2.setType(2);
        walletScreening2.setTitle("收入");
        walletScreening2.setChecked(false);
        typeList.add(walletScreening2);

        WalletScreening walletScreening3 = new WalletScreening();
        walletScreening3.setType(3);
        walletScreening3.setTitle("结算");
        walletScreening3.setChecked(false);
        typeList.add(walletScreening3);

        WalletScreening walletScreening4 = new WalletScreening();
        walletScreening4.setType(4);
        walletScreening4.setTitle("充值");
        walletScreening4.setChecked(false);
        typeList.add(walletScreening4);

        WalletScreening walletScreening5 = new WalletScreening();
        walletScreening5.setType(5);
        walletScreening5.setTitle("退款");
        walletScreening5.setChecked(false);
        typeList.add(walletScreening5);

        id_tv_wallet_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the dialog is open is ignored. The dialog is created on first use
                // and reused afterwards, so its state carries over between openings.
                if (walletDateDialog != null && walletDateDialog.isShowing()) {
                    return;
                }
                if (walletDateDialog == null) {
                    // The "time" mode string matches a case in choiceParameterData.
                    walletDateDialog = new WalletScreeningDialog(WalletEditionTwoActivity.this, "time", typeList)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);

                }
                walletDateDialog.show();
            }
        });

        id_tv_wallet_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same create-once pattern as the date dialog, here in "type" mode over the same
                // typeList.
                if (screeningDialog != null && screeningDialog.isShowing()) {
                    return;
                }
                if (screeningDialog == null) {
                    screeningDialog = new WalletScreeningDialog(WalletEditionTwoActivity.this, "type", typeList)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                }
                screeningDialog.show();
            }
        });


        id_fl_we_recharge_wet.setOnClickListener(v -> {

            Intent intent = new Intent(this, NewRechargeActivity.class);          //新版个人充值
            // The recharge screen receives the mode string under the key type.
            intent.putExtra("type","recharge");
            startActivity(intent);
        });

        id_fl_withdrawal_wet.setOnClickListener(v -> {
            intentWithdraw(); //提现
        });


        id_fl_we_draw_bill_wet.setOnClickListener(v -> {
            Intent intent = new Intent(this, InvoiceListActivity.class);      // 开发票
            startActivity(intent);

        });

    }

    private int withdraw_page_style;//提现页面样式 1 旧内容  2 是新内容

    private void intentWithdraw() {
        // Withdrawal stays unavailable until the header request has stored a balance.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        Intent intent;
        // Any value other than 1 chooses the new screen, and only that screen is handed the
        // balance string.
        if (withdraw_page_style == 1) {
            intent = new Intent(this, WithdrawalActivity.class);     //提现-旧内容
        } else {
            intent = new Intent(this, NewWithdrawalsActivity.class);  //提现-新内容
            intent.putExtra("myWalletMoney", amount);              //钱包余额
        }
        startActivity(intent);

    }

    /**
     * 账户余额
     */
    private void initWallet() {


        // Without a stored token no request is made, and the header keeps its previous text.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true))) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The data object of this response holds all the header figures and the withdraw page
        // style.
        novate.get("/api/api/account/detail", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  收支明细首页---onError" + e);

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset.
                    String strJson = new String(responseBody.bytes());
                    LogUtils.e("--  收支明细首页---onNext" + strJson);
                    JSONObject jsonObject = new JSONObject(strJson);
                    int code = jsonObject.getInt("code");
                    // Any other code leaves fields and labels unchanged. Each key is read with a
                    // strict getter, so a missing key throws JSONException and stops the update at
                    // that point, after any assignments already made.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");//data
                        amount = data.getString("amount");//amount:  余额
                        withdraw_page_style = data.getInt("withdraw_page_style");//提现页面样式 1 旧内容  2 是新内容
                        unsettled_amount = data.getString("unsettled_amount");//unsettled_amount未结算金额
                        String earn = data.getString("earn");//earn 累计收益
                        String balance = data.getString("balance");//balance待结算(预估收益)
                        String other = data.getString("other");//other不可提故收益
                        String spend = data.getString("spend");//spend已支出(消费)

                        // The balance is stored under two preference keys along with the unsettled
                        // amount, and only then are the labels set.
                        SharedPreferencesUtil.setWallet(WalletEditionTwoActivity.this, amount);

                        SharedPreferencesUtil.setMyWalletBalance(WalletEditionTwoActivity.this, amount);//存入本地
                        SharedPreferencesUtil.setUnsettledAmount(WalletEditionTwoActivity.this, unsettled_amount);

                        id_tv_amount_wet.setText(amount);
                        id_tv_unsettled_amount_wet.setText("含不可结算金额" + unsettled_amount);
                        id_tv_earn_wet.setText(earn);
                        id_tv_balance_wet.setText(balance);
                        id_tv_other_wet.setText(other);
                        id_tv_spend_wet.setText(spend);

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 初始化
     */
    private void initConfigure() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        id_rrv_wallet_home_we.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The button shows once row 0 is no longer laid out, that is, when
                // findViewByPosition(0) returns null, and hides when row 0 is attached again.
                // requireNonNull relies on the layout manager set below.
                if (Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(0) == null) {
                    id_iv_wallet_scroll_top.setVisibility(View.VISIBLE);
                } else {
                    id_iv_wallet_scroll_top.setVisibility(View.GONE);
                }

            }
        });


        mAdapter = new WalletEditionTwoAdapter(this);    //账单列表
        // The same color is passed for all three spinner colors.
        id_rrv_wallet_home_we.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_wallet_home_we.setLayoutManager(linearLayoutManager);
        id_rrv_wallet_home_we.setAdapter(mAdapter);

        /*
         *刷新
         * */
        id_rrv_wallet_home_we.setRefreshAction(() -> {
            // Pull-to-refresh reloads both header and list from page 1, replacing the list.
            isRefresh = true;
            page = 1;
            initHttpData();
        });

        /*
         * 加载更多
         * */
        id_rrv_wallet_home_we.setLoadMoreAction(() -> {


            // countPage comes from the latest response; when it does not exceed page, the footer
            // shows that no more data exists.
            if (countPage > page) {
                if (mAdapter == null) {
                    return;
                }
                // The next page is derived from the rows already loaded at 20 rows per page,
                // matching limit=20 in the query, with integer division rounding down. For
                // example, 40 rows give 40/20+1 = 3.
                page = mAdapter.getItemCount() / 20 + 1;
                isRefresh = false;
                initHttpData();
            } else {
                id_rrv_wallet_home_we.showNoMore();
            }
        });

        // Posting delays the first load until the view has been laid out, so the spinner can show;
        // the load then follows the refresh path.
        id_rrv_wallet_home_we.post(() -> {
            id_rrv_wallet_home_we.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /**
     * 初始化请求数据
     */
    private void initHttpData() {

        // The header request is started before the list request, and each updates only its own
        // views from its own response.
        initWallet();
        initAccountDetail();

    }

    /**
     * 选择参数
     */
    public void choiceParameterData(String choiceType) {

        // Only the label for the changed filter is updated; the list then restarts from page 1,
        // and the header is not requested again.
        switch (choiceType) {
            case "type":     //账单
                id_tv_wallet_screening.setText(title);
                break;


            case "time":    //日期
                // An empty start_time means the date filter was cleared, so end_time is emptied
                // too and both bounds leave the query.
                if (TextUtils.isEmpty(start_time)) {
                    id_tv_wallet_date.setTextColor(getResources().getColor(R.color.gray666666));
                    id_tv_wallet_date.setText("全部日期");
                    id_tv_wallet_date.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    end_time = "";


                } else {
                    id_tv_wallet_date.setTextColor(getResources().getColor(R.color.color_333333));
                    // The label shows the dates with dots, and only afterwards are the dots turned
                    // into dashes for the query, so yyyy.MM.dd becomes yyyy-MM-dd.
                    id_tv_wallet_date.setText(start_time + " - " + end_time);
                    id_tv_wallet_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    start_time = start_time.replaceAll("\\.", "-");
                    end_time = end_time.replaceAll("\\.", "-");

                }

                break;

            case "month":
                id_tv_wallet_date.setText(start_time);


                // Turns a month value like "yyyy.MM" into "yyyy-MM-01" for the query. end_time is
                // left as it was.
                start_time = start_time.replaceAll("\\.", "-") + "-01";
                id_tv_wallet_date.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_wallet_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                break;
        }


        //重新初始化
        page = 1;
        // These resets make the response replace the adapter contents instead of appending.
        isRefresh = true;

        initAccountDetail();

    }

    /**
     * 账户列表
     */
    private void initAccountDetail() {

        // Offline, no request is made: the refresh spinner stops here.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_wallet_home_we.dismissSwipeRefresh();
            return;
        }
        LogUtils.e("zzz", start_time + "---" + end_time);

        HashMap<String, Object> params = new HashMap<>();

        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        // Every filter is put into the query string by concatenation, and the params map stays
        // empty. start_time and end_time are sent as empty values when no date is chosen.
        novate.get("/api/api/account/detail/list?" +
                        "page=" + page + "&time=&type=" + type + "&list=0&start_time=" + start_time + "&" + "end_time=" + end_time + "&limit=20",
                params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {

                        LogUtils.e("MINGYU", "onError－－－");
                        id_rrv_wallet_home_we.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String strJson = new String(responseBody.bytes());
                            LogUtils.e("MINGYU", " 收支明细列表－－－" + strJson);
                            JSONObject jsonObject = new JSONObject(strJson);
                            // Rebuilt for each response, so it holds only the latest page's rows.
                            mData = new ArrayList<>();
                            JSONObject data = jsonObject.getJSONObject("data");//data
                            // last_page is read before anything is shown; if it is absent, the
                            // catch block runs and only the spinner is dismissed.
                            countPage = data.getInt("last_page");              //总页数

                            JSONObject count = data.optJSONObject("count");//count
                            // The summary row is shown only when a non-empty count object exists
                            // and a date range is set; otherwise all of it is hidden.
                            if (count != null && count.length() > 0) {
                                String num = count.getString("num");// num  笔数
                                if (TextUtils.isEmpty(start_time)) {
                                    id_tv_wallet_settlement.setVisibility(View.GONE);
                                    id_ll_wallet_detail.setVisibility(View.GONE);
                                    id_tv_wallet_order.setText("");
                                } else {

                                    // Type 0 shows expense and income side by side from money_1
                                    // and money_2. Any other type shows one line from the money
                                    // key with that type's number, labelled with title; type 3,
                                    // for example, reads money_3.
                                    if (type == 0) {
                                        String money_1 = count.optString("money_1");//money_1  支出
                                        String money_2 = count.optString("money_2");//money_2  收入

                                        id_tv_wallet_expend.setText("支出" + "  ¥" + money_1);
                                        id_tv_wallet_income.setText("收入" + "  ¥" + money_2);
                                        id_ll_wallet_detail.setVisibility(View.VISIBLE);
                                        id_tv_wallet_settlement.setVisibility(View.GONE);
                                        id_tv_wallet_order.setText(num + "笔订单");
                                    } else {
                                        String money = count.optString("money_" + type);
                                        id_ll_wallet_detail.setVisibility(View.GONE);
                                        id_tv_wallet_settlement.setVisibility(View.VISIBLE);
                                        id_tv_wallet_settlement.setText(title + "  ¥" + money);
                                        id_tv_wallet_order.setText(num + "笔订单");
                                    }
                                }
                            } else {
                                id_tv_wallet_settlement.setVisibility(View.GONE);
                                id_ll_wallet_detail.setVisibility(View.GONE);
                                id_tv_wallet_order.setText("");
                            }

                            // Each row reads fourteen keys with strict getters, so one missing key
                            // aborts the page through the catch block, and nothing from that page
                            // reaches the adapter.
                            JSONArray data_data = data.getJSONArray("data");//data

                            if (data_data.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_rrv_wallet_home_we.setVisibility(View.VISIBLE);
                                for (int i = 0; i < data_data.length(); i++) {
                                    JSONObject detail = data_data.getJSONObject(i);
                                    WalletEditionTwo item = new WalletEditionTwo();
                                    item.setId(detail.getString("id"));
                                    item.setUid(detail.getInt("uid"));
                                    item.setType(detail.getInt("type"));
                                    item.setDetail_type(detail.getString("detail_type"));
                                    item.setPrice(detail.getString("price"));
                                    item.setRemark(detail.getString("remark"));
                                    item.setCreate_time(detail.getString("create_time"));
                                    item.setOrder_sn(detail.getString("order_sn"));
                                    item.setStatus(detail.getInt("status"));
                                    item.setRoles(detail.getString("roles"));
                                    item.setGoods_type(detail.getString("goods_type"));
                                    item.setAmount_type(detail.getString("amount_type"));
                                    item.setTitle(detail.getString("title"));
                                    item.setMarker(detail.getString("marker"));
                                    mData.add(item);
                                }

                                // A refresh replaces the adapter contents and ends the spinner,
                                // while a load-more response only appends.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mData);
                                    id_rrv_wallet_home_we.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mData);

                                }
                            } else {
                                // An empty page clears the list even during load-more, marks that
                                // no more data exists and shows the blank page.
                                mAdapter.clear();
                                id_rrv_wallet_home_we.noMore();
                                id_rrv_wallet_home_we.dismissSwipeRefresh();
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            id_rrv_wallet_home_we.dismissSwipeRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    // 钱包更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyWalletState(MyWalletEvent event) {

        // 刷新
        id_rrv_wallet_home_we.showSwipeRefresh();
        // A wallet change event repeats the full refresh path: spinner, page 1, then header and
        // list.
        isRefresh = true;
        page = 1;
        initHttpData();

    }


}
