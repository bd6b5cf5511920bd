/*
 * Renders institution headline items for the project's RecyclerAdapter/BaseViewHolder framework.
 * Each holder chooses one of two image views based on head_style and hides the other. A row click
 * opens HeadLinesDetailsActivity with a page URL built from the stored institution domain, plus
 * the item's title, logo and id.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telriro.R;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.HeadLinesDetailsActivity;
import com.telriro.view.find.bean.HeadLinesList;

/**
 * 描述：机构头条列表，head_style 为 "1" 时显示大图，否则右侧小图；点击进入头条详情
 */
public class HeadLinesListAdapter extends RecyclerAdapter<HeadLinesList> {
    private final Context mContext;

    public HeadLinesListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<HeadLinesList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same holder. The layout choice happens inside setData, not
        // through view types.
        return new HeadLinesHolder(parent);
    }

    class HeadLinesHolder extends BaseViewHolder<HeadLinesList> {
        private TextView id_tv_title_hl;
        private TextView id_tv_time_hl;
        private ImageView id_iv_logo_hl;
        private ImageView id_iv_cover_hl;

        HeadLinesHolder(ViewGroup parent) {
            super(parent, R.layout.item_head_lines_list);
        }

        @Override
        public void onInitializeView() {
            id_tv_title_hl = findViewById(R.id.id_tv_title_hl);
            id_tv_time_hl = findViewById(R.id.id_tv_time_hl);
            id_iv_logo_hl = findViewById(R.id.id_iv_logo_hl);
            id_iv_cover_hl = findViewById(R.id.id_iv_cover_hl);
        }

        @Override
        public void setData(HeadLinesList data) {
            // super.setData is called first so the base holder records the item. The base class
            // presumably passes that item back to onItemViewClick.
            super.setData(data);
            id_tv_title_hl.setText(data.getTitle());
            id_tv_time_hl.setText(data.getCreate_time());
            // "1".equals stays false for a null head_style, so a missing style falls back to the
            // small right-hand image.
            ImageView image = "1".equals(data.getHead_style()) ? id_iv_cover_hl : id_iv_logo_hl;
            // Both views get an explicit visibility on each bind, so a recycled row that last
            // showed the big cover does not keep it visible.
            id_iv_cover_hl.setVisibility(image == id_iv_cover_hl ? View.VISIBLE : View.GONE);
            id_iv_logo_hl.setVisibility(image == id_iv_logo_hl ? View.VISIBLE : View.GONE);
            // The logo URL is loaded in both styles. Only the target image view differs.
            Glide.with(mContext).load(data.getLogo()).into(image);
        }

        @Override
        public void onItemViewClick(HeadLinesList data) {
            Intent intent = new Intent(mContext, HeadLinesDetailsActivity.class);
            intent.putExtra("bannerUrl", SharedPreferencesUtil.getMechanismDomainName(mContext) + "page/news/newsDetail?id=" + data.getId());
            intent.putExtra("type_title", data.getTitle());
            intent.putExtra("logo", data.getLogo());
            // The headline id is also passed under the "goods_id" key for the detail screen.
            intent.putExtra("goods_id", data.getId());
            mContext.startActivity(intent);
        }
    }
}
