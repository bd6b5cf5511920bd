/*
 * Lists customers in a recycler built on RecyclerAdapter. Each row holder inflates
 * item_clients_customer and looks up its two text views once in onInitializeView. setData then
 * writes the nickname and mobile number on every bind.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.ClientsCustomer;

/**
 * 描述：我的客户，昵称与手机号
 */
public class ClientsCustomerAdapter extends RecyclerAdapter<ClientsCustomer> {

    public ClientsCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<ClientsCustomer> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ClientsCustomerHolder(parent);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ClientsCustomerHolder extends BaseViewHolder<ClientsCustomer> {
        TextView id_tv_nickname_cc;
        TextView id_tv_mobile_cc;

        ClientsCustomerHolder(ViewGroup parent) {
            super(parent, R.layout.item_clients_customer);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_nickname_cc = findViewById(R.id.id_tv_nickname_cc);
            id_tv_mobile_cc = findViewById(R.id.id_tv_mobile_cc);
        }

        @Override
        public void setData(ClientsCustomer data) {
            super.setData(data);
            // Rebinding a recycled holder overwrites both texts, so no value carries over from the
            // previous item.
            id_tv_nickname_cc.setText(data.getNickname());
            id_tv_mobile_cc.setText(data.getMobile());
        }
    }
}
