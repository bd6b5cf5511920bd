/*
 * Lists the user's orders for invoicing under two tabs, uninvoiced (0) and invoiced (1). Switching
 * tabs stores the type, recolours the tab labels, puts a fresh adapter on the list and reloads it,
 * while pull-to-refresh reloads the current type. initInvoiceList fetches the list for mType,
 * rebuilds mData and replaces the adapter's contents. initAdapterClick toggles the check mark on
 * an uninvoiced row.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.ElectronicInvoiceAdapter;
import com.telriro.view.personal.bean.ElectronicInvoice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发票列表（0 未开票的订单可勾选，1 已开票的订单显示开票状态）
 */
public class InvoiceListActivity extends BaseActivity {
    private TextView id_tv_uninvoiced_ila;
    private TextView id_tv_invoiced_ila;
    private RefreshRecyclerView id_rrv_invoice_ila;
    private ElectronicInvoiceAdapter mAdapter;
    /**
     * Replaced by a new list on each successful load. initAdapterClick indexes into it, so its
     * positions must match the adapter's rows.
     */
    private List<ElectronicInvoice> mData = new ArrayList<>();
    private int mType;//0：未开具  1：已开具

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void initView() {
        id_tv_uninvoiced_ila = findViewById(R.id.id_tv_uninvoiced_ila);
        id_tv_invoiced_ila = findViewById(R.id.id_tv_invoiced_ila);
        id_rrv_invoice_ila = findViewById(R.id.id_rrv_invoice_ila);
        id_rrv_invoice_ila.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        id_rrv_invoice_ila.setLayoutManager(new LinearLayoutManager(this));
        // Refresh reuses mType, so pulling down reloads whichever tab is selected.
        id_rrv_invoice_ila.setRefreshAction(this::initInvoiceList);

        findViewById(R.id.id_ib_back_ila).setOnClickListener(v -> onBackPressed());
        id_tv_uninvoiced_ila.setOnClickListener(v -> initSelectType(0));
        id_tv_invoiced_ila.setOnClickListener(v -> initSelectType(1));
        //开发票
        findViewById(R.id.id_tv_make_out_invoice_ila).setOnClickListener(v -> startActivity(new Intent(this, MakeOutInvoiceActivity.class)));

        // Starts on the uninvoiced tab, which also triggers the first load.
        initSelectType(0);
    }

    private void initSelectType(int type) {
        mType = type;
        // The selected tab gets color_333333 and the other gets color_999999; for type 1 the two
        // colours are swapped.
        id_tv_uninvoiced_ila.setTextColor(getResources().getColor(type == 0 ? R.color.color_333333 : R.color.color_999999));
        id_tv_invoiced_ila.setTextColor(getResources().getColor(type == 0 ? R.color.color_999999 : R.color.color_333333));
        // Creating a new adapter on every switch drops the previous tab's rows and check marks
        // before the reload arrives.
        mAdapter = new ElectronicInvoiceAdapter(this, type);
        id_rrv_invoice_ila.setAdapter(mAdapter);
        // Shows the spinner here; both response paths dismiss it.
        id_rrv_invoice_ila.showSwipeRefresh();
        initInvoiceList();
    }

    private void initInvoiceList() {
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // The type goes in the query string; the parameters map stays empty.
        novate.get("/api/api/invoice/list?type=" + mType, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  发票列表---onError" + e);
                id_rrv_invoice_ila.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // A missing data array or row key throws JSONException and skips clear and
                    // addAll, so the adapter's rows stay unchanged.
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    mData = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        ElectronicInvoice invoice = new ElectronicInvoice();
                        invoice.setType(item.getString("type"));
                        invoice.setType_name(item.getString("type_name"));
                        invoice.setGoods_name(item.getString("goods_name"));
                        invoice.setCreate_time(item.getString("create_time"));
                        invoice.setTrue_price(item.getString("true_price"));
                        invoice.setIs_invoicing(item.getString("is_invoicing"));
                        mData.add(invoice);
                    }
                    // clear followed by addAll replaces the adapter's rows with the rows from this
                    // response.
                    mAdapter.clear();
                    mAdapter.addAll(mData);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try so the spinner stops even when parsing fails.
                id_rrv_invoice_ila.dismissSwipeRefresh();
            }
        });
    }

    /**
     * 点击未开票的订单行即勾选/取消勾选
     */
    public void initAdapterClick(int position) {
        // Ignored on the invoiced tab, where rows cannot be selected.
        if (mType == 0) {
            ElectronicInvoice invoice = mData.get(position);
            invoice.setChecked(!invoice.isChecked());
            // Only the toggled row is redrawn.
            mAdapter.notifyItemChanged(position);
        }
    }
}
