/*
 * Renders distribution records as one line of coloured HTML text per row. The time is grey, the
 * distributed title blue-grey, the buyer's mobile number dark grey, and the earned fee orange. The
 * holder builds the markup in setData, and Html.fromHtml turns the font tags into styled text.
 * Tapping a row does nothing beyond the base class behaviour.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.personal.bean.MechanismAgencyList;

public class AgentDistributionDetailsAdapter extends RecyclerAdapter<MechanismAgencyList> {
    private Context mContext;

    public AgentDistributionDetailsAdapter(Context context) {
        super(context);
        mContext=context;
    }
    @Override
    public BaseViewHolder<MechanismAgencyList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgentDistributionDetailsHolder(parent,mContext);
    }

    public  class AgentDistributionDetailsHolder extends BaseViewHolder<MechanismAgencyList> {

        Context mContext;
        TextView id_tv_title_mad;
        AgentDistributionDetailsHolder(ViewGroup root, Context context) {
            super(root, R.layout.item_mechanism_agency_details);
            mContext=context;
        }

        @Override
        public void setData(MechanismAgencyList data) {
            super.setData(data);
            String title = data.getTitle();
            String mobile = data.getMobile();
            String create_time = data.getCreate_time();
            String share_fee = data.getShare_fee();

            // With title "X", mobile "m" and share_fee "5", the row reads the time, then
            // 分销“X”给m，我的收益: ￥5. Field values are inserted as they are, so a character such as '<'
            // in them is read as markup.
            String content = "<font color='#999999'>"+create_time+"</font>"
                    +"<font color='#333333'>"+"分销“"+"</font> "
                    +"<font color='#576A9A'>"+title+"</font> "
                    +"<font color='#333333'>"+"”给"+mobile+"，我的收益:"+"</font> "
                    +"<font color='#FF7A2E'>￥"+share_fee+"</font>";
            id_tv_title_mad.setText(Html.fromHtml(content));

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_mad = findViewById(R.id.id_tv_title_mad);
        }

        @Override
        public void onItemViewClick(MechanismAgencyList data) {
            // Only defers to the base class; rows have no click action of their own.
            super.onItemViewClick(data);
        }
    }
}
