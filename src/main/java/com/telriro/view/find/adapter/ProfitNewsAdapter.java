/*
 * Lists income notices (MechanismMessages) through the project's RecyclerAdapter base, with a
 * single holder type. Each row shows fixed heading labels, the price, the creation time and
 * content rendered from HTML. Tapping a row opens either a live-award screen or a wallet order
 * detail screen, or shows a toast when the notice has no detail record.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.MessageLiveAwardActivity;
import com.telriro.view.find.bean.MechanismMessages;
import com.telriro.view.personal.WalletOrderDetailActivity;

public class ProfitNewsAdapter extends RecyclerAdapter<MechanismMessages> {
    private Context mContext;

    public ProfitNewsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MechanismMessages> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder, so viewType is ignored.
        return new UpdateVideoHolder(parent, mContext);
    }

    public class UpdateVideoHolder extends BaseViewHolder<MechanismMessages> {
        TextView id_tv_revenue_tip;
        TextView id_tv_revenue_money;
        TextView id_tv_revenue_date;
        TextView id_tv_revenue_content;
        TextView id_tv_revenue_price;
        /**
         * The same Context as the adapter's, kept here for starting activities and showing toasts.
         */
        Context mContext;

        public UpdateVideoHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_revenue_notice_list);
            this.mContext = mContext;
        }

        @Override
        public void setData(MechanismMessages data) {
            super.setData(data);
            id_tv_revenue_tip.setText("收益通知");
            id_tv_revenue_money.setText("收益金额");
            id_tv_revenue_price.setText(data.getPrice());
            id_tv_revenue_date.setText(data.getCreated_at());
            // The content is parsed as HTML, so tags in it are rendered as styled text rather than
            // shown literally.
            id_tv_revenue_content.setText(Html.fromHtml(data.getContent()));
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_revenue_date = itemView.findViewById(R.id.id_tv_revenue_date);
            id_tv_revenue_tip = itemView.findViewById(R.id.id_tv_revenue_tip);
            id_tv_revenue_money = itemView.findViewById(R.id.id_tv_revenue_money);
            id_tv_revenue_price = itemView.findViewById(R.id.id_tv_revenue_price);
            id_tv_revenue_content = itemView.findViewById(R.id.id_tv_revenue_content);
        }

        @Override
        public void onItemViewClick(MechanismMessages data) {
            super.onItemViewClick(data);
            // getAccount_detail_id must not be null, since equals is called on it. An id of "0"
            // means there is no detail record, and only a toast is shown.
            String accountDetailId = data.getAccount_detail_id();
            if(accountDetailId.equals("0")){
                ToastUtil.showCustomToast(mContext, "暂无详情", mContext.getResources().getColor(R.color.toast_color_correct));
            }else {
                String liveId = data.getLive_id();
                // A non-empty live id other than "0" takes priority, and the live-award screen
                // receives it as "live_id". Otherwise the wallet detail screen receives the
                // account detail id as "id".
                if(!TextUtils.isEmpty(liveId) && !liveId.equals("0")){
                    Intent intent = new Intent(mContext, MessageLiveAwardActivity.class);
                    intent.putExtra("live_id", liveId);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, WalletOrderDetailActivity.class);
                    intent.putExtra("id", accountDetailId);
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
