/*
 * Bottom-sheet Dialog over a list of EventReschedule entries, in one of two modes. Type 1 lists
 * periods in a RecyclerView through PeriodsChoiceAdapter. Tapping an entry with status "0" stores
 * its id, stage, city and times, and the complete button passes them to
 * EventRescheduleActivity.setChoiceStage when the context is that activity. Any other type fills a
 * LinearLayout with one history row per entry and hides the complete button. builder() must run
 * before the other methods, which use the dialog it creates.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.ToastUtil;
import com.telriro.view.find.adapter.PeriodsChoiceAdapter;
import com.telriro.view.personal.EventRescheduleActivity;
import com.telriro.view.personal.bean.EventReschedule;

import java.util.List;

public class ChangePeriodsRecordDialog implements View.OnClickListener {
    private Context context;
    private int mType;
    /**
     * Held by reference, so the adapter and the tap positions refer to the same list.
     */
    private List<EventReschedule> mReschedule;
    private Dialog dialog;
    /**
     * The selected period's fields, all set together on a valid tap. id stays null until a tap is
     * made, and the complete button checks it.
     */
    private String id;
    private String start_time;
    private String end_time;
    private String city;
    private String stage;

    public ChangePeriodsRecordDialog(Context context, int type, List<EventReschedule> reschedule) {
        this.context = context;
        this.mType = type;
        this.mReschedule = reschedule;
    }

    public ChangePeriodsRecordDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_periods_record, null);

        TextView id_tv_periods_title = view.findViewById(R.id.id_tv_periods_title);
        final ImageView id_iv_reschedule_delete = view.findViewById(R.id.id_iv_reschedule_delete);
        TextView id_tv_choice_complete = view.findViewById(R.id.id_tv_choice_complete);

        RecyclerView id_rv_periods_stage = view.findViewById(R.id.id_rv_periods_stage);
        id_rv_periods_stage.setLayoutManager(new LinearLayoutManager(context));

        LinearLayout id_ll_change_record = view.findViewById(R.id.id_ll_change_record);
        if (mType == 1) {
            id_tv_periods_title.setText("选择期数");
            id_tv_choice_complete.setVisibility(View.VISIBLE);

            // final so the anonymous listener below can call clearSelection on it.
            final PeriodsChoiceAdapter mAdapter = new PeriodsChoiceAdapter(context, mReschedule);
            id_rv_periods_stage.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PeriodsChoiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Taps on entries with any other status change neither the stored fields nor
                    // the adapter's selection.
                    String state = mReschedule.get(position).getStatus();
                    // 仅状态为"0"的期数可被选中
                    if (state.equals("0")) {
                        end_time = mReschedule.get(position).getEnd_time();
                        id = mReschedule.get(position).getId();
                        start_time = mReschedule.get(position).getStart_time();
                        city = mReschedule.get(position).getCity();
                        stage = mReschedule.get(position).getStage();
                        // Passes the tapped position to the adapter so the shown selection follows
                        // the stored fields.
                        mAdapter.clearSelection(position);
                    }
                }
            });
        } else {
            id_tv_periods_title.setText("改期记录");
            id_tv_choice_complete.setVisibility(View.GONE);

            // Clears any existing rows so the layout lists each entry once per build.
            id_ll_change_record.removeAllViews();
            for (int i = 0; i < mReschedule.size(); i++) {
                View recordView = LayoutInflater.from(context).inflate(R.layout.item_periods_record_view, null);
                TextView id_tv_reschedule_time = recordView.findViewById(R.id.id_tv_reschedule_time);
                TextView id_tv_periods_number = recordView.findViewById(R.id.id_tv_periods_number);
                TextView id_tv_post_reform = recordView.findViewById(R.id.id_tv_post_reform);
                TextView id_tv_reschedule_reason = recordView.findViewById(R.id.id_tv_reschedule_reason);

                id_tv_reschedule_time.setText(mReschedule.get(i).getUpdated_at());
                id_tv_periods_number.setText(mReschedule.get(i).getOriginal_stage());
                id_tv_post_reform.setText(mReschedule.get(i).getFinally_stage());

                String des = mReschedule.get(i).getDes();
                // A reason that is blank after trimming shows "- -" instead.
                if (TextUtils.isEmpty(des.trim())) {
                    id_tv_reschedule_reason.setText("- -");
                } else {
                    id_tv_reschedule_reason.setText(des);
                }
                id_ll_change_record.addView(recordView);
            }
        }
        // Both listeners are set in either mode; in history mode the complete button is GONE, so
        // only the close icon can fire.
        id_tv_choice_complete.setOnClickListener(this);
        id_iv_reschedule_delete.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();    //宽度设置为屏幕宽度
            // Full display width, anchored to the bottom of the screen.
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);     //设置生效
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_reschedule_delete: {
                dialog.dismiss();
                break;
            }
            // With no period chosen, shows a toast and keeps the dialog open. With one chosen,
            // passes the values to the activity when the context is an EventRescheduleActivity,
            // then dismisses in either case.
            case R.id.id_tv_choice_complete: {
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.showCustomToast(context, "请选择改期期数", context.getResources().getColor(R.color.toast_color_correct));
                } else {
                    if(context instanceof EventRescheduleActivity){
                        ((EventRescheduleActivity) context).setChoiceStage(id, stage, city, start_time, end_time);
                    }
                    dialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Must follow builder(), which creates the dialog.
     */
    public ChangePeriodsRecordDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ChangePeriodsRecordDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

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
