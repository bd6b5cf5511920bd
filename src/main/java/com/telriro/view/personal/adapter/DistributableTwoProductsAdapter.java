/*
 * Shows a list of distributable products whose row layout and tap target depend on one integer
 * product type given at construction. onCreateBaseViewHolder maps that type to one of five holder
 * classes. Each holder binds a title and a "最高赚￥…/份" earnings line, and four of them also load a
 * cover image with Glide. The three non-static holders read the outer mProductType again when a
 * row is tapped, to choose between two destinations that share a layout. The static AgentHolder
 * and SetMealHolder each open a single destination. Since viewType is ignored, all holders of one
 * adapter are of the same class.
 */
package com.telriro.view.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.AppointmentDetailsActivity;
import com.telriro.view.find.ColumnGiftPackageActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.MechanismSVIPActivity;
import com.telriro.view.find.PersonalHomeActivity;
import com.telriro.view.find.ShoppingMallDetailsActivity;
import com.telriro.view.personal.bean.DistributableTwoProducts;

/**
 * 可分销的两键商品
 */
public class DistributableTwoProductsAdapter extends RecyclerAdapter<DistributableTwoProducts> {

    private final Context mContext;
    /**
     * Fixed for the adapter's lifetime. Values 1 to 8 select the holder class and, inside the
     * non-static holders, which screen a tap opens.
     */
    private final int mProductType; //页面的商品类型

    public DistributableTwoProductsAdapter(Context context, int productType) {
        super(context);
        mContext=context;
        mProductType = productType;
    }

