/*
 * Static helpers shared by many screens: request headers and clients, one-off requests whose
 * results land in static fields or straight in views, navigation by type, payment-method and
 * balance checks, share links, and small file and clipboard tasks. Most request helpers build a
 * fresh client through novate with getHeader and only log failures. On a parse failure they print
 * the stack and leave the earlier static value in place. Static fields carry state between
 * screens: the goods fields, customShare, the agent protocol fields, couponList with id_iv_coupon,
 * and mFragment, which getPaymentBatch reports to.
 */
package com.telriro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jpeng.jptabbar.JPTabBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.MainActivity;
import com.telriro.R;
import com.telriro.XlzApplication;
import com.telriro.https.RequestPath;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.util.view.ShareDialog;
import com.telriro.view.find.AgentPartnerActivity;
import com.telriro.view.find.AnchorHomePageActivity;
import com.telriro.view.find.AppointmentDetailsActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.MechanismPromotionalActivity;
import com.telriro.view.find.MechanismSVIPActivity;
import com.telriro.view.find.MechanismUpgradeActivity;
import com.telriro.view.find.PersonalHomeActivity;
import com.telriro.view.find.PurchaseSuccessActivity;
import com.telriro.view.find.ShoppingMallDetailsActivity;
import com.telriro.view.find.XLZVideoDetailActivity;
import com.telriro.view.find.bean.OwnCoupon;
import com.telriro.view.find.fragment.AgentPartnerItemFragment;
import com.telriro.view.login.AbroadPhoneLoginActivity;
import com.telriro.view.personal.MySetMealActivity;
import com.telriro.view.personal.bean.BatchUnderway;
import com.telriro.view.personal.bean.CustomShare;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：公共方法
 */
