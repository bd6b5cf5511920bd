/*
 * Fills appointment rows with a teacher avatar, name, city, title, price and up to three tag
 * labels, using one holder type. The price appears only when it parses to a number above zero.
 * Tags come from a JSON array string parsed with json-lib, and setData hides all three label views
 * before showing one per tag. Clicking a row opens the appointment details screen, passing the
 * item id as "meets_id".
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.AppointmentDetailsActivity;
import com.telriro.view.find.bean.AllAppointment;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

public class AllAppointmentAdapter extends RecyclerAdapter<AllAppointment> {

    private Context mContext;

    public AllAppointmentAdapter(Context _context) {
        super(_context);
        mContext = _context;
    }

    @Override
    public BaseViewHolder<AllAppointment> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AllAppointmentHolder(parent, mContext);
    }

    /**
     * Public static holder that keeps the adapter's context for Glide and for starting the details
     * screen.
     */
    public static class AllAppointmentHolder extends BaseViewHolder<AllAppointment> {

        Context mContext;
        RoundImageView id_riv_thumb_aa;
        TextView id_tv_teacher_name_aa;
        TextView id_tv_city_aa;
        TextView id_tv_title_aa;
        TextView id_tv_price_aa;

        /**
         * Three fixed label slots, which caps the number of tags a row can show at three.
         */
        TextView id_tv_lable_aa1;
        TextView id_tv_lable_aa2;
        TextView id_tv_lable_aa3;

        AllAppointmentHolder(ViewGroup parent, Context mContext) {
            super(parent, R.layout.item_all_appointment);
            this.mContext = mContext;
        }


        @Override
        public void setData(AllAppointment data) {
            super.setData(data);
            String mThumb = data.getThumb();
            String mTeacherName = data.getTeacher_name();
            String title = data.getTitle();
            String mTag = data.getTag();
            String city = data.getCity();
            String price = data.getPrice();
            // Avatar loads bypass the disk cache and show the default head picture until the image
            // arrives.
            Glide.with(mContext).load(mThumb).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.default_head_picture)).into(id_riv_thumb_aa);

            id_tv_teacher_name_aa.setText(mTeacherName);
            id_tv_city_aa.setText(city);

            id_tv_title_aa.setText(title);

            // Only empty text is screened here. Any non-empty value must parse as a double, or
            // Double.parseDouble throws NumberFormatException.
            if (TextUtils.isEmpty(price)) {
                id_tv_price_aa.setVisibility(View.GONE);
            } else {
                double mPrice = Double.parseDouble(price);
                // "0" or "0.00" hides the price, while "99" shows "￥99". The original string is
                // shown, not the parsed double.
                if (mPrice > 0) {
                    id_tv_price_aa.setText("￥" + price);
                    id_tv_price_aa.setVisibility(View.VISIBLE);
                } else {
                    id_tv_price_aa.setVisibility(View.GONE);
                }

            }

            // The list is rebuilt on every bind, just to index the three label views by position.
            List<TextView> mTVList = new ArrayList<>();
            mTVList.add(id_tv_lable_aa1);
            mTVList.add(id_tv_lable_aa2);
            mTVList.add(id_tv_lable_aa3);
            // mTag is JSON array text such as ["a","b"]. Exactly "[]" skips parsing. Every slot is
            // hidden first, so a reused row shows only this item's tags.
            for (TextView mTV : mTVList) {
                mTV.setVisibility(View.GONE);
            }
            if (!mTag.equals("[]")) {
                // json-lib parses the tag text into a JSONArray. Each element's toString becomes a
                // label, so ["A","B"] fills two slots and leaves the third hidden.
                JSONArray jsonArray = JSONArray.fromObject(mTag);
                Object[] mTagList = jsonArray.toArray();
                // Tags fill the three label slots in order. Tags after the third are not shown.
                for (int i = 0; i < mTagList.length && i < mTVList.size(); i++) {
                    mTVList.get(i).setVisibility(View.VISIBLE);
                    mTVList.get(i).setText(mTagList[i].toString());
                    // The background is reapplied on each visible label whenever the row is bound.
                    mTVList.get(i).setBackgroundResource(R.drawable.appointment_item_title_bg_shape);

                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_riv_thumb_aa = findViewById(R.id.id_riv_thumb_aa);
            id_tv_teacher_name_aa = findViewById(R.id.id_tv_teacher_name_aa);
            id_tv_city_aa = findViewById(R.id.id_tv_city_aa);
            id_tv_title_aa = findViewById(R.id.id_tv_title_aa);
            id_tv_lable_aa1 = findViewById(R.id.id_tv_lable_aa1);
            id_tv_lable_aa2 = findViewById(R.id.id_tv_lable_aa2);
            id_tv_lable_aa3 = findViewById(R.id.id_tv_lable_aa3);
            id_tv_price_aa = findViewById(R.id.id_tv_price_aa);
        }

        @Override
        public void onItemViewClick(AllAppointment data) {
            super.onItemViewClick(data);
            String id = data.getId();
            Intent intent = new Intent(mContext, AppointmentDetailsActivity.class);
            // Uses the same "meets_id" extra key as the appointment branch of
            // AgentShareProfitAdapter.
            intent.putExtra("meets_id", id);
            mContext.startActivity(intent);
        }
    }


}
