/*
 * Lets an agent turn a product's gift quota into exchange codes, list the unused codes, and pay or
 * generate new ones. initView reads type, product_id and product_name from the launching intent
 * and calls initGiveCodeProduct. That call sets mHasCost, mCodeSurplus, mCost and product_cover,
 * then chains into initExchangeCodeList, which renders the rows. Pull-to-refresh reruns that same
 * chain. The stepper and the two cost-bearer toggles only change local state (the count field and
 * mWhoCost), which the generate button then reads. With a cost borne by the agent it posts a
 * payment order and opens the pay screen; otherwise it posts the code request and opens the detail
 * screen. Because the clicks read fields filled by the info response, they depend on that response
 * having arrived.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.telriro.util.event.IntentExchangeCodeDetailEvent;
import com.telriro.util.view.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商赠送名额兑换码
 */
public class AgencyGiftFriendsActivity extends BaseActivity {

    /**
     * Its spinner is started by hand in initOnRefreshListener and stopped only from the offline
     * checks and the network callbacks.
     */
    @BindView(R.id.id_srl_refresh_gift_friends_agf)
    SwipeRefreshLayout id_srl_refresh_gift_friends_agf;
    /**
     * Holds the number of codes to generate; the stepper parses it as an int, while generation
     * sends its raw text.
     */
    @BindView(R.id.id_et_num_agf)
    EditText id_et_num_agf;
    /**
     * Filled with the list response's total string, e.g. total "12" shows as 未用兑换码(12).
     */
    @BindView(R.id.id_tv_unused_exchange_code_num_agf)
    TextView id_tv_unused_exchange_code_num_agf;//未使用的兑换码数量
    /**
     * Rows are inflated into this container; it is emptied before each successful render and on a
     * 404.
     */
    @BindView(R.id.id_ll_exchange_code_list_agf)
    LinearLayout id_ll_exchange_code_list_agf;
    /**
     * Made visible as soon as one row is added and hidden when the list is empty or returns 404.
     */
    @BindView(R.id.id_ll_unused_exchange_code_list_agf)
    LinearLayout id_ll_unused_exchange_code_list_agf;//未使用兑换码列表
    /**
     * Receives the HTML hint built from mCost.
     */
    @BindView(R.id.id_tv_cost_hint_agf)
    TextView id_tv_cost_hint_agf;
    /**
     * Shown only when mHasCost is 1.
     */
    @BindView(R.id.id_ll_cost_more_agf)
    LinearLayout id_ll_cost_more_agf;//收费需要谁来承担
    /**
     * Hidden together with the generate button when no codes remain (mCodeSurplus == 0).
     */
    @BindView(R.id.id_ll_generate_exchange_code)
    LinearLayout id_ll_generate_exchange_code;//生成兑换码这一大块的内容
    /**
     * Set to the selected icon by initOwnResponsibility and to the unchecked icon by
     * initBorneByTheRecipient.
     */
    @BindView(R.id.id_iv_own_responsibility_is_select_agf)
    ImageView id_iv_own_responsibility_is_select_agf;//代理商自己承担当前选中图标状态
    /**
     * Mirrors the other icon: each toggle handler sets one icon to selected and this one to the
     * opposite state.
     */
    @BindView(R.id.id_iv_borne_by_the_recipient_is_select_agf)
    ImageView id_iv_borne_by_the_recipient_is_select_agf;//由领取人承担当前选中图标状态
    /**
     * Triggers initGenerateExchangeCode; its visibility follows mCodeSurplus.
     */
    @BindView(R.id.id_tv_generate_exchange_code_agf)
    TextView id_tv_generate_exchange_code_agf;
    /**
     * Shown only in the 10-row mode when the response holds more than 6 rows.
     */
    @BindView(R.id.id_tv_click_to_see_more_agf)
    TextView id_tv_click_to_see_more_agf;

