/*
 * Shows a bottom-sheet dialog with the price breakdown for one agent item and sends the user on to
 * pay. builder() inflates the views, starts a GET for the price details and then creates the
 * Dialog, so it must run before any other public method. The response handler fills the price rows
 * and stores full_price and upgrade_price, and onClick later reads both of them. Tapping the pay
 * text either opens TreatyDialog, when AppUtils.content_id is non-empty, or starts
 * MechanismPromotionalPayActivity with the same four values.
 */
package com.telriro.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.view.find.MechanismPromotionalPayActivity;
import com.telriro.view.find.bean.PayMoney;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentDiscountDetailedDialog implements View.OnClickListener {

    private FrameLayout id_fl_coupon_price;
    private FrameLayout id_fl_discount_line;
    private LinearLayout id_ll_upgrade_discount;

    private TextView id_tv_need_pay_agent;
    private TextView id_tv_full_price_pmd;
    private TextView id_tv_coupon_price_pmd;
    private TextView id_tv_max_discount_price_pmd;

    private Context mContext;
    private String mId;
    private String agentName;

    /**
     * Set only by the response handler and null until it succeeds; onClick passes full_price on
     * and uses upgrade_price to choose the type.
     */
    private String full_price;
    private String upgrade_price;

    /**
     * Created in builder(); setCancelable, setCanceledOnTouchOutside, show, dismiss, isShowing and
     * onClick all use it, so none of them can run before builder().
     */
    private Dialog dialog;

    /**
     * Only stores the arguments; no views exist and no request is sent until builder() runs.
     */
    public AgentDiscountDetailedDialog(Context context, String id, String agent_name) {
        this.mContext = context;
        this.mId = id;
        this.agentName = agent_name;
    }

    /**
     * The request starts before the Dialog exists, which works because the callback uses only the
     * view fields assigned above and never touches the dialog field.
     */
    public AgentDiscountDetailedDialog builder() {
        // 获取Dialog布局
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agent_discount_detailed, null);

        // 获取关闭图片
        ImageView id_iv_close_oad = view.findViewById(R.id.id_iv_close_oad);
        // 获取需要支付的金额
        id_tv_need_pay_agent = view.findViewById(R.id.id_tv_need_pay_agent);

        // 获取全价
        id_tv_full_price_pmd = view.findViewById(R.id.id_tv_full_price_pmd);
        // 获取优惠卷钱数
        id_tv_coupon_price_pmd = view.findViewById(R.id.id_tv_coupon_price_pmd);
        id_fl_coupon_price = view.findViewById(R.id.id_fl_coupon_price);
        // 获取升级代理
        id_ll_upgrade_discount = view.findViewById(R.id.id_ll_upgrade_discount);
        // 获取最高抵扣钱数
        id_tv_max_discount_price_pmd = view.findViewById(R.id.id_tv_max_discount_price_pmd);
        id_fl_discount_line = view.findViewById(R.id.id_fl_discount_line);

        id_iv_close_oad.setOnClickListener(this);
        id_tv_need_pay_agent.setOnClickListener(this);

        // 请求代理商品的金额详情
        initAgentGoodsPrice();


        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.LiveDialogStyle1);
        dialog.setContentView(view);
        // The back key cannot close the sheet, so the close icon is the only way out unless a
        // caller passes true to setCancelable.
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window spans the full display width and is anchored to the bottom edge.
            p.width = d.getWidth();
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        return this;
    }


    /**
     * 请求代理商品的金额详情
     */
    private void initAgentGoodsPrice() {
        // 参数
        Map<String, Object> params = new HashMap<>();

        // The parameter map stays empty; the item id and version travel in the path instead.
        Novate novate = new Novate.Builder(mContext)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();

        // For mId "7" the path is "/api/api/goods/price/agent/7?version=2" against
        // RequestPath.SERVER_PATH_I.
        novate.get("/api/api/goods/price/agent/" + mId + "?version=2", params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // A failed request is only logged, so every row keeps the text and visibility it
                // has in the layout.
                LogUtils.e("LIJIE", "----支付优惠明细---" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "----支付优惠明细---" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // All five price keys are read before any view changes, so if one is missing
                    // the JSONException skips every update; a missing or empty data object also
                    // leaves the views as they are.
                    if (data != null && data.length() > 0) {
                        full_price = data.getString("full_price");
                        String coupon_price = data.getString("coupon_price");
                        String true_price = data.getString("true_price");
                        String max_discount_price = data.getString("max_discount_price");
                        upgrade_price = data.getString("upgrade_price");

                        JSONArray upgrade = data.optJSONArray("upgrade");
                        // The upgrade section is only made visible here; when the array is missing
                        // or empty it keeps its layout visibility.
                        if (upgrade != null && upgrade.length() > 0) {
                            id_ll_upgrade_discount.setVisibility(View.VISIBLE);
                            List<PayMoney> upgradePayMoneyDetailList = new ArrayList<>();
                            for (int i = 0; i < upgrade.length(); i++) {
                                JSONObject object = upgrade.optJSONObject(i);
                                PayMoney payMoney = new PayMoney();
                                // If one entry lacks a key, the section is already visible but no
                                // rows have been added, and the catch below skips the rest of the
                                // update.
                                payMoney.setType(object.getString("type"));
                                payMoney.setDesc(object.getString("desc"));
                                payMoney.setPrice(object.getString("price"));
                                upgradePayMoneyDetailList.add(payMoney);
                            }
                            // 显示升级商品优惠信息
                            initPayMoneyDetail(upgradePayMoneyDetailList);
                        }

                        // 显示全价格
                        id_tv_full_price_pmd.setText(full_price);
                        // 显示优惠卷
                        if (!TextUtils.isEmpty(coupon_price)) {
                            // A coupon of "5.00" parses to 5.0 and shows the row, while "0" or an
                            // empty string hides it; max_discount_price below follows the same
                            // rule.
                            if (Float.parseFloat(coupon_price) > 0) {
                                id_fl_coupon_price.setVisibility(View.VISIBLE);
                                id_tv_coupon_price_pmd.setText(coupon_price);
                            }else{
                                id_fl_coupon_price.setVisibility(View.GONE);
                            }
                        }else{
                            id_fl_coupon_price.setVisibility(View.GONE);
                        }

                        // 显示抵扣价格
                        if (!TextUtils.isEmpty(max_discount_price)) {
                            if (Float.parseFloat(max_discount_price) > 0) {
                                id_tv_max_discount_price_pmd.setText(max_discount_price);
                                id_fl_discount_line.setVisibility(View.VISIBLE);
                            }else{
                                id_fl_discount_line.setVisibility(View.GONE);
                            }
                        }else{
                            id_fl_discount_line.setVisibility(View.GONE);
                        }


                        // With true_price "99" the button reads "您需要支付￥99".
                        id_tv_need_pay_agent.setText("您需要支付￥" + true_price);
                    }
                } catch (IOException | JSONException e) {
                    // The exception is printed and the updates after the failing line are skipped.
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Builds one row per entry from its desc and price, and leaves the type field unused.
     */
    private void initPayMoneyDetail(List<PayMoney> upgrade) {
        // Clearing first means a second call replaces the rows rather than appending to them.
        id_ll_upgrade_discount.removeAllViews();
        for (int i = 0; i < upgrade.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_money_detail, null);
            TextView id_tv_upgrade_name_pmd = view.findViewById(R.id.id_tv_upgrade_name_pmd);
            TextView id_tv_upgrade_price_pmd = view.findViewById(R.id.id_tv_upgrade_price_pmd);

            String name = upgrade.get(i).getDesc();
            String price = upgrade.get(i).getPrice();

            id_tv_upgrade_name_pmd.setText(name);
            id_tv_upgrade_price_pmd.setText(price);

            id_ll_upgrade_discount.addView(view);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_close_oad:
                dialog.dismiss();
                break;
            case R.id.id_tv_need_pay_agent:
                int type;
                // upgrade_price "30" gives type 0, while "0", an empty string, or null before the
                // response arrives gives type 1.
                if (!TextUtils.isEmpty(upgrade_price) && Float.parseFloat(upgrade_price) > 0) {
                    type = 0;
                } else {
                    type = 1;
                }

                if (!TextUtils.isEmpty(AppUtils.content_id)) {
                    // Only this branch closes the sheet before moving on; on the activity branch
                    // it stays open behind the new screen.
                    dialog.dismiss();
                    // 显示阅读机构协议弹窗
                    new TreatyDialog(mContext, type, full_price, agentName, mId)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                } else {
                    Intent intent = new Intent(mContext, MechanismPromotionalPayActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("full_price", full_price);
                    intent.putExtra("agent_name", agentName);
                    intent.putExtra("agent_config_id", mId);
                    mContext.startActivity(intent);
                }

                break;
        }
    }


    /**
     * @param cancel 是否可以消失
     */
    public AgentDiscountDetailedDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * @param cancel 点击弹窗外部消失
     */
    public AgentDiscountDetailedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    /**
     * dialog is only set in builder(), so show() must come after it.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // hide() keeps the Dialog attached to its window, so a later show() brings the same sheet
        // back with its filled values.
        dialog.hide();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
