package com.telriro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jpeng.jptabbar.JPTabBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.MainActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.view.personal.bean.CustomShare;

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
        if (!TextUtils.isEmpty(token)) {
            header.put("Authorization", "Bearer " + token);
        }
        header.put("mechanism-id", SharedPreferencesUtil.getMechanismId(context));
        return header;
    }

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
                    mMessagesData.clear();
                    for (int i = 0; i < data.length(); i++) {
                        mMessagesData.add(data.getJSONObject(i).getString("id"));
                    }
                    if (MainActivity.instance == null) return;
                    JPTabBar tabBar = MainActivity.instance.getTabb();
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
        mPhoneNumberAuthHelper = new PhoneNumberAuthHelper();
        if (!mPhoneNumberAuthHelper.checkEnvAvailable()) {
            Intent intent = new Intent().setClassName(context, "com.telriro.view.login.AbroadPhoneLoginActivity");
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

    //会员网站授权后通知分享
    public static void getAuthMember(Context context, String key) {
        LiveEventBus.get(key).post(key);
    }

    //关闭画中画界面
    public static void closePipActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    //分享链接：域名 + 路径 + 机构ID + 分享人
    public static String getShareHomePage(Context context, String path, String shareKey) {
        return SharedPreferencesUtil.getMechanismDomainName(context) + path + SharedPreferencesUtil.getMechanismId(context)
                + shareKey + SharedPreferencesUtil.getUserId(context);
    }

    //秒级时间戳
    public static long getSecondTimestamp(Date date) {
        return date.getTime() / 1000;
    }

    //按Map顺序拼接 key=value&key=value
    public static String key_sort(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) builder.append("&");
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    public static String checkString(String str) {
        return str == null ? "" : str;
    }

    //分享链接：域名 + 页面路径 + 分享人
    public static String getShareHomePart(Context context, String path, String shareKey) {
        return SharedPreferencesUtil.getMechanismDomainName(context) + path + shareKey + SharedPreferencesUtil.getUserId(context);
    }

    //自定义分享内容（标题、副标题、图片），分享时为空的项用机构信息代替
    public static CustomShare customShare = new CustomShare();

    //获取自定义分享内容 type：1 代理 6 套餐
    public static void initMechanismsCustomShare(Context context, String id, int type) {
        Map<String, Object> parameters = new HashMap<>();
        novate(context, RequestPath.SERVER_PATH_I, parameters).get("/api/api/share/custom?type=" + type + "&id=" + id, parameters, new BaseSubscriber<ResponseBody>(context) {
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
                    share.setShare_info(data.optString("share_info"));
                    share.setShare_image(data.optString("share_image"));
                    share.setShop_name(data.optString("shop_name"));
                    share.setIntroduction(data.optString("introduction"));
                    share.setLogo(data.optString("logo"));
                    customShare = share;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //活动详情
    public static void intentEventDetail(Context context, String id, String type) {
        Intent intent = new Intent().setClassName(context, "com.telriro.view.find.EventsHomeDetailsActivity");
        intent.putExtra("activityId", id);
        context.startActivity(intent);
    }
}
