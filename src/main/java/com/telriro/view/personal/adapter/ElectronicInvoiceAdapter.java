/*
 * Lists invoice records in one of two modes fixed at construction. Mode 0 shows a checkbox on each
 * row so items can be picked, and any other mode shows an issue status instead. The checkbox
 * writes straight into each ElectronicInvoice through setChecked, so the selection lives in the
 * data objects rather than in the views. A row tap passes the adapter position to whichever of two
 * host activity classes the context belongs to.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.ElectronicInvoiceActivity;
import com.telriro.view.personal.InvoiceListActivity;
import com.telriro.view.personal.bean.ElectronicInvoice;

/**
 * 电子发票列表
 */
public class ElectronicInvoiceAdapter extends RecyclerAdapter<ElectronicInvoice> {
    private Context mContext;
    /**
     * Passed unchanged to every holder, where 0 selects the unissued mode.
     */
    private int mType;

    public ElectronicInvoiceAdapter(Context context, int type) {
        super(context);
        mContext=context;
        mType = type;
    }

    @Override
    public BaseViewHolder<ElectronicInvoice> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, and viewType is ignored.
        return new ElectronicInvoiceHolder(parent,mContext,mType);
    }

    /**发票列表*/
    public static class ElectronicInvoiceHolder extends BaseViewHolder<ElectronicInvoice> {
        int mType;   //0：未开具  1：已开具
        TextView id_tv_goods_name_ei;
        TextView id_tv_create_time_ei;
        TextView id_tv_true_price_ei;
        TextView id_tv_is_invoicing_ei;
        CheckBox id_ch_invoice_selected;
        Context mContext;
        ElectronicInvoiceHolder(ViewGroup parent, Context context, int type) {
            super(parent, R.layout.item_electronic_invoice);
            mContext=context;
            mType = type;
        }

        @Override
        public void setData(ElectronicInvoice data) {
            super.setData(data);
            String create_time = data.getCreate_time();
            String true_price = data.getTrue_price();
            String is_invoicing = data.getIs_invoicing();
            String type_name = data.getType_name();

            // Any nonzero mType is treated as the issued list, not only 1.
            if (mType == 0){
                //未开票
                id_ch_invoice_selected.setVisibility(View.VISIBLE);
                id_tv_is_invoicing_ei.setVisibility(View.GONE);
            }else {
                //已开票
                id_ch_invoice_selected.setVisibility(View.GONE);
                id_tv_is_invoicing_ei.setVisibility(View.VISIBLE);

                // equals is called on is_invoicing in this branch, so it must be non-null here.
                // "1" shows 已开, "3" shows 审核中, and any other value hides the status text.
                if (is_invoicing.equals("1")){
                    id_tv_is_invoicing_ei.setText("已开");

                }else if (is_invoicing.equals("3")){
                    id_tv_is_invoicing_ei.setText("审核中");

                }else {
                    id_tv_is_invoicing_ei.setVisibility(View.GONE);
                }
            }
            id_tv_goods_name_ei.setText(type_name);
            // Keeps only the text before the first space, so "A B" becomes "A", and a value
            // without a space is shown whole. create_time must be non-null.
            if (create_time.contains(" ")){
                String[] split = create_time.split(" ");
                id_tv_create_time_ei.setText(split[0]);
            }else {
                id_tv_create_time_ei.setText(create_time);
            }
            id_tv_true_price_ei.setText(true_price);

            // The listener is replaced before setChecked runs. When a recycled row is rebound,
            // restoring this item's state therefore cannot reach the previous item through the old
            // listener. The new listener just stores the same value back.
            id_ch_invoice_selected.setOnCheckedChangeListener((buttonView, isChecked) -> data.setChecked(isChecked));

            id_ch_invoice_selected.setChecked(data.isChecked());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_goods_name_ei = findViewById(R.id.id_tv_goods_name_ei);
            id_tv_create_time_ei = findViewById(R.id.id_tv_create_time_ei);
            id_tv_true_price_ei = findViewById(R.id.id_tv_true_price_ei);
            id_ch_invoice_selected = findViewById(R.id.id_ch_invoice_selected);
            id_tv_is_invoicing_ei = findViewById(R.id.id_tv_is_invoicing_ei);
        }

        @Override
        public void onItemViewClick(ElectronicInvoice data) {
            super.onItemViewClick(data);
            // Only a context of one of these two activity classes receives the click, and any
            // other context makes the tap do nothing here. The position comes from
            // getAdapterPosition at the moment of the click.
            if (mContext instanceof ElectronicInvoiceActivity){
                ((ElectronicInvoiceActivity)mContext).initAdapterClick(getAdapterPosition());
            }
            if (mContext instanceof InvoiceListActivity){
                ((InvoiceListActivity)mContext).initAdapterClick(getAdapterPosition());
            }
        }
    }
}
