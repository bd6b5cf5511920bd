/*
 * Lists mechanism messages through the project's RecyclerAdapter. Each row shows the creation
 * time, the title, and the content. Tapping a row opens MechanismMessagesDetailsActivity for that
 * message's information_id. Each holder finds its views in onInitializeView, fills them in
 * setData, and uses the context passed to the adapter to start the detail screen.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.MechanismMessagesDetailsActivity;
import com.telriro.view.find.bean.MechanismMessages;

public class AdministratorsNewsAdapter extends RecyclerAdapter<MechanismMessages> {
    private Context mContext;

    public AdministratorsNewsAdapter(Context _context) {
        super(_context);
        this.mContext = _context;
    }

    @Override
    public BaseViewHolder<MechanismMessages> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Creates one holder per call and gives it the adapter's context, which later starts the
        // detail activity.
        return new UpdateVideoHolder(parent, mContext);
    }

    public class UpdateVideoHolder extends BaseViewHolder<MechanismMessages> {
        TextView id_tv_created_at_msn;
        TextView id_tv_content_msn;
        TextView id_tv_news_type_msn;
        Context mContext;

        /**
         * 构造函数
         *
         * @param parent 父布局
         */
        public UpdateVideoHolder(ViewGroup parent, Context context) {
            // The base holder inflates item_mechanism_system_news into parent.
            super(parent, R.layout.item_mechanism_system_news);
            this.mContext = context;

        }

        @Override
        public void setData(MechanismMessages data) {
            super.setData(data);
            id_tv_created_at_msn.setText(data.getCreated_at());
            String content = data.getContent();
            // An empty content, or the literal text "null", shows the "click to see more" prompt
            // instead.
            if (!TextUtils.isEmpty(content) && !content.equals("null")) {
                id_tv_content_msn.setText(content);
            } else {
                id_tv_content_msn.setText("点击查看更多");
            }
            id_tv_news_type_msn.setText(data.getTitle());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to these three fields, so they must be assigned here before any data
            // is shown.
            id_tv_created_at_msn = findViewById(R.id.id_tv_created_at_msn);
            id_tv_content_msn = findViewById(R.id.id_tv_content_msn);
            id_tv_news_type_msn = findViewById(R.id.id_tv_news_type_msn);
        }


        @Override
        public void onItemViewClick(MechanismMessages data) {
            super.onItemViewClick(data);
            String information_id = data.getInformation_id();

            // The detail screen receives the message id under the key "information_id"; a missing
            // id is passed as a null extra.
            Intent intent = new Intent(mContext, MechanismMessagesDetailsActivity.class);
            intent.putExtra("information_id", information_id);
            mContext.startActivity(intent);
        }
    }
}
