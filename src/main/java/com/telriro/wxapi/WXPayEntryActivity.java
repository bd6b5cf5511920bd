/*
 * Receives the WeChat payment result and sends the app on to the right follow-up screen, toast or
 * event. Before a WeChat payment starts, a caller sets the static source code through lijie. When
 * WeChat returns, onCreate or onNewIntent hands the intent to the IWXAPI, which calls back onResp.
 * onResp checks the error code and switches on source. Most branches finish this activity first,
 * then close pay screens through FinishActivityManager, post EventBus events, or open a result
 * screen through AppUtils, reading SharedPreferencesUtil and the static AppUtils.goods_id and
 * AppUtils.batch_num as they stand at callback time.
 */
package com.telriro.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.FinishActivityManager;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.ColumnPackState;
import com.telriro.util.event.CouponEvent;
import com.telriro.util.event.IntentExchangeCodeDetailEvent;
import com.telriro.util.event.LivePayEvent;
import com.telriro.util.event.MyWalletEvent;
import com.telriro.util.event.PackageMineEvent;
import com.telriro.util.event.ShoppingPayEvent;
import com.telriro.util.event.WriteInvoiceEvent;
import com.telriro.view.find.GoodMannersOtherActivity;
import com.telriro.view.find.LivePayActivity;
import com.telriro.view.find.PackageOrderPayActivity;
import com.telriro.view.find.PurchaseSuccessActivity;
import com.telriro.view.find.SetMealOrderPayActivity;
import com.telriro.view.find.ShoppingOrderDetailsActivity;
import com.telriro.view.personal.AgentExchangeCodePayActivity;
import com.telriro.view.personal.CouponDetailsActivity;
import com.telriro.view.personal.MakeOutInvoiceActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IWXAPIEventHandler so that handleIntent can deliver WeChat requests to onReq and
 * responses to onResp on this instance.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate and reused by onNewIntent, which therefore relies on onCreate having
     * already run on the same instance.
     */
    private IWXAPI api;
    private Context mContext;
    /**
     * Process-wide code naming the purchase flow that started the payment; onResp compares it
     * against the constants below. Nothing in this class clears it, so it keeps its last value for
     * later results until lijie is called again.
     */
    public static  String source;
    /**
     * 充值
     */
    public static final String RECHARGE="2";
    /**
     * 订单支付
     */
    public static final String ORDERPAY="3";
    /**
     * 开通会员 支付
     */
    public static final String OPENVIP="4";
    /**
     * 领取公益活动
     */
    public static final String EVENTS="5";
    /**
     *开通机构
     */
    public static final String MECHANISMS="6";

    /**
     * 公益
     * */
     public static final String MDATA_BASE_PAY="10";
    /**
     * 预约
     * */
    public static final String APPINTMENT="13";

    /**
     * 任务打卡
     * */
    public static final String TASKCLOCK="14";
    /*
    * Svip支付
    * */
    public static final String SVIP_PAY="28";

    /*
     * 合作伙伴支付
     * */
    public static final String PARTNER_PAY="29";

    /***
     * 套餐支付
     */
    public static final String PACKAGE_PAY = "33";


    /***
     * 发票购买
     */
    public static final String INVOICE_PAY = "36";


    /***
     * 兑换码购买
     */
    public static final String EXCHANGE_CODE_PAY = "37";

    /*
               * 直播课
               * */
    public static final String LIVE_PAY="17";

    /*
    * 推广页面
    * */
    public static final String PROMOTIONAL="12";
    /*
   * 代理推广页面
   * */
    public static final String AGENT_PROMOTIONAL="15";
    /*
    *设备头条
   * */
    public static final String HEAD_LINES="16";
    /*
    * 栏目打包
    * */
    public static final String CATEGORY_PAY = "35";

    /*
      *  服务预约
    * */
    public static final String APPOINT_PAY="31";


    /*
     *商品订单支付
     * */
    public static final String SHOPPING_PAY="18";

    /*
     * 课程及套餐商品订单支付
     * */
    public static final String SHOPPING_ORDER_PAY="19";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pay_result layout is only on screen briefly, because nearly every outcome in onResp
        // calls finish.
        setContentView(R.layout.pay_result);

        mContext = this;

        // Creates the SDK handle for this app id; handleIntent parses the WeChat result carried by
        // the launching intent and dispatches it to onReq or onResp with this activity as handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        // Logs which source code the incoming result will be matched against.
        LogUtils.e("WXPAY","source-"+source);
    }

    /**
     * Stores the flow code before a payment; for example lijie(LIVE_PAY) stores "17", so a later
     * successful result closes the live and coupon screens. A non-empty code that matches no case
     * leaves the activity open after a success, since no branch runs.
     */
    public static void lijie(String source1){
        source=source1;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest result instead of the intent that first launched
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming WeChat requests are ignored; only responses drive this screen.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Only pay commands enter this block, and for SHOPPING_PAY it finishes and posts
        // ShoppingPayEvent(0) whatever errCode is, so subscribers hear of failures as well as
        // successes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.e("WXPAY","errCode="+resp.errCode);
            if(SHOPPING_PAY.equals(source)){
                // finish only schedules the close; the lines after it still run, which is why
                // every branch below can finish first and then toast, post or start activities.
                finish();
                EventBus.getDefault().post(new ShoppingPayEvent(0));
            }
        }

            // Dispatch runs for any response type as long as source is non-empty and errCode is
            // ERR_OK. A null or empty source, or any error code such as a user cancel, goes to the
            // else branch. A successful SHOPPING_PAY result therefore passes through both the
            // block above and its own case below.
            if (!TextUtils.isEmpty(source) && resp.errCode == BaseResp.ErrCode.ERR_OK){
                    // A string switch over the constants above; case labels with equal values
                    // would not compile, so each code reaches exactly one branch.
                    switch (source){
                        case RECHARGE:
                            /*充值*/
                            onBackPressed();
                            ToastUtil.showCustomToast(mContext, "充值成功", getResources().getColor(R.color.toast_color_correct));
                            EventBus.getDefault().post(new MyWalletEvent("微信充值"));

                            break;
                        case ORDERPAY:
                            /*课程支付*/
                            finish();
                            // Course payment opens the status screen tagged goods_video for
                            // whatever AppUtils.goods_id holds now.
                            AppUtils.initStatusPromote(this, "goods_video", AppUtils.goods_id);
                            break;
                        case OPENVIP:
                            /*开通vip*/
                            finish();
                            // The stored column select style picks the follow-up: empty returns
                            // with only finish done, "1" takes the form-or-success path, "2" opens
                            // the course page, and any other value does nothing more. Each check
                            // reads the preference again.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getColumnSelectStyle(this))) {
                                return;
                            }
                            if (SharedPreferencesUtil.getColumnSelectStyle(this).equals("1")) {
                                // An empty live-into status means the form is not filled yet, so
                                // the universal form opens with this flow's tag; otherwise the
                                // success screen opens directly. The branches below repeat this
                                // check with their own tags.
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))) {
                                    AppUtils.initUniversalFormIsFill(this, "goods_teacher");
                                } else {
                                    //如果填写了表单，直接跳转 支付成功的页面
                                    AppUtils.initProductPurchaseSuccessFinish(this);
                                }
                            }

                            if (SharedPreferencesUtil.getColumnSelectStyle(this).equals("2")) {
                                // 跳转课程页面
                                String goodId = AppUtils.goods_id;
                                // The extra key is good_id, spelled differently from the goods_id
                                // key used in the PACKAGE_PAY branch.
                                Intent intent = new Intent(this, GoodMannersOtherActivity.class);
                                intent.putExtra("good_id", goodId);
                                startActivity(intent);
                            }
                            break;
                        case APPOINT_PAY:
                            /*服务预约支付*/
                            finish();
                            // Same form-or-success check, tagged goods_appoint.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_appoint");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }
                            break;
                        case SVIP_PAY:
                            /*开通会员*/
                            finish();
                            // Same check, tagged goods_svip.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_svip");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }

                            break;
                        case PARTNER_PAY:
                            /*企业*/
                            finish();
                            // Partner payment only confirms with a toast; no event is posted and
                            // no screen opens.
                            ToastUtil.showCustomToast(this, "支付成功", getResources().getColor(R.color.toast_color_correct));
                            break;
                        case TASKCLOCK:
                            /*任务打卡*/
                            finish();
                            // Same check, tagged goods_task.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_task");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }
                            break;
                        case APPINTMENT:
                            /*约见机构*/
                            finish();
                            // Same check, tagged goods_meet.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_meet");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }

                            break;
                        case MECHANISMS:
                            /*入驻机构*/
                            finish();
                            // Same check, tagged goods_vip.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_vip");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }

                            break;
                        case EVENTS:
                            /*活动*/
                            finish();
                            // Same check, tagged goods_activity.
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_activity");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }
                            break;
                        case MDATA_BASE_PAY:
                            //库打赏
                            finish();
                            // Reuses the status screen from the course case with the
                            // goods_repository tag and the same shared goods_id.
                            AppUtils.initStatusPromote(this, "goods_repository",AppUtils.goods_id);
                            break;
                        case PROMOTIONAL:
                            //推广
                            finish();
                            LogUtils.e("WXPAY","代理");
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                // PROMOTIONAL and AGENT_PROMOTIONAL both use the goods_agent tag;
                                // only their log text differs.
                                AppUtils.initUniversalFormIsFill(this,"goods_agent");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }
                            break;
                        case AGENT_PROMOTIONAL:
                            //代理推广
                            finish();
                            LogUtils.e("WXPAY","升级代理");
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getLiveIntoStatus(this))){
                                AppUtils.initUniversalFormIsFill(this,"goods_agent");
                            }else{
                                AppUtils.initProductPurchaseSuccessFinish(this);
                            }
                            break;
                        case HEAD_LINES:
                            //设备头条
                            finish();
                            // The headline reward only shows a toast.
                            ToastUtil.showCustomToast(this, "打赏成功", getResources().getColor(R.color.toast_color_correct));

                            break;

                        case LIVE_PAY:
                            //购买直播课
                            finish();
                            ToastUtil.showCustomToast(this, "购买成功", getResources().getColor(R.color.toast_color_correct));
                            //刷新优惠券
                            EventBus.getDefault().post(new CouponEvent("刷新优惠劵"));
                            //刷新优惠判断优惠券
                            EventBus.getDefault().post(new LivePayEvent("用户付费直播"));
                            //关闭直播界面
                            FinishActivityManager.getManager().finishActivity(LivePayActivity.class);
                            //关闭优惠券界面
                            FinishActivityManager.getManager().finishActivity(CouponDetailsActivity.class);

                            break;

                        case SHOPPING_PAY:
                            //购买商品
                            finish();
                            // Physical goods pass the fixed id "0" instead of AppUtils.goods_id.
                            AppUtils.initStatusPromote(this, "goods_physical","0");
                            ToastUtil.showCustomToast(this, "商品购买成功", getResources().getColor(R.color.toast_color_correct));
                            break;
                        case SHOPPING_ORDER_PAY:
                            //购买订单
                            finish();
                            AppUtils.initStatusPromote(this, "goods_physical","0");
                            ToastUtil.showCustomToast(this, "商品购买成功", getResources().getColor(R.color.toast_color_correct));
                            //关闭订单详情界面
                            FinishActivityManager.getManager().finishActivity(ShoppingOrderDetailsActivity.class);

                            break;

                        case CATEGORY_PAY:
                            //栏目打包购买
                            finish();
                            // Closes the package order pay screen, then posts ColumnPackState to
                            // its subscribers.
                            FinishActivityManager.getManager().finishActivity(PackageOrderPayActivity.class);
                            EventBus.getDefault().post(new ColumnPackState("栏目打包购买成功"));
                            break;
                        case INVOICE_PAY://发票购买
                            finish();
                            // Closes the invoice screen, then posts WriteInvoiceEvent.
                            FinishActivityManager.getManager().finishActivity(MakeOutInvoiceActivity.class);
                            EventBus.getDefault().post(new WriteInvoiceEvent("开票成功"));
                            break;
                        case PACKAGE_PAY://套餐购买
                            finish();
                            FinishActivityManager.getManager().finishActivity(SetMealOrderPayActivity.class);
                            EventBus.getDefault().post(new PackageMineEvent("购买成功"));
                            // AppUtils.goods_id is sent both as goods_id and as order, so the two
                            // extras always carry the same value.
                            Intent intent = new Intent(this, PurchaseSuccessActivity.class);
                            intent.putExtra("goods_type", "goods_package");
                            intent.putExtra("goods_id", AppUtils.goods_id);
                            intent.putExtra("order",AppUtils.goods_id );
                            startActivity(intent);

                            break;
                        case EXCHANGE_CODE_PAY://代理传送
                            finish();
                            FinishActivityManager.getManager().finishActivity(AgentExchangeCodePayActivity.class);
                            // The event carries AppUtils.batch_num as it stands when the result
                            // arrives, together with its label.
                            EventBus.getDefault().post(new IntentExchangeCodeDetailEvent("跳转兑换码详情", AppUtils.batch_num));
                            break;
                    }
            }else{
                // Reached on any error code or an empty source: the activity closes with no toast,
                // so a failure is silent apart from the SHOPPING_PAY event above.
                finish();
            }


    }

    /**
     * Only delegates to super; the RECHARGE branch calls it to leave this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