    /**
     * Intent extras, concatenated straight into every request URL and forwarded to the detail
     * screen.
     */
    private String mType;
    private String mProductId;
    private String mProductName;
    /**
     * Set by the info response. It decides payment versus direct generation, whether the cost
     * section is shown, and whether each row shows its cost label.
     */
    private int mHasCost;//是否有成本（0：没有，1：有）
    /**
     * Stays 0 (agent pays) unless the recipient toggle is tapped. initGiveCode sends it as
     * who_cost, while initPayment sends a fixed pay_user_type instead.
     */
    private int mWhoCost=0;//0，区服/代理商，1，领取人
    /**
     * Kept as the server's string and only used in the hint text.
     */
    private String mCost;//每份流量成本
    /**
     * Upper bound for initAdd. Until the info response arrives it is 0, so initAdd refuses every
     * increment.
     */
    private int mCodeSurplus;//剩余兑换码数
    /**
     * Comes from the info response. setShareContent replaces it with the organisation logo when
     * empty, so the replacement is also forwarded to the detail screen.
     */
    private String product_cover;

    /**
     * Rebuilt by setShareContent each time initShare runs, just before the dialog uses it.
     */
    private UMWeb web;
    /**
     * Rebuilt alongside web and passed to the share dialog as its own text.
     */
    private String sinaUrl;
    /**
     * Page size of the list request: 10 at first, set to 100 by "see more". Nothing resets it, so
     * later refreshes keep fetching and showing the full list.
     */
    private int limit=10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_gift_friends;
    }

    /**
     * The extras must be read before initGiveCodeProduct, since its URL uses mType and mProductId.
     */
    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy so intentECDetail receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mProductId = intent.getStringExtra("product_id");
        mProductName = intent.getStringExtra("product_name");
        //下拉刷新网络
        initOnRefreshListener();
        //请求网络兑换码数据
        initGiveCodeProduct();

    }

    //下拉刷新页面
    private void initOnRefreshListener() {
        // The first request starts in initView right after this, so the spinner is shown by hand.
        // It is cleared offline, in the product info's onError and in the list callbacks.
        id_srl_refresh_gift_friends_agf.setRefreshing(true);
        // 设置进度动画的颜色
        id_srl_refresh_gift_friends_agf.setColorSchemeResources(R.color.yellowFF7A2E, R.color.yellowFF7A2E, R.color.yellowFF7A2E);
        // When the device is offline no request runs, so the spinner the swipe gesture started is
        // stopped here and the method returns.
        id_srl_refresh_gift_friends_agf.setOnRefreshListener(() -> {
            if (!NetStatusUtil.isNetworkAvailable(this)) {
                ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
                id_srl_refresh_gift_friends_agf.setRefreshing(false);
                return;
            }
            // Reruns the whole chain (info, then list). The list keeps whatever limit is current.
            initGiveCodeProduct();
        });
    }

    //返回
    @OnClick(R.id.ib_back_agf)
    public void initBack() {
        // Goes back through the normal back handling, so the activity finishes as it would with
        // the system back key.
        onBackPressed();
    }

    @OnClick(R.id.id_tv_add_agf)
    public void initAdd() {
        // A cleared field counts as 0.
        int num = TextUtils.isEmpty(id_et_num_agf.getText()) ? 0 : Integer.parseInt(id_et_num_agf.getText().toString());
        // Caps the count at the remaining quota. For example, with mCodeSurplus 5, "4" becomes
        // "5", while "5" only shows the limit toast.
        if (num >= mCodeSurplus) {
            ToastUtil.showCustomToast(this, "数量已达上线", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        num = num + 1;
        id_et_num_agf.setText("" + num);
    }

    @OnClick(R.id.id_tv_reduce_agf)
    public void initReduce() {
        // An empty field parses as 0, which hits the floor check below, so reduce never fills an
        // empty field.
        int num = TextUtils.isEmpty(id_et_num_agf.getText()) ? 0 : Integer.parseInt(id_et_num_agf.getText().toString());
        // Keeps at least one code: "2" becomes "1", while "1" or empty only shows the toast.
        if (num <= 1) {
            ToastUtil.showCustomToast(this, "最少时限1个", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        num = num - 1;
        id_et_num_agf.setText("" + num);
    }

    //赠送名额兑换码。代理商自己承担
    @OnClick(R.id.id_fl_own_responsibility_agf)
    public void initOwnResponsibility() {
        // This choice only matters when mHasCost is 1, the only case in which the cost section is
        // visible.
        mWhoCost=0;
        id_iv_own_responsibility_is_select_agf.setImageResource(R.mipmap.agency_gift_friends_selected_icon);
        id_iv_borne_by_the_recipient_is_select_agf.setImageResource(R.mipmap.agency_gift_friends_unchecked_icon);
    }

    @OnClick(R.id.id_fl_borne_by_the_recipient_agf)
    public void initBorneByTheRecipient() {
        // Selecting the recipient makes generation skip payment and send who_cost "1".
        mWhoCost=1;
        id_iv_borne_by_the_recipient_is_select_agf.setImageResource(R.mipmap.agency_gift_friends_selected_icon);
        id_iv_own_responsibility_is_select_agf.setImageResource(R.mipmap.agency_gift_friends_unchecked_icon);
    }

    //生成兑换码
    @OnClick(R.id.id_tv_generate_exchange_code_agf)
    public void initGenerateExchangeCode() {
        // The field text is passed on unchanged as the num parameter of either request.
        String num=id_et_num_agf.getText().toString();
        // Only mHasCost 1 with mWhoCost 0 goes to payment. For example, mHasCost 0 with mWhoCost 1
        // generates directly and sends who_cost "1".
        if(mHasCost==1){
            //有成本
            if(mWhoCost==0){
                //代理商自己承担需要支付的
                initPayment(num);
            }else {
                //领取人承担直接生成兑换码
                initGiveCode(num);
            }
        }else {
            //没有成本，直接生成兑换码
            initGiveCode(num);
        }
    }
    //点击查看更多
    @OnClick(R.id.id_tv_click_to_see_more_agf)
    public void initClickToSeeMore() {
        // Switches to full mode and reloads only the list. The callback then hides this link and
        // shows every returned row.
        limit=100;
        initExchangeCodeList();
    }


    //查看兑换码详情
    public void exchangeCodeDetail(String batch_num) {
        // Reached after a successful direct generation and from intentECDetail. product_cover is
        // null if the info response has not arrived yet.
        Intent intent=new Intent(this,AgencyExchangeCodeDetailsActivity.class);
        intent.putExtra("type",mType);
        intent.putExtra("product_id",mProductId);
        intent.putExtra("product_name",mProductName);
        intent.putExtra("product_cover",product_cover);
        intent.putExtra("batch_num",batch_num);
        startActivity(intent);
    }


    //---------------------------请求网络数据---------------------------------------------------------------------------

    //赠送名额兑换码页面信息
    private void initGiveCodeProduct() {
        // Nothing will call back when offline, so the spinner started in initOnRefreshListener is
        // stopped here.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_srl_refresh_gift_friends_agf.setRefreshing(false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // GET with the query built by concatenation; the params map is left empty.
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)//这里这个方法的意思是是否有打印log日志
                .build()
                .get("/api/api/agent/give/code/product?type=" + mType + "&product_id=" + mProductId, map, new BaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Logs the error code, then stops the spinner and shows the error message
                        // unless the activity is gone.
                        LogUtils.e("LIJIE", " onError 赠送名额兑换码相关信息－－－"+ e.getCode());
                        // Guards against touching views after the activity has been destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        id_srl_refresh_gift_friends_agf.setRefreshing(false);
                        ToastUtil.showCustomToast(AgencyGiftFriendsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into a string using the platform default
                            // charset.
                            String responseInfo = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", " 赠送名额兑换码相关信息－－－" + responseInfo);
                            JSONObject json = new JSONObject(responseInfo);
                            // Any missing key from here on throws JSONException, which skips the
                            // rest of this block, including the list request.
                            JSONObject data = json.getJSONObject("data");

                            //是否有成本（0：没有，1：有）
                            mHasCost = data.getInt("has_cost");
                            product_cover=data.getString("product_cover");

                            //名额信息
                            JSONObject code_num = data.getJSONObject("code_num");

                            code_num.getString("code_count");
                            code_num.getString("code_created");
                            // Remaining quota, used both by the stepper bound and by the
                            // visibility switch below.
                            mCodeSurplus = code_num.getInt("code_surplus");

                            //兑换码收费信息
                            JSONObject price = data.getJSONObject("cost");
                            price.getString("price");
                            // Per-copy cost as text, e.g. "2.5" renders as 流量成本为￥2.5/份，您可以：, with
                            // the price part in blue.
                            mCost = price.getString("cost");

                            // The row cost labels follow the same flag later in
                            // initExchangeCodeList.
                            if (mHasCost == 1) {
                                //有成本
                                id_ll_cost_more_agf.setVisibility(View.VISIBLE);
                            } else {
                                id_ll_cost_more_agf.setVisibility(View.GONE);
                            }

                            // Built even when there is no cost; the hint then sits inside the
                            // hidden cost section.
                            id_tv_cost_hint_agf.setText(Html.fromHtml( "流量成本为<font color='#1176FF'>￥" + mCost + "/份</font>，您可以："));
                            // With zero quota the whole generate block and its button are hidden;
                            // any other value shows them.
                            if(mCodeSurplus==0){
                                id_ll_generate_exchange_code.setVisibility(View.GONE);
                                id_tv_generate_exchange_code_agf.setVisibility(View.GONE);
                            }else {
                                id_ll_generate_exchange_code.setVisibility(View.VISIBLE);
                                id_tv_generate_exchange_code_agf.setVisibility(View.VISIBLE);
                            }
                            //请求网络兑换码列表数据
                            initExchangeCodeList();
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are only printed, so the screen keeps its
                            // previous content.
                            e.printStackTrace();
                        }

                    }

                });
    }

    //兑换码列表
    private void initExchangeCodeList() {
        // When offline it returns without a toast or a spinner change.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)//这里这个方法的意思是是否有打印log日志
                .build()
                .get("/api/api/agent/give/code?type=" + mType + "&product_id=" + mProductId+"&limit="+limit+"&status=1", map, new BaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "onError 赠送名额兑换码相关信息－－－"+ e.getCode());
                        // Only a 404 clears the list and hides the unused section, so it is
                        // treated as "no codes". Any other error leaves the previous rows on
                        // screen, stops the spinner and shows the error.
                        if(e.getCode()==404){
                            // On a 404 the list is cleared, but only while the activity still
                            // exists.
                            if (isDestroyed()) {
                                return;
                            }
                            id_ll_exchange_code_list_agf.removeAllViews();
                            id_ll_unused_exchange_code_list_agf.setVisibility(View.GONE);
                            id_srl_refresh_gift_friends_agf.setRefreshing(false);
                        } else if (!isDestroyed()) {
                            id_srl_refresh_gift_friends_agf.setRefreshing(false);
                            ToastUtil.showCustomToast(AgencyGiftFriendsActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the body as the platform default charset string.
                            String responseInfo = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", " 兑换码列表－－－" + responseInfo);
                            JSONObject json = new JSONObject(responseInfo);
                            JSONObject data = json.getJSONObject("data");
                            JSONObject list = data.getJSONObject("list");
                            String total = list.getString("total");
                            id_tv_unused_exchange_code_num_agf.setText("未用兑换码("+total+")");

                            // optJSONArray yields null if "data" is missing or not an array; that
                            // case falls into the empty branch below.
                            JSONArray jsonArray = list.optJSONArray("data");

                            // The count text above is set even before this check; from here on
                            // views are touched only while the activity exists.
                            if (isDestroyed()) {
                                return;
                            }
                            // Old rows are removed first so a refresh does not stack duplicates.
                            id_ll_exchange_code_list_agf.removeAllViews();
                            id_srl_refresh_gift_friends_agf.setRefreshing(false);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                int number;
                                // In 10-row mode at most 6 rows are shown: 8 returned gives 6 rows
                                // plus the link, 5 gives 5 rows and no link. In 100-row mode every
                                // row is shown and the link is hidden.
                                if(limit==10){
                                    if (jsonArray.length() > 6) {
                                        id_tv_click_to_see_more_agf.setVisibility(View.VISIBLE);
                                        number = 6;
                                    }else {
                                        number = jsonArray.length();
                                        id_tv_click_to_see_more_agf.setVisibility(View.GONE);
                                    }
                                }else {
                                    id_tv_click_to_see_more_agf.setVisibility(View.GONE);
                                    number = jsonArray.length();
                                }

                                // number never exceeds jsonArray.length(), so getJSONObject stays
                                // in range.
                                for (int rowIndex = 0; rowIndex < number; rowIndex++) {
                                    JSONObject object = jsonArray.getJSONObject(rowIndex);

                                    String code = object.getString("code");
                                    // If a row lacks code, who_cost or cost_status, the throw ends
                                    // the loop, and the rows already added stay on screen.
                                    int who_cost = object.getInt("who_cost");
                                    int cost_status = object.getInt("cost_status");

                                    // Each row gets its own inflated view and looks up its
                                    // children inside that view.
                                    View itemView = LayoutInflater.from(AgencyGiftFriendsActivity.this).inflate(R.layout.item_agency_gift_friends, null);
                                    TextView tv_code_hint_gf = itemView.findViewById(R.id.id_tv_code_hint_gf);
                                    TextView tv_who_cost_gf = itemView.findViewById(R.id.id_tv_who_cost_gf);
                                    TextView tv_copy_code_gf = itemView.findViewById(R.id.id_tv_copy_code_gf);
                                    TextView tv_give_away_gf = itemView.findViewById(R.id.id_tv_give_away_gf);

                                    tv_code_hint_gf.setText(code);
                                    // Underlines the copy and give-away labels so they read as
                                    // links.
                                    tv_copy_code_gf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                                    tv_give_away_gf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                                    // Label rule: with a cost, who_cost 0 shows paid or unpaid
                                    // according to cost_status 1, any other who_cost shows
                                    // recipient-pays; without a cost the label is hidden.
                                    if (mHasCost == 1) {
                                        tv_who_cost_gf.setVisibility(View.VISIBLE);
                                        if(who_cost==0){
                                            if(cost_status==1){
                                                tv_who_cost_gf.setText("我承担  成本已付");
                                            }else {
                                                tv_who_cost_gf.setText("我承担  成本未付");
                                            }

                                        }else {
                                            tv_who_cost_gf.setText("领取人承担");
                                        }
                                    }else {
                                        tv_who_cost_gf.setVisibility(View.GONE);
                                    }

                                    //复制兑换码
                                    tv_copy_code_gf.setOnClickListener(v -> {
                                        // The lambda captures this row's code, so each copy button
                                        // copies its own code.
                                        AppUtils.copy(AgencyGiftFriendsActivity.this, code);
                                        ToastUtil.showCustomToast(AgencyGiftFriendsActivity.this, "复制成功", getResources().getColor(R.color.toast_color_correct));
                                    });

                                    //赠送产品
                                    tv_give_away_gf.setOnClickListener(v -> {
                                        // The share link is built from the product and user id
                                        // only, not from this row's code.
                                        initShare();

                                    });

                                    // Runs for every added row, so the section becomes visible
                                    // once at least one row exists.
                                    id_ll_unused_exchange_code_list_agf.setVisibility(View.VISIBLE);
                                    id_ll_exchange_code_list_agf.addView(itemView);
                                }
                            } else {
                                // No rows: the unused section is hidden, after the container has
                                // already been cleared.
                                id_ll_unused_exchange_code_list_agf.setVisibility(View.GONE);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    //代理商生成兑换码支付下单
    private void initPayment(String num) {
        // When offline it returns silently, with no request and no toast.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        LogUtils.e("LIJIE", "num---"+num);

        Map<String, Object> map = new HashMap<>();
        map.put("product_id", mProductId);
        map.put("type", mType);
        // The payment request sends a fixed pay_user_type of "1" and no who_cost.
        map.put("pay_user_type", "1");
        map.put("num", num);
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)//这里这个方法的意思是是否有打印log日志
                .build()
                .post("/api/api/agent/give/code/pay/payment", map, new BaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Failures are only logged; the user sees no message.
                        LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String info = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", " 赠送兑换码支付下单－－－" + info);
                            JSONObject json = new JSONObject(info);
                            // The server's own code field decides success: 200 opens the pay
                            // screen, anything else shows its msg.
                            int code = json.getInt("code");

                            if (code == 200) {
                                JSONObject data = json.getJSONObject("data");
                                String id = data.getString("id");
                                String price = data.getString("price");
                                String order_sn = data.getString("order_sn");
                                // optString returns "" when batch_num is absent, while the other
                                // three keys throw if missing.
                                String batch_num = data.optString("batch_num");
                                //去支付页面
                                Intent intent = new Intent(AgencyGiftFriendsActivity.this, AgentExchangeCodePayActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("price", price);
                                intent.putExtra("orderSn", order_sn);
                                intent.putExtra("batch_num", batch_num);
                                // The pay screen receives the order id, price, order number and
                                // batch number.
                                startActivity(intent);
                            } else {
                                String msg = json.getString("msg");
                                ToastUtil.showCustomToast(AgencyGiftFriendsActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    //直接生成兑换码
    private void initGiveCode(String num) {
        // When offline it returns silently, just like initPayment.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        LogUtils.e("LIJIE", "num---"+num);
        LogUtils.e("LIJIE", "mWhoCost---"+mWhoCost);

        Map<String, Object> map = new HashMap<>();
        map.put("product_id", mProductId);
        map.put("type", mType);
        // Sent as "0" or "1" from the current toggle state.
        map.put("who_cost", mWhoCost+"");
        map.put("num", num);
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)//这里这个方法的意思是是否有打印log日志
                .build()
                .post("/api/api/agent/give/code", map, new BaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only logged; the user gets no message.
                        LogUtils.e("LIJIE", "onError－－－" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String info = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", " 生成兑换码－－－" + info);
                            JSONObject json = new JSONObject(info);
                            // A code of 200 means success and leads to the detail screen; anything
                            // else shows the server's msg.
                            int code = json.getInt("code");

                            if (code == 200) {
                                JSONObject data = json.optJSONObject("data");
                                // Yields "" when batch_num is absent, and that empty value is
                                // passed to the detail screen.
                                String batch_num = data.optString("batch_num");
                                //去兑换码详情
                               exchangeCodeDetail(batch_num);
                            } else {
                                String msg = json.getString("msg");
                                ToastUtil.showCustomToast(AgencyGiftFriendsActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }


    /**
     * Delivered on the main thread while the activity is registered (from initView until
     * onDestroy), and opens the detail screen for the event's batch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intentECDetail(IntentExchangeCodeDetailEvent event) {
        // Logs the event message before opening the detail screen.
        LogUtils.e("LIJIE", "intentECDetail----" + event.getMessage());
        exchangeCodeDetail(event.getBatch_num());
    }

    //---------------------------分享---------------------------------------------------------------------------
    public void initShare() {
        // Rebuilds web and sinaUrl first, because the dialog reads them straight away.
        setShareContent();
        // The dialog takes the UMWeb, the sinaUrl text and the organisation logo.
        new ShareDialog(AgencyGiftFriendsActivity.this,AgencyGiftFriendsActivity.this,"default",
                web,sinaUrl, SharedPreferencesUtil.getMechanismsLogo(AgencyGiftFriendsActivity.this)).builder().show();


    }

    /***
     * 设置分享链接内容
     */
    private void setShareContent() {
        // The shared page carries type, product id and the giver's user id as query parameters.
        String page="page/agent/give/receive?type="+mType+"&productId="+mProductId+"&giverUid="+SharedPreferencesUtil.getUserId(this);

        // The returned URL is used both as the UMWeb target and inside sinaUrl.
        String shareUrl = AppUtils.getShareHomePart(this,page,"&shareId=");//转分享码

        // For example, a name "Acme" and a URL "U" give "#Acme#U".
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + shareUrl;//新浪微博的链接

        // Uses the organisation introduction as the share description.
        String description = SharedPreferencesUtil.getMechanismsIntroduction(this);   //描述

        // An empty cover falls back to the organisation logo and overwrites the field, so later
        // detail launches send the logo too.
        if (TextUtils.isEmpty(product_cover)) {
            product_cover = SharedPreferencesUtil.getMechanismsLogo(this);
        }
        // The share title is fixed and the thumbnail comes from product_cover.
        web = new UMWeb(shareUrl);
        web.setTitle("这个产品非常不错，我送一份给您，点击即可领取");
        web.setThumb(new UMImage(this, product_cover));  //缩略图
        web.setDescription(description);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share SDK (UMShareAPI) so it can finish share flows that ran
        // through other apps.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity; the EventBus unregister pairs with the
        // register in initView.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }
}
