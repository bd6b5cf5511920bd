/*
 * Shows a bottom-anchored wallet screening dialog. Depending on mType, it lets the user either
 * pick one category from a four-column grid or pick a period, by whole month or by a start/end
 * date range. On confirm it writes the result into the hosting WalletEditionTwoActivity and
 * closes. The constructor only stores inputs; builder() inflates the layout, wires the pickers and
 * click targets and creates the Dialog, so it must run before setCancelable, show, dismiss or
 * isShowing. Date state lives in the start and end TextViews as yyyy-MM-dd strings, which the
 * picker listeners, preset buttons and confirm handler all read and overwrite.
 */
package com.telriro.util.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.DateUtil;
import com.telriro.view.find.WalletEditionTwoActivity;
import com.telriro.view.personal.adapter.WalletChoiceTypeAdapter;
import com.telriro.view.personal.bean.WalletScreening;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the single click listener for the tabs, both date fields, the four preset buttons, the
 * close icon and the confirm button.
 */
public class WalletScreeningDialog implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * View references filled in builder() and kept as fields because onClick and the picker
     * listeners restyle or read them later.
     */
    private TextView id_tv_by_month, id_tv_time_slot, id_tv_end_time, id_tv_start_time, id_tv_time_tip;
    private FrameLayout id_picker_end_time;
    private DatePicker id_dp_data_picker_start_time, id_dp_data_picker_month;
    private View id_by_month_line, id_time_slot_line, id_view_start_line, id_view_end_line;
    private LinearLayout id_ll_time_info;
    private RadioButton id_rb_all_time, id_rb_nearly_one, id_rb_nearly_six, id_rb_nearly_three;
    private Context context;
    private Dialog dialog;
    /**
     * Active period tab, "month" or "time", switched by the two tab clicks and read on confirm; it
     * starts as "month".
     */
    private String type = "month";//time   month
    private SimpleDateFormat simpleDateFormat;
    /**
     * Held by reference, so grid taps change the checked flag on the caller's own objects.
     */
    private List<WalletScreening> walletScreenings;//根据type改变筛选数据
    /**
     * Fixed by the constructor: the exact string "type" builds the category grid and confirm sends
     * the grid choice; any other value builds the period pickers.
     */
    private String mType;
    /**
     * Set by the most recent grid tap together with title; if nothing is tapped before confirming
     * they stay 0 and null.
     */
    private int type_choice;
    private String title;

    /**
     * Only stores the arguments; no views, formatter or Dialog exist until builder() runs.
     */
    public WalletScreeningDialog(Context context,String type,List<WalletScreening> walletScreenings) {
        this.context = context;
        this.mType = type;
        this.walletScreenings = walletScreenings;
    }

    /**
     * Builds everything and returns this for chaining, so callers write new
     * WalletScreeningDialog(...).builder().show().
     */
    public WalletScreeningDialog builder() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_wallet_screening, null);
        ImageView id_iv_wallet_close = view.findViewById(R.id.id_iv_wallet_close);
        TextView  id_tv_screen_sure = view.findViewById(R.id.id_tv_screen_sure);
        LinearLayout id_ll_choice_time = view.findViewById(R.id.id_ll_choice_time);
        TextView id_tv_choice_type = view.findViewById(R.id.id_tv_choice_type);
        RecyclerView id_rv_choice_type_list = view.findViewById(R.id.id_rv_choice_type_list);


        id_tv_by_month = view.findViewById(R.id.id_tv_by_month);
        id_by_month_line = view.findViewById(R.id.id_by_month_line);
        id_tv_time_slot = view.findViewById(R.id.id_tv_time_slot);
        id_time_slot_line = view.findViewById(R.id.id_time_slot_line);
        id_dp_data_picker_month = view.findViewById(R.id.id_dp_data_picker_month);
        id_tv_time_tip = view.findViewById(R.id.id_tv_time_tip);
        // Removes the day column so the month picker shows only year and month, which is all the
        // confirm handler reads from it.
        hideDay(id_dp_data_picker_month);
        id_ll_time_info = view.findViewById(R.id.id_ll_time_info);
        id_rb_all_time = view.findViewById(R.id.id_rb_all_time);
        id_rb_nearly_three = view.findViewById(R.id.id_rb_nearly_three);
        id_rb_nearly_six = view.findViewById(R.id.id_rb_nearly_six);
        id_rb_nearly_one = view.findViewById(R.id.id_rb_nearly_one);
        FrameLayout id_fl_start_time = view.findViewById(R.id.id_fl_start_time);
        FrameLayout id_fl_end_time = view.findViewById(R.id.id_fl_end_time);
        id_tv_start_time = view.findViewById(R.id.id_tv_start_time);
        id_view_start_line = view.findViewById(R.id.id_view_start_line);
        id_tv_end_time = view.findViewById(R.id.id_tv_end_time);
        id_view_end_line = view.findViewById(R.id.id_view_end_line);
        id_picker_end_time = view.findViewById(R.id.id_picker_end_time);
        id_dp_data_picker_start_time = view.findViewById(R.id.id_dp_data_picker_start_time);
        // FOCUS_BLOCK_DESCENDANTS keeps the pickers' inner fields from taking focus, so values
        // change by scrolling rather than by typing.
        id_dp_data_picker_month.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        id_dp_data_picker_start_time.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        id_rv_choice_type_list.setLayoutManager(new GridLayoutManager(context, 4));
        // Category mode hides the tab row and month picker so only the grid and its heading are
        // visible.
        if (mType.equals("type")){
            id_ll_choice_time.setVisibility(View.GONE);
            id_dp_data_picker_month.setVisibility(View.GONE);
            id_tv_choice_type.setVisibility(View.VISIBLE);
            id_rv_choice_type_list.setVisibility(View.VISIBLE);
            WalletChoiceTypeAdapter typeAdapter = new WalletChoiceTypeAdapter(context,walletScreenings);
            id_rv_choice_type_list.setAdapter(typeAdapter);
            //选择item点击
            typeAdapter.setOnItemClickListener(new WalletChoiceTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Keeps the tapped entry's type and title for confirm, then marks only that
                    // position checked and redraws the grid so the earlier check clears; tapping
                    // index 2 of five items sets true at 2 and false at 0, 1, 3 and 4.
                    type_choice =  walletScreenings.get(position).getType();
                    title = walletScreenings.get(position).getTitle();
                    for (int i = 0; i < walletScreenings.size(); i++) {
                        walletScreenings.get(i).setChecked(i == position);
                    }
                    typeAdapter.notifyDataSetChanged();
                }
            });
        }else {
            id_rv_choice_type_list.setVisibility(View.GONE);
            id_ll_choice_time.setVisibility(View.VISIBLE);
            id_dp_data_picker_month.setVisibility(View.VISIBLE);
            id_tv_choice_type.setVisibility(View.GONE);
        }
        //获取当前年月日
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The end date text starts as today in the dash format; the start text keeps its layout
        // value until a picker or preset changes it.
        Date date = new Date(System.currentTimeMillis());
        id_tv_end_time.setText(simpleDateFormat.format(date));
        // Today's year, zero-based month and day seed all three pickers created below.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        @SuppressLint("InflateParams")
        View picker_view = LayoutInflater.from(context).inflate(R.layout.item_choice_date_layout, null);
        // End-date picker comes from a separate layout and is placed into id_picker_end_time;
        // tapping the end field later may replace it with a range-limited one.
        DatePicker id_dp_data_picker = picker_view.findViewById(R.id.id_dp_data_picker);
        id_dp_data_picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        // A scroll past today is undone by re-initialising the picker to today with this same
        // listener, and the end text then shows the padded picker date.
        id_dp_data_picker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                if (isDateAfter(view)) {
                    Calendar calendar = Calendar.getInstance();
                    view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
                }
                String end_data = initSetTimeFormat(view);
                id_tv_end_time.setText(end_data);
            }
        });
        try {
            // Formatting now and parsing it back drops the time of day, so the minimum is midnight
            // at the start of today; a call at 14:30 yields the same day at 00:00.
            long time = simpleDateFormat.parse(simpleDateFormat.format(new Date(System.currentTimeMillis()))).getTime();
            //可选的最小日期为当天
            id_dp_data_picker.setMinDate(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        id_picker_end_time.addView(picker_view);

        // Holds the start date at today or earlier, then moves the end date when
        // DateUtil.checkIsOneYear returns true for the new start and current end; the start text
        // is written last.
        id_dp_data_picker_start_time.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (isDateAfter(view)) {
                    Calendar calendar = Calendar.getInstance();
                    view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
                }
                // The end value comes from the end TextView, so it reflects presets, the end
                // picker or an earlier adjustment made here.
                String end_data = id_tv_end_time.getText().toString();
                String start_data = initSetTimeFormat(view);
                boolean oneYear = DateUtil.checkIsOneYear(start_data, end_data);

                if (oneYear) {
                    try {
                        // Parsing succeeds because initSetTimeFormat yields the same yyyy-MM-dd
                        // shape the formatter expects.
                        Date parseDate = simpleDateFormat.parse(start_data);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(parseDate);
                        calendar.add(Calendar.MONTH, 12);
                        String format = simpleDateFormat.format(calendar.getTime());
                        //判断的时间和当前时间相比得出能否大于当前时间，大于当前时间就把结束时间设置为当前时间，小于当前时间就设置开始日期的一年后日期。防止两者均不存在一年相差范围
                        boolean isPast = compareDate(format);
                        if (isPast) {
                            id_tv_end_time.setText(format);
                        } else {
                            Date date1 = new Date(System.currentTimeMillis());
                            id_tv_end_time.setText(simpleDateFormat.format(date1));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                id_tv_start_time.setText(start_data);
            }
        });

        // Only guards against future months; its year and month are read when confirm is pressed.
        id_dp_data_picker_month.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (isDateAfter(view)) {
                    Calendar calendar = Calendar.getInstance();
                    view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        });

        // Every target routes through onClick, which branches on the view id.
        id_tv_by_month.setOnClickListener(this);
        id_tv_time_slot.setOnClickListener(this);
        id_fl_end_time.setOnClickListener(this);
        id_fl_start_time.setOnClickListener(this);
        id_rb_nearly_one.setOnClickListener(this);
        id_rb_nearly_six.setOnClickListener(this);
        id_rb_nearly_three.setOnClickListener(this);
        id_rb_all_time.setOnClickListener(this);
        id_iv_wallet_close.setOnClickListener(this);
        id_tv_screen_sure.setOnClickListener(this);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // getWindow can return null, so sizing is skipped in that case; otherwise the sheet spans
        // the display width and sits at the bottom.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = d.getWidth(); //宽度与屏幕相同
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }


    /**
     * Returns true when targetDate, parsed as midnight of that day, is earlier than now, so
     * today's own date counts as past. Unparsable input returns false. It relies on
     * simpleDateFormat, so it only works after builder().
     */
    public boolean compareDate(String targetDate) {
        try {
            Date date = new Date(System.currentTimeMillis());
            Date parse = simpleDateFormat.parse(targetDate);
            return parse.before(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the picker's date at 00:00:00 and compares it with now: today gives false because its
     * midnight has already passed, and tomorrow gives true.
     */
    private boolean isDateAfter(DatePicker view) {
        Calendar calendar = Calendar.getInstance();

        Calendar current = Calendar.getInstance();
        calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);

        return calendar.after(current);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

    }


    /**
     * Adds one to the zero-based month and pads month and day to two digits; month index 2 and day
     * 5 give year-03-05, and index 10 with day 15 gives year-11-15.
     */
    private String initSetTimeFormat(DatePicker view) {
        int year = view.getYear();
        int month = view.getMonth() + 1;
        int day = view.getDayOfMonth();
        String date_data;
        if ((String.valueOf(month).length() == 1) && (String.valueOf(day).length() == 1)) {
            date_data = year + "-" + "0" + month + "-" + "0" + day;
        } else if (String.valueOf(month).length() == 1) {
            date_data = year + "-" + "0" + month + "-" + day;
        } else if (String.valueOf(day).length() == 1) {
            date_data = year + "-" + month + "-" + "0" + day;
        } else {
            date_data = year + "-" + month + "-" + day;
        }
        return date_data;
    }

    /**
     * dialog is created in builder(), so this and setCanceledOnTouchOutside must be called after
     * it.
     */
    public WalletScreeningDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public WalletScreeningDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Month tab shows the month picker and hides the range row and tip, so confirm takes
            // the month branch.
            case R.id.id_tv_by_month://按月选择
                type = "month";
                id_tv_by_month.setTextColor(context.getResources().getColor(R.color.color_333333));
                id_by_month_line.setVisibility(View.VISIBLE);
                id_tv_time_slot.setTextColor(context.getResources().getColor(R.color.color_999999));
                id_time_slot_line.setVisibility(View.GONE);
                id_dp_data_picker_month.setVisibility(View.VISIBLE);
                id_ll_time_info.setVisibility(View.GONE);
                id_tv_time_tip.setVisibility(View.GONE);
                break;
            case R.id.id_tv_time_slot://按时间段选择
                // Time tab swaps in the start/end range row and tip, so confirm takes the range
                // branch.
                type = "time";
                id_tv_by_month.setTextColor(context.getResources().getColor(R.color.color_999999));
                id_by_month_line.setVisibility(View.GONE);
                id_tv_time_slot.setTextColor(context.getResources().getColor(R.color.color_333333));
                id_time_slot_line.setVisibility(View.VISIBLE);
                id_dp_data_picker_month.setVisibility(View.GONE);
                id_ll_time_info.setVisibility(View.VISIBLE);
                id_tv_time_tip.setVisibility(View.VISIBLE);
                break;
            // Shows the end picker in place of the start picker, highlights the end field and
            // clears all presets. When a start date exists, the picker is rebuilt with its range
            // bounded by the start and current end and initialised to today.
            case R.id.id_fl_end_time: { // 结束时间的选择器
                id_picker_end_time.setVisibility(View.VISIBLE);
                id_dp_data_picker_start_time.setVisibility(View.GONE);
                initChangeColor("end_blue");
                String start_time = id_tv_start_time.getText().toString();
                String end_time = id_tv_end_time.getText().toString();
                initChangeButton();
                try { // 该监听器可以监听点击开始时间选择器之后，展示结束时间，前提是开始时间已经选择，否则按照默认可选到当前时间
                    //只是选择结束时间的某一个时间，而开始时间选未选择的，所以就要取到开始时间选择的时间，然后进行设置判定
                    if (!start_time.equals("请选择开始时间")) {
                        // Clearing first keeps exactly one picker in the container across repeated
                        // clicks.
                        id_picker_end_time.removeAllViews();
                        @SuppressLint("InflateParams")
                        View picker_view = LayoutInflater.from(context).inflate(R.layout.item_choice_date_layout, null);
                        DatePicker id_dp_data_picker = picker_view.findViewById(R.id.id_dp_data_picker);
                        id_dp_data_picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                        // Both texts are yyyy-MM-dd, so parsing yields midnight of each day, which
                        // becomes the selectable bounds.
                        long start_millis = simpleDateFormat.parse(start_time).getTime();
                        long end_millis = simpleDateFormat.parse(end_time).getTime();
                        id_dp_data_picker.setMinDate(start_millis);//设置所能选择的起止时间为开始结束时间之间
                        id_dp_data_picker.setMaxDate(end_millis);

                        Calendar calendar = Calendar.getInstance();
                        int mYear = calendar.get(Calendar.YEAR);
                        int mMonth = calendar.get(Calendar.MONTH);
                        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                        id_dp_data_picker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                                if (isDateAfter(view)) {
                                    Calendar calendar = Calendar.getInstance();
                                    view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
                                }

                                String end_data = initSetTimeFormat(view);

                                id_tv_end_time.setText(end_data);
                            }
                        });
                        id_picker_end_time.addView(picker_view);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.id_fl_start_time: // 开始时间的选择器
                // Highlights the start field, clears presets and swaps the start picker in for the
                // end picker.
                initChangeColor("start_blue");
                initChangeButton();
                id_picker_end_time.setVisibility(View.GONE);
                id_dp_data_picker_start_time.setVisibility(View.VISIBLE);
                break;
            // Presets set the start to now shifted back by 12, 6 or 3 months and the end to today.
            // They restore neutral colours and hide both pickers; the all-time preset restores the
            // placeholder so confirm sends an empty start.
            case R.id.id_rb_nearly_one:
                id_tv_start_time.setText(getNearlyDate(-12));
                id_tv_end_time.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                initChangeColor("gray");
                initDateDone();
                break;
            case R.id.id_rb_nearly_six:
                id_tv_start_time.setText(getNearlyDate(-6));
                id_tv_end_time.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                initChangeColor("gray");
                initDateDone();
                break;
            case R.id.id_rb_nearly_three:
                id_tv_start_time.setText(getNearlyDate(-3));
                id_tv_end_time.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                initChangeColor("gray");
                initDateDone();
                break;
            case R.id.id_rb_all_time:
                id_tv_start_time.setText("请选择开始时间");
                id_tv_end_time.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                initChangeColor("gray");
                initDateDone();
                break;
            case R.id.id_iv_wallet_close:
                dialog.dismiss();
                break;
            case R.id.id_tv_screen_sure://确定
                // Values reach the caller only through fields on WalletEditionTwoActivity followed
                // by choiceParameterData; with any other host context nothing is delivered, but
                // the dialog still closes.
                if (mType.equals("type")){//选择的哪一个筛选类型
                    if (context instanceof WalletEditionTwoActivity){
                        ((WalletEditionTwoActivity) context).type = type_choice;
                        ((WalletEditionTwoActivity) context).title = title;
                        //返回调用接口
                        ((WalletEditionTwoActivity) context).choiceParameterData(mType);
                    }

                }else if (type.equals("month")){
                    //年月形式
                    int year = id_dp_data_picker_month.getYear();
                    // The month index is zero-based, so index 3 gives 4 and a start_time of
                    // year.04. The end value uses the dash pattern of simpleDateFormat.
                    int month = id_dp_data_picker_month.getMonth() + 1;
                    String start_time;
                    if (String.valueOf(month).length() == 1) {
                        start_time = year + ".0" + month;
                    } else {
                        start_time = year + "." + month;
                    }
                    //获取所选月份的最后一天
                    Date supportEndDayOfMonth = DateUtil.getSupportEndDayOfMonth(year, month);
                    if (context instanceof WalletEditionTwoActivity) {
                        ((WalletEditionTwoActivity) context).start_time = start_time;
                        ((WalletEditionTwoActivity) context).end_time = simpleDateFormat.format(supportEndDayOfMonth);
                        ((WalletEditionTwoActivity) context).choiceParameterData(type);
                    }
                }else if (type.equals("time")) {
                    //选择时间段的形式

                    String start_time = id_tv_start_time.getText().toString();
                    // The placeholder means no start was chosen and is sent as an empty string;
                    // otherwise dashes become dots, turning year-03-05 into year.03.05, and the
                    // end text gets the same conversion.
                    if (start_time.equals("请选择开始时间")) {
                        start_time = "";
                    } else {
                        start_time = start_time.replaceAll("-", ".");
                    }
                    String end_time = id_tv_end_time.getText().toString().replaceAll("-", ".");
                    if (context instanceof WalletEditionTwoActivity) {
                        ((WalletEditionTwoActivity) context).start_time = start_time;
                        ((WalletEditionTwoActivity) context).end_time = end_time;
                        ((WalletEditionTwoActivity) context).choiceParameterData(type);
                    }
                }
                // Reached after every confirm branch, whether or not the host received values.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Hides both pickers after a preset so the fields simply show the preset values.
     */
    private void initDateDone() {
        id_picker_end_time.setVisibility(View.GONE);
        id_dp_data_picker_start_time.setVisibility(View.GONE);
    }


    /**
     * Unchecks all four presets when a date is edited by hand, so no preset stays marked beside a
     * custom range.
     */
    private void initChangeButton() {
        id_rb_all_time.setChecked(false);
        id_rb_nearly_one.setChecked(false);
        id_rb_nearly_six.setChecked(false);
        id_rb_nearly_three.setChecked(false);
    }


    /**
     * "gray" leaves both fields neutral, "start_blue" highlights the start, and any other string,
     * such as "end_blue", highlights the end. The start text is dimmed whenever it still holds the
     * placeholder.
     */
    private void initChangeColor(String type) {
        if (type.equals("gray")) {
            if (id_tv_start_time.getText().toString().equals("请选择开始时间")) {
                id_tv_start_time.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                id_tv_start_time.setTextColor(context.getResources().getColor(R.color.color_333333));
            }

            id_view_start_line.setBackgroundColor(context.getResources().getColor(R.color.gray969696));
            id_tv_end_time.setTextColor(context.getResources().getColor(R.color.color_333333));
            id_view_end_line.setBackgroundColor(context.getResources().getColor(R.color.gray969696));
        } else if (type.equals("start_blue")) {
            id_tv_start_time.setTextColor(context.getResources().getColor(R.color.blue1176FF));
            id_view_start_line.setBackgroundColor(context.getResources().getColor(R.color.blue1176FF));
            id_tv_end_time.setTextColor(context.getResources().getColor(R.color.color_333333));
            id_view_end_line.setBackgroundColor(context.getResources().getColor(R.color.gray969696));
        } else {
            if (id_tv_start_time.getText().toString().equals("请选择开始时间")) {
                id_tv_start_time.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                id_tv_start_time.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            id_view_start_line.setBackgroundColor(context.getResources().getColor(R.color.gray969696));
            id_tv_end_time.setTextColor(context.getResources().getColor(R.color.blue1176FF));
            id_view_end_line.setBackgroundColor(context.getResources().getColor(R.color.blue1176FF));
        }
    }


    /**
     * Shifts now by i months and formats it. Calendar clamps the day when the target month is
     * shorter, so day 31 moved back into a 30-day month becomes day 30.
     */
    private String getNearlyDate(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, i);
        Date date = calendar.getTime();
        return simpleDateFormat.format(date);
    }


    /**
     * On API 21 and later it looks up the platform view id named day inside the picker and hides
     * it. Earlier versions read a declared field named mDaySpinner or mDayPicker by reflection and
     * hide that view. Any exception is printed and the day column is left as it was.
     */
    private void hideDay(DatePicker mDatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android5.0之后的隐藏日期的方法
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else { // android5.0之前隐藏日期的方法，通过Java反射机制
                Field[] datePickerFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates to the Dialog built in builder(), as dismiss and isShowing do.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
