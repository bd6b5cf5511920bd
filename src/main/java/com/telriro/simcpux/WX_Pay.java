/*
 * Turns a WechatPay order into a PayReq and sends it through the WeChat SDK, using the app
 * registered in the constructor. The source string is handed to WXPayEntryActivity before sending,
 * so it is in place when the payment result comes back.
 */
package com.telriro.simcpux;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telriro.bean.WechatPay;
import com.telriro.wxapi.WXPayEntryActivity;

/**
 * 描述：调起微信支付，支付结果由 WXPayEntryActivity 按来源处理
 */
public class WX_Pay {
    //与 WXPayEntryActivity 相同的 app id
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public WX_Pay(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public void pay(WechatPay wechatPay, String source) {
        PayReq req = new PayReq();
        req.appId = wechatPay.getAppid();
        req.partnerId = wechatPay.getPartnerid();
        req.prepayId = wechatPay.getPrepayid();
        req.nonceStr = wechatPay.getNoncestr();
        req.timeStamp = wechatPay.getTimestamp();
        // A fixed value, not taken from the order data.
        req.packageValue = "Sign=WXPay";
        req.sign = wechatPay.getSign();
        //记录支付来源
        WXPayEntryActivity.lijie(source);
        api.sendReq(req);
    }
}
