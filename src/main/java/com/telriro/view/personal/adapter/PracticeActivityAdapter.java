/*
 * Binds a list of MyCourse records into RecyclerView rows built from item_practice_activity_list,
 * one row per enrolled practice activity. onCreateViewHolder inflates a row and MyViewHolder
 * caches its child views. onBindViewHolder then reads the record's string flags (time_limit,
 * pre_entry, is_check, is_overdue, delivery_area_status, is_commented and others) to pick texts,
 * colours and visibility, and it installs click listeners. Clicks either start other activities
 * through mContext or call back into the hosting fragment when it is a MyAllCourseFragment. The
 * list is held by reference, so getItemCount and several listeners see its contents at the time
 * they run.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.util.view.RoundImageView;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.find.EventsAllCommentDetailsActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.XLZVideoDetailActivity;
import com.telriro.view.find.bean.ContactPerson;
import com.telriro.view.find.bean.TeacherEvents;
import com.telriro.view.personal.EventRescheduleActivity;
import com.telriro.view.personal.EventsPublishEvaluateActivity;
import com.telriro.view.personal.LiveLookBackActivity;
import com.telriro.view.personal.bean.FunctionButtonData;
import com.telriro.view.personal.bean.MyCourse;
import com.telriro.view.personal.fragment.MyAllCourseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PracticeActivityAdapter extends RecyclerView.Adapter<PracticeActivityAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing data indexed by adapter position; some click listeners read it again when clicked,
     * not only at bind time.
     */
    private List<MyCourse> list;
    /**
     * Host fragment; ticket-check and more-button clicks only reach it when it is a
     * MyAllCourseFragment, and otherwise they do nothing.
     */
    private Fragment mFragment;

    public PracticeActivityAdapter(Context mContext, List<MyCourse> list, Fragment mFragment) {
        this.mContext = mContext;
        this.list = list;
        this.mFragment = mFragment;
        // Created once from the constructor's context and reused for every row.
        this.mInflater = LayoutInflater.from( mContext );
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root layout's layout_* attributes take effect.
        return new MyViewHolder( mInflater.inflate( R.layout.item_practice_activity_list,parent,false ) );
    }

    /**
     * Holders are recycled, so views that one branch shows or hides may carry state from the row
     * last bound there; each flag path below sets the visibility of the views it uses before
     * installing listeners that capture this bind's local values.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String cover = list.get( position ).getCover();
        String title = list.get( position ).getTitle();
        String stage = list.get( position ).getStage();
        String time_limit = list.get( position ).getTime_limit();
        String is_overdue = list.get( position ).getIs_overdue();
        String order_sn = list.get( position ).getOrder_sn();
        // Disk caching is turned off for covers, so a new bind takes the image from Glide's memory
        // cache or loads it again, with the placeholder shown until the load ends.
        Glide.with(mContext).load(cover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder))
                .into(holder.id_riv_practice_cover);
        holder.id_tv_practice_title.setText(title);
        //阶段时间
        String stage_start_time = list.get( position ).getStage_start_time();
        String stage_end_time = list.get( position ).getStage_end_time();
        //活动时间
        String start_time = list.get( position ).getStart_time();
        String end_time = list.get( position ).getEnd_time();
        String pre_entry = list.get( position ).getPre_entry();//预报名
        String city = list.get( position ).getCity();

        // Only a time_limit of "1" gives the row stage or date text and reschedule handling; any
        // other value, null or empty included, shows the no-stages label and hides both reschedule
        // views.
        if (!TextUtils.isEmpty( time_limit ) && time_limit.equals( "1" )) {
            String edit_stage_num = list.get( position ).getEdit_stage_num();
            // A positive edit_stage_num is required before the reschedule deadline is looked at;
            // zero, negative or empty hides the reschedule row and the ended label.
            if (!TextUtils.isEmpty( edit_stage_num ) && Integer.parseInt( edit_stage_num ) > 0) {
                String change_end_time = list.get( position ).getChange_end_time();//改期结束时间
                String current_time = list.get( position ).getCurrent_time();//当前时间
                //是否过了改期时间
                if (!TextUtils.isEmpty( change_end_time ) && !TextUtils.isEmpty( current_time )) {
                    long changeTime = Long.parseLong( change_end_time );
                    if (changeTime >= Long.parseLong( current_time )) {
                        holder.id_ll_can_reschedule.setVisibility( View.VISIBLE );
                        holder.id_tv_change_tip.setVisibility( View.VISIBLE );
                        holder.id_tv_reschedule_time.setVisibility( View.VISIBLE );
                        holder.id_tv_reschedule_end.setVisibility( View.GONE );
                        // Date takes milliseconds, so the times are treated as epoch seconds and
                        // multiplied by 1000, e.g. 500 becomes 500000 ms. The pattern prints
                        // year.month.day hour:minute:second in the device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy.MM.dd HH:mm:ss" );
                        Date date = new Date( changeTime * 1000 );
                        holder.id_tv_reschedule_time.setText( sdf.format( date ) );
                    } else {
                        holder.id_ll_can_reschedule.setVisibility( View.GONE );
                        holder.id_tv_reschedule_end.setVisibility( View.VISIBLE );
                    }
                } else {
                    // Without both times there is nothing to compare, so both reschedule views are
                    // hidden.
                    holder.id_ll_can_reschedule.setVisibility( View.GONE );
                    holder.id_tv_reschedule_end.setVisibility( View.GONE );
                }
            } else {
                holder.id_ll_can_reschedule.setVisibility( View.GONE );
                holder.id_tv_reschedule_end.setVisibility( View.GONE );
            }
            // Pre-entry rows override the visibility chosen just above. The reschedule row depends
            // only on a positive edit_stage_num, while the deadline time, the tip and the ended
            // label are always hidden.
            if (!TextUtils.isEmpty( pre_entry ) && pre_entry.equals( "1" )) {
                if (!TextUtils.isEmpty( edit_stage_num ) && Integer.parseInt( edit_stage_num ) > 0) {
                    holder.id_ll_can_reschedule.setVisibility( View.VISIBLE );
                }else {
                    holder.id_ll_can_reschedule.setVisibility( View.GONE );
                }
                // A fixed pending label replaces the stage dates, since a pre-entry has no stage
                // yet.
                holder.id_tv_periods_stage.setText( "预报名：待定" );
                holder.id_tv_reschedule_time.setVisibility( View.GONE );
                holder.id_tv_reschedule_end.setVisibility( View.GONE );
                holder.id_tv_change_tip.setVisibility( View.GONE );
            } else if (!TextUtils.isEmpty( stage )) {
                if (!TextUtils.isEmpty( city )) {
                    holder.id_tv_periods_stage.setText( "第" + stage + "期：" + stage_start_time + " - " + stage_end_time + "(" + city + ")" );
                } else {
                    holder.id_tv_periods_stage.setText( "第" + stage + "期：" + stage_start_time + " - " + stage_end_time );
                }
            } else {
                holder.id_tv_periods_stage.setText( start_time + " - " + end_time );
            }
        } else {
            holder.id_tv_periods_stage.setText( "无期数" );
            holder.id_ll_can_reschedule.setVisibility( View.GONE );
            holder.id_tv_reschedule_end.setVisibility( View.GONE );
        }

        String activity_class_name = list.get( position ).getActivity_class_name();
        String buy_num = list.get( position ).getBuy_num();
        String price = list.get( position ).getPrice();
        // Price and quantity show in both branches; an empty class name only swaps the label for a
        // fixed no-class text.
        if (!TextUtils.isEmpty( activity_class_name )) {
            holder.id_fl_practice_class.setVisibility( View.VISIBLE );
            holder.id_tv_class_type.setText( activity_class_name + " ¥" + price + "  x " + buy_num );
        } else {
            holder.id_tv_class_type.setText( "无班型" + " ¥" + price + "  x " + buy_num );
        }

        List<String> join_user = list.get( position ).getJoin_user();
        // An empty or null join_user hides the participant block entirely.
        if (join_user != null && join_user.size() > 0) {
            holder.id_fl_practice_person.setVisibility( View.VISIBLE );
            // Clears participant rows added when this holder was last bound, before one row per
            // join_user entry is inflated.
            holder.id_ll_join_person.removeAllViews();
            for (int i = 0; i < join_user.size(); i++) {
                // Inflating with a null root drops the item root's layout_* attributes, so addView
                // gives each row the LinearLayout's default params.
                View view = LayoutInflater.from( mContext ).inflate( R.layout.item_join_user_detail, null );
                TextView id_tv_join_name_phone = view.findViewById( R.id.id_tv_join_name_phone );
                // Participants of an activity whose is_overdue is not "0" are shown in grey,
                // matching the row styling further down.
                if (is_overdue.equals( "0" )) {
                    id_tv_join_name_phone.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
                } else {
                    id_tv_join_name_phone.setTextColor( mContext.getResources().getColor( R.color.gray999999 ) );
                }
                id_tv_join_name_phone.setText( join_user.get( i ) );
                holder.id_ll_join_person.addView( view );
            }

        } else {
            holder.id_fl_practice_person.setVisibility( View.GONE );
        }

        String is_check = list.get( position ).getIs_check();
        // is_check "0" offers the check, while "1" shows it as done and also hides the reschedule
        // row and ended label, overriding the time-limit logic above.
        if (!TextUtils.isEmpty( is_check )) {
            switch (is_check) {
                case "0"://未验票
                    holder.id_tv_check_ticket.setText( "去验票" );
                    holder.id_tv_check_ticket.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
                    holder.id_tv_check_ticket.setBackgroundResource( R.drawable.participate_events_sign_bg_shape );
                break;
                case "1"://已验票
                    holder.id_tv_check_ticket.setText( "已验票" );
                    holder.id_tv_check_ticket.setTextColor( mContext.getResources().getColor( R.color.gray999999 ) );
                    holder.id_tv_check_ticket.setBackgroundResource( R.drawable.gray_fillet_15dp_shape );
                    holder.id_ll_can_reschedule.setVisibility( View.GONE );
                    holder.id_tv_reschedule_end.setVisibility( View.GONE );
                break;
            }
        }
        // The listener captures is_check and order_sn from this bind; only an unchecked ticket
        // calls initQrcodeBoard on the fragment with order_sn.
        holder.id_tv_check_ticket.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty( is_check ) && is_check.equals( "0" )) {//未验票
                    if (mFragment instanceof MyAllCourseFragment) {
                        MyAllCourseFragment myAllCourseFragment = (MyAllCourseFragment) mFragment;
                        myAllCourseFragment.initQrcodeBoard( order_sn );
                    }
                }
            }
        } );

        // is_overdue "0" keeps dark text and hides id_view_activity_cover; any other value greys
        // the title, class and stage texts and shows that cover view.
        if (is_overdue.equals( "0" )) {
            holder.id_tv_practice_title.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
            holder.id_view_activity_cover.setVisibility( View.GONE );
            holder.id_tv_class_type.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
            holder.id_tv_periods_stage.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
        } else {
            holder.id_tv_practice_title.setTextColor( mContext.getResources().getColor( R.color.gray999999 ) );
            holder.id_view_activity_cover.setVisibility( View.VISIBLE );
            holder.id_tv_class_type.setTextColor( mContext.getResources().getColor( R.color.gray999999 ) );
            holder.id_tv_periods_stage.setTextColor( mContext.getResources().getColor( R.color.gray999999 ) );
        }

        ContactPerson contactPerson = list.get( position ).getContactPerson();
        // The final argument to initContactCustomer is 1 only for the last position in the list
        // and 0 for every other row.
        if ((list.size() - 1) == position)  {
            AppUtils.initContactCustomer( contactPerson, 0, holder.id_tv_contact_customer, mContext,1 );
        } else {
            AppUtils.initContactCustomer( contactPerson, 0, holder.id_tv_contact_customer, mContext,0 );
        }

        String id = list.get( position ).getId();
        String is_commented = list.get( position ).getIs_commented();
        String delivery_area_status = list.get( position ).getDelivery_area_status();

        // delivery_area_status "0" shows the evaluate button with the blue contact style. Any
        // other value, null included, shows the delivery-area button labelled with
        // delivery_area_button and hides the evaluate button.
        if (!TextUtils.isEmpty( delivery_area_status ) && delivery_area_status.equals( "0" )) {
            holder.id_tv_contact_customer.setTextColor( mContext.getResources().getColor( R.color.white ) );
            holder.id_tv_contact_customer.setBackgroundResource( R.drawable.contact_blue_shape );
            holder.id_tv_delivery_area.setVisibility( View.GONE );
            holder.id_tv_leave_evaluate.setVisibility( View.VISIBLE );
            if (is_commented.equals( "0" )) {
                holder.id_tv_leave_evaluate.setText( "去评价" );
            } else {
                holder.id_tv_leave_evaluate.setText( "查看评价" );
            }
            holder.id_tv_leave_evaluate.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Not yet commented: a TeacherEvents is built from this row's values and sent
                    // with the position to the publishing screen. Otherwise the comment-details
                    // screen opens with the nickname, the activity id and is_commented itself as
                    // the comment_id extra.
                    if (is_commented.equals( "0" )) {
                        TeacherEvents teacherEvents = new TeacherEvents();
                        teacherEvents.setId( id );
                        teacherEvents.setThumb( cover );
                        teacherEvents.setTitle( title );
                        // join_activity_id is read from the list when clicked, unlike the other
                        // fields, which were captured at bind.
                        teacherEvents.setJoin_activity_id( list.get( position ).getJoin_activity_id() );
                        teacherEvents.setStage( stage );
                        teacherEvents.setStage_start_time( stage_start_time );
                        teacherEvents.setStage_end_time( stage_end_time );
                        teacherEvents.setStart_time( start_time );
                        teacherEvents.setEnd_time( end_time );
                        teacherEvents.setTime_limit( time_limit );
                        teacherEvents.setActivity_class_name( activity_class_name );
                        intent = new Intent( mContext, EventsPublishEvaluateActivity.class );
                        intent.putExtra( "teacherEvents", teacherEvents );
                        intent.putExtra( "position", position );
                    } else {
                        intent = new Intent( mContext, EventsAllCommentDetailsActivity.class );
                        intent.putExtra( "member_nickname", SharedPreferencesUtil.getNickname( mContext ) );
                        intent.putExtra( "activity_id", id );
                        intent.putExtra( "comment_id", is_commented );
                    }
                    mContext.startActivity( intent );
                }
            } );
        } else {
            String delivery_area_button = list.get( position ).getDelivery_area_button();
            String activity_version = list.get( position ).getActivity_version();
            holder.id_tv_contact_customer.setBackgroundResource( R.drawable.already_download_single_song );
            holder.id_tv_contact_customer.setTextColor( mContext.getResources().getColor( R.color.color_333333 ) );
            holder.id_tv_delivery_area.setVisibility( View.VISIBLE );
            holder.id_tv_leave_evaluate.setVisibility( View.GONE );
            holder.id_tv_delivery_area.setText( delivery_area_button );
            // activity_version "1" opens the event detail. "2" first passes four activity
            // instances to closePipActivity, then opens EventAssociationListActivity for this id
            // with a fixed title. Any other value does nothing.
            holder.id_tv_delivery_area.setOnClickListener( view -> {
                if (activity_version.equals( "1" )) {
                    AppUtils.intentEventDetail( mContext, id, "" );
                }
                if (activity_version.equals( "2" )) {
                    AppUtils.closePipActivity( XLZVideoDetailActivity.instance );
                    AppUtils.closePipActivity( LiveActivity.instance );
                    AppUtils.closePipActivity( EventsHomeDetailsActivity.instance );
                    AppUtils.closePipActivity( LiveLookBackActivity.instance );
                    Intent intent = new Intent( mContext, EventAssociationListActivity.class );
                    intent.putExtra( "activity_id", id );
                    intent.putExtra( "title", "学习交付区" );
                    mContext.startActivity( intent );
                }
            } );
        }

        //更多按钮
        List<FunctionButtonData> dataList = new ArrayList<>();
        dataList.clear();

        // The more-popup entries are rebuilt on every bind and captured by the more button's
        // listener: type 2 for the material pack, 1 for deposit details and 5 for evaluation, in
        // that order.
        String material_title = list.get( position ).getMaterial_title();
        if(!TextUtils.isEmpty( material_title )){
            //资料包
            FunctionButtonData functionButtonData=new FunctionButtonData();
            functionButtonData.setType( 2 );
            functionButtonData.setTitle( material_title );
            dataList.add( functionButtonData );
        }
        String is_deposit = list.get( position ).getIs_deposit();
        // Deposit details need is_deposit "1" and deposit_type "2"; short-circuiting means
        // getDeposit_type is only read once the first two checks pass.
        if (!TextUtils.isEmpty( is_deposit ) && is_deposit.equals( "1" ) && list.get( position ).getDeposit_type().equals("2")) {//是否有押金
            FunctionButtonData functionButtonData = new FunctionButtonData();
            functionButtonData.setTitle( "押金明细" );
            functionButtonData.setType( 1 );
            dataList.add( functionButtonData );
        }
        // Status "1" moves evaluation into the more popup. The entry carries the same
        // TeacherEvents fields as the direct evaluate button, plus the position and is_commented.
        if (!TextUtils.isEmpty( delivery_area_status ) && delivery_area_status.equals( "1" )) {
            //学习评价
            FunctionButtonData functionButtonData = new FunctionButtonData();
            if (is_commented.equals( "0" )) {
                functionButtonData.setTitle( "去评价" );
            } else {
                functionButtonData.setTitle( "查看评价" );
            }
            functionButtonData.setType( 5 );
            TeacherEvents teacherEvents = new TeacherEvents();
            teacherEvents.setId( id );
            teacherEvents.setThumb( cover );
            teacherEvents.setTitle( title );
            teacherEvents.setJoin_activity_id( list.get( position ).getJoin_activity_id() );
            teacherEvents.setStage( stage );
            teacherEvents.setStage_start_time( stage_start_time );
            teacherEvents.setStage_end_time( stage_end_time );
            teacherEvents.setStart_time( start_time );
            teacherEvents.setEnd_time( end_time );
            teacherEvents.setTime_limit( time_limit );
            teacherEvents.setActivity_class_name( activity_class_name );
            functionButtonData.setTeacherEvents( teacherEvents );
            functionButtonData.setPosition( position );
            functionButtonData.setIs_commented( is_commented );
            dataList.add( functionButtonData );
        }
        // The more button is hidden when no entry applies, although its listener is still set
        // below.
        if(dataList.size()==0){
            holder.id_tv_practice_more.setVisibility( View.GONE );
        }else {
            holder.id_tv_practice_more.setVisibility( View.VISIBLE );
        }
        holder.id_tv_practice_more.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment instanceof MyAllCourseFragment) {
                    MyAllCourseFragment myAllCourseFragment = (MyAllCourseFragment) mFragment;
                    // As for the contact view, the final argument is 1 only for the last row and 0
                    // for every other row.
                    if ((list.size() - 1) == position)  {
                        myAllCourseFragment.showMorePopup( dataList, holder.id_tv_practice_more, order_sn,id,1 );
                    } else {
                        myAllCourseFragment.showMorePopup( dataList, holder.id_tv_practice_more, order_sn,id,0 );
                    }
                }
            }
        } );

        // Tapping the row opens the event detail only for current activities (is_overdue "0");
        // expired ones get a toast instead.
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_overdue.equals( "0" )) {
                    AppUtils.intentEventDetail( mContext, id, "" );
                } else {
                    ToastUtil.showCustomToast( mContext, "该活动已过期", mContext.getResources().getColor( R.color.toast_color_correct ) );
                }
            }
        } );

        // Set on every bind but only clickable while the row is visible; it reads order_id when
        // clicked and sends it under the join_id key.
        holder.id_ll_can_reschedule.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String join_id = list.get( position ).getOrder_id();
                Intent intent = new Intent( mContext, EventRescheduleActivity.class );
                intent.putExtra( "join_id", join_id );
                mContext.startActivity( intent );
            }
        } );
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so changes to that list are reflected here
        // once the adapter is notified.
        return list.size();
    }

    /**
     * Looks up each row child once when its layout is inflated, so rebinding a recycled row reuses
     * these references instead of searching the view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_practice_cover;
        private TextView id_tv_practice_title;
        private FrameLayout id_fl_practice_person;
        private LinearLayout id_ll_join_person;
        private FrameLayout id_fl_practice_class;
        private TextView id_tv_class_type;
        private TextView id_tv_periods_stage;
        private TextView id_tv_practice_more;
        private TextView id_tv_leave_evaluate;
        private TextView id_tv_check_ticket;
        private TextView id_tv_contact_customer;
        /**
         * Visible only on rows whose is_overdue is not "0".
         */
        private View id_view_activity_cover;
        private TextView id_tv_delivery_area;
        private TextView id_tv_reschedule_end;//改期结束
        private LinearLayout id_ll_can_reschedule;//可改期
        /**
         * Holds the formatted reschedule deadline; shown only while that deadline is still open.
         */
        private TextView id_tv_reschedule_time;
        /**
         * Shown together with the deadline time and hidden for pre-entry rows.
         */
        private TextView id_tv_change_tip;

        public MyViewHolder(View itemView) {
            super( itemView );
            id_riv_practice_cover = itemView.findViewById( R.id.id_riv_practice_cover );
            id_tv_practice_title = itemView.findViewById( R.id.id_tv_practice_title );
            id_fl_practice_person = itemView.findViewById( R.id.id_fl_practice_person );
            id_ll_join_person = itemView.findViewById( R.id.id_ll_join_person );
            id_fl_practice_class = itemView.findViewById( R.id.id_fl_practice_class );
            id_tv_class_type = itemView.findViewById( R.id.id_tv_class_type );
            id_tv_periods_stage = itemView.findViewById( R.id.id_tv_periods_stage );
            id_tv_practice_more = itemView.findViewById( R.id.id_tv_practice_more );
            id_tv_leave_evaluate = itemView.findViewById( R.id.id_tv_leave_evaluate );
            id_tv_check_ticket = itemView.findViewById( R.id.id_tv_check_ticket );
            id_tv_contact_customer = itemView.findViewById( R.id.id_tv_contact_customer );
            id_view_activity_cover = itemView.findViewById( R.id.id_view_activity_cover );
            id_tv_delivery_area = itemView.findViewById( R.id.id_tv_delivery_area );
            id_tv_reschedule_end=itemView.findViewById( R.id.id_tv_reschedule_end );
            id_ll_can_reschedule=itemView.findViewById( R.id.id_ll_can_reschedule );
            id_tv_reschedule_time=itemView.findViewById( R.id.id_tv_reschedule_time );
            id_tv_change_tip=itemView.findViewById( R.id.id_tv_change_tip );
        }
    }
}
