/*
 * Shows a full-width dialog that lists one user's purchase records, fetched from the agent-helper
 * user-orders endpoint for the uid given at construction. builder() inflates the layout, caches
 * its views, starts the request and then creates the Dialog. The response callback later fills the
 * list container with one inflated row per record. Callers must chain builder() before
 * setCancelable, setCanceledOnTouchOutside, show, dismiss or isShowing, since each of these uses
 * the Dialog that builder() creates. mType only changes the wording of agent-helper rows.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentsAndConsultantsSeePurchaseRecordDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    /**
     * The first view is the container that record rows are appended to; the second is a divider
     * that is shown only when there are two or more records.
     */
    private LinearLayout id_iv_acs_purchase_record_list, id_ll_line_xian_acs;
    private String mUid;
    private int mType;
    /**
     * Blank-state view, shown when the response has no records and hidden when it has some.
     */
    private View id_view_utils_blank;
    /**
     * type is stored as mType. With 0, agent-helper rows show both share_price and
     * service_price; any other value shows only service_price.
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog(Context context, String uid, int type) {
        mContext = context;
        mUid = uid;
        mType = type;
    }

    /**
     * Views are looked up before initUserOrders runs because the network callback writes to them.
     * The dialog starts non-cancelable, and its width is set to the full display width, e.g. 1080
     * px on a 1080-pixel-wide screen.
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.agents_and_consultants_see_purchase_record_dialog, null);
        id_iv_acs_purchase_record_list = layout.findViewById(R.id.id_iv_acs_purchase_record_list);
        id_ll_line_xian_acs = layout.findViewById(R.id.id_ll_line_xian_acs);
        ImageView id_iv_acs_purchase_record_close = layout.findViewById(R.id.id_iv_acs_purchase_record_close);
        id_view_utils_blank = layout.findViewById(R.id.id_view_utils_blank);
        id_iv_acs_purchase_record_close.setOnClickListener(this);

        initUserOrders();

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = d.getWidth();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        return this;
    }

    private void initUserOrders() {
        // With no network, no request is made, so no rows are added and the blank view and divider
        // keep the visibility the layout gives them.
        if(!NetStatusUtil.getStatus(mContext)){
            return;
        }
        HashMap<String, Object> hashMapParams = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false).addLog(false)
                .build();
        // The uid is concatenated into the path as a query parameter, and the params map stays
        // empty.
        novate.get("/api/api/agent/helper/user-orders?uid="+mUid, hashMapParams,
                new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A failed request is only logged, so the dialog keeps the state the
                        // layout gives it.
                        LogUtils.e("LIJIE","onError－－－");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("LIJIE"," 购买记录－－－"+string);
                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray data = jsonObject.optJSONArray("data");
                            // Example: three records hide the blank view, show the divider and add
                            // three rows. One record hides the divider. A missing or empty data
                            // array shows the blank view instead.
                            if(data != null && data.length() > 0){
                                id_view_utils_blank.setVisibility(View.GONE);
                                if(data.length() > 1){
                                    id_ll_line_xian_acs.setVisibility(View.VISIBLE);
                                }else{
                                    id_ll_line_xian_acs.setVisibility(View.GONE);
                                }

                                // Clearing the container first keeps rows from piling up if this
                                // callback runs more than once.
                                id_iv_acs_purchase_record_list.removeAllViews();
                                for (int i = 0; i < data.length(); i ++){
                                    JSONObject record = data.getJSONObject(i);
                                    // Each key is read with a throwing getter, so a record missing
                                    // any of them ends the loop in the catch block, and the rows
                                    // added so far stay in place.
                                    String create_time = record.getString("create_time");
                                    String desc = record.getString("desc");
                                    String share_price = record.getString("share_price");
                                    String service_price = record.getString("service_price");
                                    int is_agent_helper = record.getInt("is_agent_helper");

                                    View v = LayoutInflater.from(mContext).inflate(R.layout.item_acs_purchase_record, null);
                                    TextView id_tv_create_time_acs = v.findViewById(R.id.id_tv_create_time_acs);
                                    TextView id_tv_desc_acs = v.findViewById(R.id.id_tv_desc_acs);
                                    id_tv_create_time_acs.setText(create_time);
                                    // Rows with is_agent_helper 0 show desc alone in gray; other
                                    // rows use darker text and append the earnings sentence.
                                    if(is_agent_helper == 0){
                                        id_tv_create_time_acs.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                        id_tv_desc_acs.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                                        id_tv_desc_acs.setText(desc);
                                    }else{
                                        id_tv_create_time_acs.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                                        id_tv_desc_acs.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                                        // With desc "A", share_price "10" and service_price "5",
                                        // type 0 shows A, the fixed text, ￥10, more fixed text and
                                        // ￥5. Any other type shows A, the fixed text and ￥5.
                                        if(mType == 0){
                                            id_tv_desc_acs.setText(desc + "成交专栏大礼包，我的收益￥" + share_price+"，他的奖励￥"+service_price);
                                        }else{
                                            id_tv_desc_acs.setText(desc + "成交专栏大礼包，我的收益￥" + service_price);
                                        }
                                    }
                                    id_iv_acs_purchase_record_list.addView(v);
                                }
                            }else{
                                id_ll_line_xian_acs.setVisibility(View.GONE);
                                id_view_utils_blank.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_acs_purchase_record_close:
                // This button is the user's way out, because builder() makes the dialog
                // non-cancelable.
                dialog.dismiss();
                break;
        }
    }

    /**
     * These setters work only after builder(), and they let a caller relax the non-cancelable
     * default set there.
     */
    public AgentsAndConsultantsSeePurchaseRecordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AgentsAndConsultantsSeePurchaseRecordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