    /**
     * Picks the holder from mProductType alone, so one adapter never mixes row kinds. Types pair
     * up by shared holder: 1 and 2 use column/activity, 4 and 5 use task/live, 6 and 7 use
     * appointment/shop. Types 3 and 8 each have their own holder.
     */
    @Override
    public BaseViewHolder<DistributableTwoProducts> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        if (mProductType == 1) {
            return new ColumnAndActivityHolder(parent,mContext);

        }else if (mProductType == 2){
            return new ColumnAndActivityHolder(parent,mContext);

        }else if (mProductType == 3){
            return new AgentHolder(parent,mContext);

        }else if (mProductType == 4){
            return new TaskAndLiveHolder(parent,mContext);

        }else if (mProductType == 5){
            return new TaskAndLiveHolder(parent,mContext);

        }else if (mProductType == 6){
            return new AppointmentAndShopHolder(parent,mContext);

        }else if (mProductType == 7){
            return new AppointmentAndShopHolder(parent,mContext);

        }else if (mProductType == 8){
            return new SetMealHolder(parent,mContext);

        }
        // Reached for any mProductType outside 1 to 8.
        return null;
    }

    /**--------------------辅导或活动---------------------*/
    public class ColumnAndActivityHolder extends BaseViewHolder<DistributableTwoProducts> {
        /**
         * Non-static holder, so onItemViewClick can read the enclosing adapter's mProductType to
         * split types 1 and 2.
         */
        RoundImageView id_riv_cover_pc;
        TextView id_tv_title_pc;
        TextView id_tv_max_price_pc;
        TextView id_tv_share_pc;
        /**
         * Holds the same context object the adapter passes in from onCreateBaseViewHolder.
         */
        Context mContext;
        ColumnAndActivityHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dt_products_column_and_activity);
            mContext=context;
        }

        @Override
        public void setData(DistributableTwoProducts data) {
            super.setData(data);
            String cover = data.getCover();
            final String title = data.getTitle();
            String max_price = data.getMax_price();

            // DiskCacheStrategy.DATA keeps the downloaded source data on disk, so a rebound
            // recycled row can reload the cover without fetching it again. The placeholder shows
            // while the load runs.
            Glide.with(mContext).load(cover).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)).into(id_riv_cover_pc);
            id_tv_title_pc.setText(title);
            // The value is inserted as given, with no formatting or rounding. For example,
            // max_price "12.5" reads 最高赚￥12.5/份.
            id_tv_max_price_pc.setText("最高赚￥"+max_price+"/份");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_pc = findViewById(R.id.id_riv_cover_pc);
            id_tv_title_pc = findViewById(R.id.id_tv_title_pc);
            id_tv_max_price_pc = findViewById(R.id.id_tv_max_price_pc);
            id_tv_share_pc = findViewById(R.id.id_tv_share_pc);
        }

        @Override
        public void onItemViewClick(DistributableTwoProducts data) {
            super.onItemViewClick(data);
            // Type 1 rows branch again on column_type. Values 1 and 2 open fixed pages with no
            // extras, and 3 opens a personal home page with the row id as "uid". Any other
            // column_type does nothing.
            if (mProductType == 1){
                int column_type = data.getColumn_type();

                switch (column_type){
                    case 1:
                        //辅导
                        Intent intent=new Intent(mContext, ColumnGiftPackageActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        //机构svip
                        Intent intent1=new Intent(mContext, MechanismSVIPActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 3:
                        //达人
                        Intent intent2=new Intent(mContext, PersonalHomeActivity.class);
                        intent2.putExtra("uid",data.getId());
                        mContext.startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
            // Type 2 rows always open the event detail page, passing the row id under the key
            // "activityId".
            if (mProductType == 2){
                //活动详情
                Intent intent=new Intent(mContext, EventsHomeDetailsActivity.class);
                intent.putExtra("activityId",data.getId());
                mContext.startActivity(intent);
            }

        }
    }

    /**----------------------------初始化代理商的商品--------------------------*/
    public static class AgentHolder extends BaseViewHolder<DistributableTwoProducts> {

        /**
         * Static holder with no cover image. Its tap target does not depend on the product type.
         */
        TextView id_tv_title_pa;
        TextView id_tv_max_price_pa;
        TextView id_tv_share_pa;
        Context mContext;
        AgentHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dt_products_agent);
            mContext=context;
        }

        @Override
        public void setData(DistributableTwoProducts data) {
            super.setData(data);
            final String title = data.getTitle();
            String max_price = data.getMax_price();
            id_tv_title_pa.setText(title);
            id_tv_max_price_pa.setText("最高赚￥"+max_price+"/份");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_pa = findViewById(R.id.id_tv_title_pa);
            id_tv_max_price_pa = findViewById(R.id.id_tv_max_price_pa);
            id_tv_share_pa = findViewById(R.id.id_tv_share_pa);
        }

        @Override
        public void onItemViewClick(DistributableTwoProducts data) {
            // After the superclass handling, passes the context and the row id to
            // AppUtils.initPageEquity1.
            super.onItemViewClick(data);


            //推广权益页面
            AppUtils.initPageEquity1(mContext,data.getId());

        }
    }

    /**---------------------任务或直播---------------------*/
    public class TaskAndLiveHolder extends BaseViewHolder<DistributableTwoProducts> {
        /**
         * Non-static holder with a cover image. Its tap handler reads mProductType to choose
         * between the task helper and the live helper.
         */
        RoundImageView id_riv_cover_ptl;
        TextView id_tv_title_ptl;
        TextView id_tv_max_price_ptl;
        TextView id_tv_share_ptl;

        Context mContext;
        TaskAndLiveHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dt_products_task_and_live);
            mContext=context;
        }

        @Override
        public void setData(DistributableTwoProducts data) {
            super.setData(data);
            String cover = data.getCover();
            final String title = data.getTitle();
            String max_price = data.getMax_price();

            Glide.with(mContext).load(cover).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)).into(id_riv_cover_ptl);
            id_tv_title_ptl.setText(title);
            id_tv_max_price_ptl.setText("最高赚￥"+max_price+"/份");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_ptl = findViewById(R.id.id_riv_cover_ptl);
            id_tv_title_ptl = findViewById(R.id.id_tv_title_ptl);
            id_tv_max_price_ptl = findViewById(R.id.id_tv_max_price_ptl);
            id_tv_share_ptl = findViewById(R.id.id_tv_share_ptl);
        }

        @Override
        public void onItemViewClick(DistributableTwoProducts data) {
            super.onItemViewClick(data);
            // Type 4 passes only the row id to AppUtils.initTaskInfo.
            if (mProductType == 4){
                AppUtils.initTaskInfo(mContext,data.getId());
            }
            // Type 5 casts the stored context to Activity. An adapter built with type 5 must
            // therefore receive an Activity context, or a tap throws ClassCastException.
            if (mProductType == 5){
                AppUtils.initGoodLive(((Activity)mContext),data.getId(),2,1);
            }

        }
    }

    /**--------------------预约或商城---------------------*/
    public class AppointmentAndShopHolder extends BaseViewHolder<DistributableTwoProducts> {
        /**
         * Non-static holder. Types 6 and 7 share its layout and differ only in the activity opened
         * and the extra key used.
         */
        RoundImageView id_riv_cover_pas;
        TextView id_tv_title_pas;
        TextView id_tv_max_price_pas;
        TextView id_tv_share_pas;

        Context mContext;
        AppointmentAndShopHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dt_products_appointment_and_shop);
            mContext=context;
        }

        @Override
        public void setData(DistributableTwoProducts data) {
            super.setData(data);
            String cover = data.getCover();
            final String title = data.getTitle();
            String max_price = data.getMax_price();

            Glide.with(mContext).load(cover).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)).into(id_riv_cover_pas);
            id_tv_title_pas.setText(title);
            id_tv_max_price_pas.setText("最高赚￥"+max_price+"/份");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_pas = findViewById(R.id.id_riv_cover_pas);
            id_tv_title_pas = findViewById(R.id.id_tv_title_pas);
            id_tv_max_price_pas = findViewById(R.id.id_tv_max_price_pas);
            id_tv_share_pas = findViewById(R.id.id_tv_share_pas);
        }

        @Override
        public void onItemViewClick(DistributableTwoProducts data) {
            super.onItemViewClick(data);
            // Type 6 sends the row id as "meets_id" to the appointment detail page, and type 7
            // sends it as "shopping_id" to the shop detail page. Each receiving activity must read
            // exactly its key.
            if (mProductType == 6 ){
                Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
                intent.putExtra("meets_id",data.getId());
                mContext.startActivity(intent);
            }
            if (mProductType == 7) {
                Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
                intent.putExtra("shopping_id",data.getId());
                mContext.startActivity(intent);
            }

        }
    }

    /**------------------------------------套餐商品--------------------------------*/
    public static class SetMealHolder extends BaseViewHolder<DistributableTwoProducts> {

        /**
         * Inflates the same layout as ColumnAndActivityHolder, which is why its view ids carry the
         * _pc suffix. Any change to that layout affects both holders.
         */
        RoundImageView id_riv_cover_pc;
        TextView id_tv_title_pc;
        TextView id_tv_max_price_pc;
        TextView id_tv_share_pc;

        Context mContext;
        SetMealHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_dt_products_column_and_activity);
            mContext=context;
        }

        @Override
        public void setData(DistributableTwoProducts data) {
            super.setData(data);
            String cover = data.getCover();
            final String title = data.getTitle();
            String max_price = data.getMax_price();

            Glide.with(mContext).load(cover).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder)).into(id_riv_cover_pc);
            id_tv_title_pc.setText(title);
            id_tv_max_price_pc.setText("最高赚￥"+max_price+"/份");

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_cover_pc = findViewById(R.id.id_riv_cover_pc);
            id_tv_title_pc = findViewById(R.id.id_tv_title_pc);
            id_tv_max_price_pc = findViewById(R.id.id_tv_max_price_pc);
            id_tv_share_pc = findViewById(R.id.id_tv_share_pc);
        }

        @Override
        public void onItemViewClick(DistributableTwoProducts data) {
            super.onItemViewClick(data);

            // Every tap goes to AppUtils.initProductPackage with the row id, whatever mProductType
            // is.
            AppUtils.initProductPackage(mContext,data.getId());

        }
    }
}
