/*
 * Bottom sheet listing the coupons passed in, with one inflated row each for name, price, usage
 * condition and a receive button. builder creates every row and the Dialog up front. Tapping
 * receive posts that coupon's id to the server. On code 200 the button becomes a disabled received
 * label; any other code leaves it tappable. Both outcomes show the server's msg in a coloured
 * toast. setCancelable, setCanceledOnTouchOutside and show require builder to have run first.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.view.find.bean.OwnCoupon;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：商品详情的领券弹窗，每张券一行，点击领取
 */
public class DetailCollectCouponDialog {
    private final Context mContext;
    /**
     * Read only in builder. Rows follow the list order, and an empty list gives a sheet with no
     * rows.
     */
    private final List<OwnCoupon> mCoupons;
    private Dialog dialog;

    public DetailCollectCouponDialog(Context context, List<OwnCoupon> coupons) {
        mContext = context;
        mCoupons = coupons;
    }

    public DetailCollectCouponDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_detail_collect_coupon, null);
        LinearLayout id_ll_collect_coupon = layout.findViewById(R.id.id_ll_collect_coupon);
        layout.findViewById(R.id.id_iv_collect_coupon_close).setOnClickListener(v -> dialog.dismiss());
        for (OwnCoupon coupon : mCoupons) {
            // Inflating with the container as parent, but not attached, gives the row the
            // container's layout params. addView below attaches it.
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_collect_coupon, id_ll_collect_coupon, false);
            ((TextView) item.findViewById(R.id.id_tv_collect_coupon_name)).setText(coupon.getName());
            ((TextView) item.findViewById(R.id.id_tv_collect_coupon_price)).setText("￥" + coupon.getPrice());
            // price_limit "1" with full_price "100" shows 满100元可用. price_limit "0", an empty
            // full_price or "0" all show 无门槛. price_limit must be non-null, and a non-empty
            // full_price must parse as a number, or builder throws.
            String full_price = coupon.getFull_price();
            // 与代理专属优惠券相同：指定门槛且满减金额大于0时显示“满X元可用”，否则无门槛
            ((TextView) item.findViewById(R.id.id_tv_collect_coupon_condition)).setText(
                    coupon.getPrice_limit().equals("1") && !TextUtils.isEmpty(full_price) && Double.parseDouble(full_price) > 0
                            ? "满" + full_price + "元可用" : "无门槛");
            TextView id_tv_collect_coupon_receive = item.findViewById(R.id.id_tv_collect_coupon_receive);
            // The lambda keeps this row's coupon id and button, so each request updates only its
            // own row.
            id_tv_collect_coupon_receive.setOnClickListener(v -> initReceiveCoupon(coupon.getCoupon_id(), id_tv_collect_coupon_receive));
            id_ll_collect_coupon.addView(item);
        }
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    // 领取优惠券
    private void initReceiveCoupon(String couponId, TextView receive) {
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id", couponId);
        // Sent to SERVER_PATH_I with the app headers and no cache, so every tap reaches the
        // server.
        new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build().post("/api/api/coupons/receive", params, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Network failures are only logged. The button stays enabled, so the user
                        // can tap again.
                        LogUtils.e("--  领取优惠券---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body at once. An unreadable body or non-JSON text
                            // goes to the catch and shows no toast.
                            JSONObject object = new JSONObject(new String(responseBody.bytes()));
                            if (object.getInt("code") == 200) {
                                receive.setText("已领取");
                                // Disabling the button stops this row from sending a second
                                // request for the same coupon.
                                receive.setEnabled(false);
                                ToastUtil.showCustomToast(mContext, object.getString("msg"), mContext.getResources().getColor(R.color.toast_color_correct));
                            } else {
                                // msg must be present in both branches. A missing key throws
                                // JSONException and skips the toast.
                                ToastUtil.showCustomToast(mContext, object.getString("msg"), mContext.getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public DetailCollectCouponDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DetailCollectCouponDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