public class AppUtils {
    //支付中的商品
    public static String goods_id;
    /**
     * goods_type and goods_id are read by initUniversalFormIsFill and
     * initProductPurchaseSuccessFinish, so they have to be set before those run.
     */
    public static String goods_type;
    public static String batch_num;
    //未读消息
    public static List<String> mMessagesData = new ArrayList<>();
    //一键登录
    public static PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    //请求头（每次新建，调用方可再添加）
    public static Map<String, String> getHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(context, true);
        // Authorization is added only for a non-empty token, e.g. token abc gives "Bearer abc";
        // mechanism-id is always put, whatever the stored id is.
        if (!TextUtils.isEmpty(token)) {
            header.put("Authorization", "Bearer " + token);
        }
        header.put("mechanism-id", SharedPreferencesUtil.getMechanismId(context));
        return header;
    }

    /**
     * Each caller passes the same map here and to get or post; caching and logging are off.
     */
    private static Novate novate(Context context, String baseUrl, Map<String, Object> parameters) {
        return new Novate.Builder(context)
                .addParameters(parameters)
                .baseUrl(baseUrl)
                .addHeader(getHeader(context))
                .addCache(false)
                .addLog(false)
                .build();
    }

    //访问记录
    public static void initRequestLog(Context context, String content) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("content", content);
        // Both outcomes are only logged; nothing is returned to the caller.
        novate(context, RequestPath.SERVER_PATH_I, parameters).post("/api/api/visit/log", parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  访问记录---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LogUtils.e("--  访问记录---onNext");
            }
        });
    }

    //未读消息数量，显示在消息tab上
    public static void initUnreadCount(Context context) {
        // Returns without a request whenever VerificationUtils.isLogin reports true.
        if (VerificationUtils.isLogin(context)) return;
        Map<String, Object> parameters = new HashMap<>();
        novate(context, RequestPath.SERVER_PATH, parameters).get("/v1/ucentor/messages/unread", parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  未读消息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    // Cleared only once data parsed as an array, then rebuilt from the ids; a
                    // missing id on a later item throws and leaves the list partly filled.
                    mMessagesData.clear();
                    for (int i = 0; i < data.length(); i++) {
                        mMessagesData.add(data.getJSONObject(i).getString("id"));
                    }
                    // Without a main activity the ids are still stored, but no badge changes.
                    if (MainActivity.instance == null) return;
                    JPTabBar tabBar = MainActivity.instance.getTabb();
                    // Tab index 2 carries the badge; e.g. three ids show "3", and none hides it.
                    if (mMessagesData.isEmpty()) {
                        tabBar.hideBadge(2);
                    } else {
                        tabBar.showBadge(2, String.valueOf(mMessagesData.size()));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //一键登录，不可用时进入手机号登录
    public static void initOneKeyLogin(Context context, String fromActivity) {
        // A new helper replaces the static one on every call.
        mPhoneNumberAuthHelper = new PhoneNumberAuthHelper();
        // When the environment check fails, the phone-number screen opens with type 1 and the
        // caller's name under FromActivity.
        if (!mPhoneNumberAuthHelper.checkEnvAvailable()) {
            Intent intent = new Intent(context, AbroadPhoneLoginActivity.class);
            intent.putExtra("FromActivity", fromActivity);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    //进入商品直播间
    public static void initGoodLive(Activity activity, String id, int type, int status) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("live_id", id);
        activity.startActivity(intent);
    }

    //会员网站授权后通知分享；结果在当前消息之后送达，与网络应答一样，页面可以先请求再订阅
    public static void getAuthMember(Context context, String key) {
        // The key is both the channel name and the value posted on it.
        LiveEventBus.get(key).postDelay(key, 0);
    }

    //关闭画中画界面
    public static void closePipActivity(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.finish();
        }
    }

    //分享链接：域名 + 路径 + 机构ID + 分享人
    public static String getShareHomePage(Context context, String path, String shareKey) {
        // Parts are joined with nothing between them; e.g. path "group/detail/" and key
        // "?share_uid=" give the stored domain, group/detail/, the mechanism id, ?share_uid= and
        // the user id.
        return SharedPreferencesUtil.getMechanismDomainName(context) + path + SharedPreferencesUtil.getMechanismId(context)
                + shareKey + SharedPreferencesUtil.getUserId(context);
    }

    //秒级时间戳
    public static long getSecondTimestamp(Date date) {
        // Integer division drops the milliseconds, e.g. 5999 ms gives 5.
        return date.getTime() / 1000;
    }

    //按Map顺序拼接 key=value&key=value
    public static String key_sort(Map<String, String> map) {
        // Entries are joined in the map's own iteration order, so a sorted map yields key order
        // and a HashMap an unspecified one; e.g. {a=1, b=2} gives a=1&b=2, and an empty map gives
        // no text.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) builder.append("&");
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    public static String checkString(String str) {
        // Only null is replaced; every other value, blank ones included, comes back unchanged.
        return str == null ? "" : str;
    }

    //分享链接：域名 + 路径 + 分隔 + 分享人
    public static String getShareHomePart(Context context, String path, String shareKey) {
        // Same as getShareHomePage but without the mechanism id between path and key.
        return SharedPreferencesUtil.getMechanismDomainName(context) + path + shareKey + SharedPreferencesUtil.getUserId(context);
    }

    //大会赠票（合伙人权益）
    public static void initPageEquity1(Context context, String id) {
        // initPageEquity1, initProductPackage and initTaskInfo each open one screen with the id
        // under a fixed extra key.
        Intent intent = new Intent(context, AgentPartnerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //套餐详情
    public static void initProductPackage(Context context, String id) {
        Intent intent = new Intent(context, MySetMealActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //支付协议：有协议时显示协议行（需勾选同意），没有则隐藏
    public static void initProtocolsTreaty(Activity activity, String type, TextView content, LinearLayout layout) {
        Map<String, Object> parameters = new HashMap<>();
        // type goes into the query string as given, without encoding.
        novate(activity, RequestPath.SERVER_PATH_I, parameters).get("/api/api/protocols?type=" + type, parameters, new BaseSubscriber<ResponseBody>(activity) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  支付协议---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).optJSONObject("data");
                    // optJSONObject gives null when data is missing or not an object; that, or an
                    // empty object, hides the row, while a non-empty one sets the text from name
                    // and shows it.
                    if (data != null && data.length() > 0) {
                        content.setText("我已阅读并同意《" + data.getString("name") + "》");
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选中的支付方式：1微信 2余额 3POS机，都未选中为0
    public static int initPayButtonType(Context context, ImageView wechat, ImageView balance, ImageView pos, int selectedId) {
        // Compares drawable constant states by reference, which match when an image shows the same
        // resource as selectedId; the first match in the order wechat, balance, pos wins, e.g. a
        // selected balance icon gives 2.
        Drawable.ConstantState selected = context.getResources().getDrawable(selectedId).getConstantState();
        if (wechat.getDrawable().getConstantState() == selected) return 1;
        if (balance.getDrawable().getConstantState() == selected) return 2;
        if (pos.getDrawable().getConstantState() == selected) return 3;
        return 0;
    }

    //余额是否够支付
    public static boolean accountIsPay(Context context, String price) {
        String wallet = SharedPreferencesUtil.getWallet(context);
        // An empty stored wallet counts as too little; otherwise both strings are parsed as
        // floats, e.g. wallet 9.5 and price 10 shows the toast and returns false, while equal
        // amounts pass.
        if (TextUtils.isEmpty(wallet) || Float.parseFloat(wallet) < Float.parseFloat(price)) {
            ToastUtil.showCustomToast(context, "余额不足", context.getResources().getColor(R.color.toast_color_error));
            return false;
        }
        return true;
    }

    //支付成功：进入购买成功页
    public static void initStatusPromote(Activity activity, String goodsType, String goodsId) {
        Intent intent = new Intent(activity, PurchaseSuccessActivity.class);
        intent.putExtra("goods_type", goodsType);
        intent.putExtra("goods_id", goodsId);
        activity.startActivity(intent);
    }

    //支付成功且未填写表单：按商品类型进入购买成功页（填写表单）
    public static void initUniversalFormIsFill(Activity activity, String goodsType) {
        // Takes goods_id from the static field rather than a parameter, so it must be set first.
        initStatusPromote(activity, goodsType, goods_id);
    }

    //已填写表单：直接进入支付成功页
    public static void initProductPurchaseSuccessFinish(Activity activity) {
        initStatusPromote(activity, goods_type, goods_id);
    }

    //网页中的栏目链接：按类型打开对应的原生页面并带上id
    public static void initColumnIntent(Activity context, Activity activity, String type, String id) {
        Class<?> screen;
        String key = "id";
        // Each type picks a screen and the extra key for id; e.g. "activity_part" with id 12 opens
        // EventsHomeDetailsActivity with activityId "12". Unknown types return without opening
        // anything.
        switch (type) {
            case "svip":
                screen = MechanismSVIPActivity.class;
                break;
            case "vip":
                screen = MechanismUpgradeActivity.class;
                break;
            case "agent":
                screen = MechanismPromotionalActivity.class;
                break;
            case "agent_part":
                screen = AgentPartnerActivity.class;
                break;
            case "activity_part":
                screen = EventsHomeDetailsActivity.class;
                key = "activityId";
                break;
            case "appointment_part":
                screen = AppointmentDetailsActivity.class;
                key = "meets_id";
                break;
            case "column_part":
                screen = PersonalHomeActivity.class;
                key = "uid";
                break;
            case "video":
                Intent video = new Intent(context, XLZVideoDetailActivity.class);
                // Only video passes the id as an int, so its id must be numeric.
                video.putExtra("video_id", Integer.parseInt(id));
                activity.startActivity(video);
                return;
            case "live_part":
                initGoodLive(activity, id, 2, 1);
                return;
            case "task_part":
                initTaskInfo(activity, id);
                return;
            case "goods_part":
                screen = ShoppingMallDetailsActivity.class;
                key = "shopping_id";
                break;
            case "friend_detail":
                screen = AnchorHomePageActivity.class;
                break;
            case "package_detail":
                screen = MySetMealActivity.class;
                break;
            default:
                return;
        }
        // The intent is built from context but started from activity.
        Intent intent = new Intent(context, screen);
        intent.putExtra(key, id);
        activity.startActivity(intent);
    }

    //通知权限是否打开
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    //打开本应用的通知设置
    public static void goToSet(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    //任务（社群）详情
    public static void initTaskInfo(Context context, String id) {
        Intent intent = new Intent(context, com.telriro.view.find.TaskInfoActivity.class);
        intent.putExtra("task_id", id);
        context.startActivity(intent);
    }

    //联系客服：type 1 官方客服 2 推荐人微信 3 学员群 直接打开；0 先弹出有内容的联系方式（最后一行向上弹出）
    public static void initContactCustomer(com.telriro.view.find.bean.ContactPerson contactPerson, int type, TextView textView, Context context, int isLast) {
        // The listener keeps type, contactPerson and isLast as they were when it was set, and
        // builds a new popup on every click.
        textView.setOnClickListener(v -> {
            if (type != 0) {
                new com.telriro.util.view.UnifiedConnectionDialog((Activity) context, type, contactPerson)
                        .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                return;
            }
            LinearLayout layout = (LinearLayout) android.view.LayoutInflater.from(context)
                    .inflate(R.layout.popup_contact_customer, null);
            android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(layout,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            String[] titles = {"官方客服", "推荐人微信", "学员群"};
            // Each entry is true when any field of that kind is non-empty; row i opens the dialog
            // with type i + 1, so the official row is 1 and the group row 3.
            boolean[] has = {
                    !TextUtils.isEmpty(contactPerson.getMechanism_wechat_number()) || !TextUtils.isEmpty(contactPerson.getMechanism_mobile())
                            || !TextUtils.isEmpty(contactPerson.getMechanism_qrcode()),
                    !TextUtils.isEmpty(contactPerson.getShare_wechat_number()) || !TextUtils.isEmpty(contactPerson.getShare_wechat_qrcode()),
                    !TextUtils.isEmpty(contactPerson.getWechat_group_name()) || !TextUtils.isEmpty(contactPerson.getWechat_group_qrcode())};
            for (int i = 0; i < titles.length; i++) {
                if (!has[i]) continue;
                final int connectionType = i + 1;
                TextView item = (TextView) android.view.LayoutInflater.from(context)
                        .inflate(R.layout.item_contact_customer, layout, false);
                item.setText(titles[i]);
                item.setOnClickListener(view -> {
                    popupWindow.dismiss();
                    new com.telriro.util.view.UnifiedConnectionDialog((Activity) context, connectionType, contactPerson)
                            .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                });
                layout.addView(item);
            }
            // When no kind has any data, the popup is never shown and a toast appears instead.
            if (layout.getChildCount() == 0) {
                ToastUtil.showCustomToast(context, "暂无联系方式", context.getResources().getColor(R.color.toast_color_correct));
                return;
            }
            if (isLast == 1) {
                // The popup is not laid out yet, so it is measured first; the offset then puts its
                // bottom at the anchor's top, e.g. anchor 40 and popup 120 give y = -160.
                layout.measure(0, 0);
                popupWindow.showAsDropDown(v, 0, -(v.getHeight() + layout.getMeasuredHeight()));
            } else {
                popupWindow.showAsDropDown(v);
            }
        });
    }

    //复制到剪贴板，成功时返回true
    public static boolean copy(Context context, String content) {
        android.content.ClipboardManager manager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns false only when the clipboard service is unavailable.
        if (manager == null) return false;
        manager.setPrimaryClip(android.content.ClipData.newPlainText("content", content));
        return true;
    }

    //防止连续点击
    public static boolean isFastDoubleClick() {
        return ButtontimeUtil.isFastDoubleClick();
    }

    //在浏览器中打开
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //活动详情
    public static void intentEventDetail(Context context, String id, String type) {
        Intent intent = new Intent(context, EventsHomeDetailsActivity.class);
        intent.putExtra("activityId", id);
        context.startActivity(intent);
    }

    //自定义分享内容，initMechanismsCustomShare 请求后填充
    public static CustomShare customShare = new CustomShare();
    //等待分批购买结果的代理页面
    public static Fragment mFragment;
    //代理协议：有协议时 content_id 不为空
    public static String content_id, content, name;
    //商品优惠券：有券时显示领券图标
    public static ImageView id_iv_coupon;
    public static List<OwnCoupon> couponList = new ArrayList<>();

    //自定义分享内容 type：1 代理，6 套餐
    public static void initMechanismsCustomShare(Context context, String id, int type) {
        Map<String, Object> parameters = new HashMap<>();
        novate(context, RequestPath.SERVER_PATH_I, parameters).get("/api/api/share/custom/" + type + "/" + id, parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  自定义分享---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    CustomShare share = new CustomShare();
                    share.setShare_title(data.optString("share_title"));
                    share.setShop_name(data.optString("shop_name"));
                    share.setShare_info(data.optString("share_info"));
                    share.setIntroduction(data.optString("introduction"));
                    share.setShare_image(data.optString("share_image"));
                    share.setLogo(data.optString("logo"));
                    // Replaced as a whole only after data parsed, so a failed request or missing
                    // data keeps the previous content.
                    customShare = share;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //进行中的分批购买，结果交给代理页面
    public static void getPaymentBatch(Context context, String productType, String id) {
        Map<String, Object> parameters = new HashMap<>();
        novate(context, RequestPath.SERVER_PATH_I, parameters).get("/api/api/order/batch/underway?product_type=" + productType + "&product_id=" + id, parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  分批购买---onError" + e);
                // On failure the fragment gets a BatchUnderway carrying only the error code;
                // mFragment must hold an AgentPartnerItemFragment whenever either callback runs.
                BatchUnderway batchUnderway = new BatchUnderway();
                batchUnderway.setCode(e.getCode());
                ((AgentPartnerItemFragment) mFragment).initBatchUnderway(batchUnderway);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject object = new JSONObject(new String(responseBody.bytes()));
                    JSONObject data = object.getJSONObject("data");
                    BatchUnderway batchUnderway = new BatchUnderway();
                    // A missing data object or field throws before the fragment is called, so such
                    // a reply is only printed.
                    batchUnderway.setCode(object.getInt("code"));
                    batchUnderway.setExpire_status(data.getString("expire_status"));
                    batchUnderway.setOverdue_day(data.getString("overdue_day"));
                    batchUnderway.setExpire_date(data.getString("expire_date"));
                    batchUnderway.setProduct_title(data.getString("product_title"));
                    batchUnderway.setOrder_sn(data.getString("order_sn"));
                    ((AgentPartnerItemFragment) mFragment).initBatchUnderway(batchUnderway);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //代理协议：有协议时购买前先签署
    public static void initAgentTreaty(Context context) {
        Map<String, Object> parameters = new HashMap<>();
        // Same protocols endpoint as initProtocolsTreaty with type agent, but the result goes to
        // static fields instead of a view.
        novate(context, RequestPath.SERVER_PATH_I, parameters).get("/api/api/protocols?type=agent", parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  代理协议---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    // optString stores an empty string for a missing key, so a protocol without an
                    // id leaves content_id empty.
                    content_id = data.optString("id");
                    content = data.optString("content");
                    name = data.optString("name");
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //商品可领的优惠券，有券时显示领券图标
    public static void initCouponProduct(Context context, String productType, String id, int type) {
        Map<String, Object> parameters = new HashMap<>();
        novate(context, RequestPath.SERVER_PATH_I, parameters).get("/api/api/coupons/product?product_type=" + productType + "&product_id=" + id + "&type=" + type, parameters, new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  商品优惠券---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole array is parsed first; a missing field in any coupon throws,
                    // leaving couponList and the icon unchanged.
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    List<OwnCoupon> coupons = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        OwnCoupon coupon = new OwnCoupon();
                        coupon.setCoupon_id(object.getString("id"));
                        coupon.setName(object.getString("name"));
                        coupon.setPrice(object.getString("price"));
                        coupon.setFull_price(object.getString("full_price"));
                        coupon.setPrice_limit(object.getString("price_limit"));
                        coupon.setValid_period_type(object.getString("valid_period_type"));
                        coupon.setValid_period(object.getString("valid_period"));
                        coupon.setEnd_time(object.getString("end_time"));
                        coupons.add(coupon);
                    }
                    // Replaced before the icon update, so the list is current even when no icon is
                    // registered.
                    couponList = coupons;
                    // The icon changes only when a screen has set id_iv_coupon; e.g. an empty
                    // array hides it and two coupons show it.
                    if (id_iv_coupon != null) {
                        id_iv_coupon.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //文件保存目录
    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when external storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    //保存图片到相册目录，没有图片时返回false
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) return false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        // An existing file with the same name is overwritten; the stream is closed on every path,
        // and the result is whatever compress reports.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //画中画显示时，新页面在新任务中打开
    public static int isPipIntentMode() {
        // Returns a flag for the caller to OR into its intent; 0 leaves the flags unchanged when
        // no picture-in-picture window is showing.
        return XlzApplication.getIsShowPip() ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    //分享机构主页，分享人为当前用户
    public static void shareMechanismHome(Activity activity) {
        // Title, thumbnail and description come from the stored mechanism name, logo and
        // introduction.
        String shareUrl = getShareHomePage(activity, "group/detail/", "?share_uid=");
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(SharedPreferencesUtil.getMechanismsName(activity));
        web.setThumb(new UMImage(activity, SharedPreferencesUtil.getMechanismsLogo(activity)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(activity));
        // The text version puts the mechanism name between # signs ahead of the link.
        String sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(activity) + "# " + shareUrl;
        new ShareDialog(activity, activity, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(activity)).builder().show();
    }
}
