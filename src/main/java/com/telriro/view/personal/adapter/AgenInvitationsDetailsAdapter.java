/*
 * Lists agency invitation records through the project's RecyclerAdapter base, one row per
 * MechanismAgencyList. Each row is a single line of coloured HTML that reads: time, bought
 * "title", my earnings ￥fee. Row clicks do nothing beyond the base class behaviour.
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

/**
 * 机构邀请详情
 */
public class AgenInvitationsDetailsAdapter extends RecyclerAdapter<MechanismAgencyList> {
    private Context mContext;

    public AgenInvitationsDetailsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MechanismAgencyList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates item_mechanism_agency_details and keeps the adapter's context.
        return new AgenInvitationsDetailsHolder(parent, mContext);
    }

    public class AgenInvitationsDetailsHolder extends BaseViewHolder<MechanismAgencyList> {
        Context mContext;
        TextView id_tv_title_mad;

        public AgenInvitationsDetailsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_mechanism_agency_details);
            this.mContext = context;
        }

        @Override
        public void setData(MechanismAgencyList data) {
            super.setData(data);
            String title = data.getTitle();
            // The sentence is built as font-colour HTML segments. For title "X" and share_fee "5",
            // it renders the time in grey, "买了“" in dark grey, "X" in blue, "”，我的收益:" in dark grey
            // and "￥5" in orange. Values are inserted as they are, so any markup inside them is
            // parsed too.
            String spanString = "<font color='#999999'>" + data.getCreate_time() + "</font>" + "<font color='#333333'>买了“</font> "
                    + "<font color='#576A9A'>" + title + "</font> "
                    + "<font color='#333333'>”，我的收益:</font> "
                    + "<font color='#FF7A2E'>￥" + data.getShare_fee() + "</font>";

            id_tv_title_mad.setText(Html.fromHtml(spanString));
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to this field, so the lookup here must have happened before any data
            // is bound.
            id_tv_title_mad = findViewById(R.id.id_tv_title_mad);
        }

        @Override
        public void onItemViewClick(MechanismAgencyList data) {
            super.onItemViewClick(data);

        }
    }
}
