/*
 * Lets the user move a joined activity to another stage and give a reason for the change. initView
 * reads the join id from the intent, attaches the presenter and starts two requests without
 * waiting between them. The stage-list response fills num, stage_id and the selectable stages, and
 * the record response fills the history list; both requests share the "events" tag so back
 * navigation and destruction cancel them together. Submitting needs num and stage_id from the
 * first response, and the presenter's answer comes back through onSuccess.
 */
package com.telriro.view.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.R;
import com.telriro.base.BaseMvpActivity;
import com.telriro.contract.UpdateStageContract;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.presenter.UpdateStagePresenter;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.event.ActivityChangeEvent;
import com.telriro.util.view.ChangePeriodsRecordDialog;
import com.telriro.view.personal.bean.EventReschedule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class EventRescheduleActivity extends BaseMvpActivity<UpdateStagePresenter> implements UpdateStageContract.View {

    @BindView(R.id.id_et_edit_reason)
    EditText id_et_edit_reason;
    @BindView(R.id.id_tv_reason_number)
    TextView id_tv_reason_number;
    @BindView(R.id.id_tv_surplus_surplus)
    TextView id_tv_surplus_surplus;
    @BindView(R.id.id_tv_reschedule_record)
    TextView id_tv_reschedule_record;
    @BindView(R.id.id_tv_reschedule_title)
    TextView id_tv_reschedule_title;
    @BindView(R.id.id_fl_reschedule_button)
    FrameLayout id_fl_reschedule_button;

    /**
     * Read from the "join_id" intent extra in initView and appended as a query parameter to both
     * request URLs.
     */
    private String join_id;
    /**
     * Stage picker, built on the first tap and reused for later taps.
     */
    private ChangePeriodsRecordDialog changePeriodsDialog;
    /**
     * Set only through setChoiceStage from the stage-list response, then sent with the reason by
     * updateStage.
     */
    private String stage_id;
    /**
     * Selectable stages; stays null until a stage-list response carries a non-empty list.
     */
    private List<EventReschedule> reschedule;
    /**
     * Earlier reschedule entries; stays null until a record response carries a non-empty data
     * array.
     */
    private List<EventReschedule> records;
    /**
     * Remaining reschedules, computed as edit_stage_num minus user_stage_num; it stays 0 until the
     * stage list arrives, so submit is refused before then.
     */
    private int num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reschedule_event;
    }

    @OnClick(R.id.id_iv_back_are)
    public void initOnBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_fl_reschedule_line)
    public void initChoicePeriods() {
        // With no stages loaded, a tap does nothing.
        if (reschedule != null && reschedule.size() > 0) {
            if (changePeriodsDialog != null && changePeriodsDialog.isShowing()) {
                return;
            }
            // The dialog keeps the list it had when first built, and the isShowing check above
            // keeps a repeated tap from showing it twice.
            if (changePeriodsDialog == null){
                changePeriodsDialog = new ChangePeriodsRecordDialog(EventRescheduleActivity.this,1,reschedule)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
            }
            changePeriodsDialog.show();
        }


    }

    @OnClick(R.id.id_tv_reschedule_record)
    public void initCheckRecord() {
        // Mode 2 lists the history; a new dialog is built on every tap with whatever records holds
        // at that moment.
        new ChangePeriodsRecordDialog(EventRescheduleActivity.this,2,records)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    @OnClick(R.id.id_fl_reschedule_button)
    public void initSubmitReschedule() {
        // Zero or a negative count stops here with a toast, and that includes the time before the
        // stage list has loaded.
        if (num <= 0){
            ToastUtil.showCustomToast(EventRescheduleActivity.this, "改期次数已用完",getResources().getColor(R.color.toast_color_correct));
            return;
        }
        String reason = id_et_edit_reason.getText().toString().trim();
        // A blank reason sends nothing; the text watcher also makes the button unclickable in that
        // case.
        if (!TextUtils.isEmpty(reason)) {
            mPresenter.updateStage(stage_id, join_id, reason, this);
        }
    }

    @Override
    public void initView() {
        join_id = getIntent().getStringExtra("join_id");
        id_et_edit_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  ab " shows "2/50".
                String trim = id_et_edit_reason.getText().toString().trim();
                int length = trim.length();
                id_tv_reason_number.setText(length + "/50");
                // The drawable and the clickability are switched together, so the button looks
                // disabled exactly when it is.
                if (TextUtils.isEmpty(trim)) {
                    id_fl_reschedule_button.setBackgroundResource(R.drawable.not_clickable_93c0fd_22dp);
                    id_fl_reschedule_button.setClickable(false);
                } else {
                    id_fl_reschedule_button.setBackgroundResource(R.drawable.abroad_phone_login);
                    id_fl_reschedule_button.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The presenter must exist before any submit, because initSubmitReschedule calls
        // mPresenter directly.
        mPresenter = new UpdateStagePresenter();
        mPresenter.attachView(this);

        // Both requests build their URLs from join_id, so the extra has to be read first, as it is
        // above.
        initActivityStage();
        initActivityRecord();

    }

    private void initActivityStage() {
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(EventRescheduleActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/stage/list?join_id="+ join_id, parameters, new MyBaseSubscriber<ResponseBody>(EventRescheduleActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- " + " 改期列表" + "---onError" + e);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            LogUtils.e("-- " + " 改期列表" + "---onNext" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            int code = jsonObject.getInt("code");
                            // Only code 200 is parsed; any other code shows the server's msg as an
                            // error toast.
                            if (code == 200){
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject info = data.optJSONObject("info");
                                if (info != null && info.length() > 0){
                                    int edit_stage_num = info.optInt("edit_stage_num");
                                    int user_stage_num = info.optInt("user_stage_num");
                                    // Example: edit_stage_num 3 and user_stage_num 1 give num 2.
                                    // optInt returns 0 for missing keys, so a response without
                                    // both keys leaves num at 0 and blocks submit.
                                    num = edit_stage_num - user_stage_num;
                                    // The remaining-count label appears only above one; at exactly
                                    // one it is hidden.
                                    if (num > 1){
                                        id_tv_surplus_surplus.setVisibility(View.VISIBLE);
                                        id_tv_surplus_surplus.setText("还可以改期"+num+"次");
                                    }else {
                                        id_tv_surplus_surplus.setVisibility(View.GONE);
                                    }
                                    int record_num = info.optInt("record_num");
                                    if (record_num > 0){
                                        id_tv_reschedule_record.setVisibility(View.VISIBLE);
                                        id_tv_reschedule_record.setText("查看改期记录("+record_num+")");
                                    }else {
                                        id_tv_reschedule_record.setVisibility(View.GONE);
                                    }
                                    JSONObject stage_info = info.optJSONObject("stage_info");
                                    if (stage_info != null && stage_info.length() > 0){
                                        // getString throws if "id" is missing. The catch below
                                        // then ends parsing, so the stage list is skipped as well.
                                        String stage_id = stage_info.getString("id");
                                        String stage = stage_info.optString("stage");
                                        String city = stage_info.optString("city");
                                        String start_time = stage_info.optString("start_time");
                                        String end_time = stage_info.optString("end_time");
                                        // The local stage_id hides the field here; setChoiceStage
                                        // is what stores it.
                                        setChoiceStage(stage_id,stage,city,start_time,end_time);
                                    }
                                }
                                JSONArray list = data.optJSONArray("list");
                                if (list != null && list.length() > 0){
                                    // Each response replaces the list. A missing "id" or "status"
                                    // throws partway through the loop and leaves only the entries
                                    // parsed so far.
                                    reschedule = new ArrayList<>();
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject object = list.getJSONObject(i);
                                        EventReschedule eventReschedule = new EventReschedule();
                                        eventReschedule.setId(object.getString("id"));
                                        eventReschedule.setTitle(object.optString("title"));
                                        eventReschedule.setStatus(object.getString("status"));
                                        eventReschedule.setStage(object.optString("stage"));
                                        eventReschedule.setStart_time(object.optString("start_time"));
                                        eventReschedule.setEnd_time(object.optString("end_time"));
                                        eventReschedule.setCity(object.optString("city"));
                                        reschedule.add(eventReschedule);
                                    }
                                }
                            }else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(EventRescheduleActivity.this, msg,getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registered under the shared tag so the cancel calls below also stop this request.
        RxApiManager.get().add("events", subscription);
    }

    public void setChoiceStage(String stage_id,String stage,String city,String start_time,String end_time) {
        this.stage_id = stage_id;
        // Stage id "0" shows a fixed placeholder title instead of dates.
        if (stage_id.equals("0")){
            id_tv_reschedule_title.setText("预报名：待定");
        }else {
            // With both parts present, the title carries the stage number, the date range and the
            // city in parentheses; with neither, only the range is shown; with one, the other part
            // is left out.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(stage)){
                id_tv_reschedule_title.setText("第"+stage+"期："+start_time+"-"+end_time+"("+city+")");
            }else {
                if (TextUtils.isEmpty(city) && TextUtils.isEmpty(stage)){
                    id_tv_reschedule_title.setText(start_time+"-"+end_time);
                }else {
                    // In this branch exactly one of city and stage is empty, so only one of these
                    // two setText calls runs.
                    if (TextUtils.isEmpty(city)){
                        id_tv_reschedule_title.setText("第"+stage+"期："+start_time+"-"+end_time);
                    }
                    if (TextUtils.isEmpty(stage)){
                        id_tv_reschedule_title.setText(start_time+"-"+end_time+"("+city+")");
                    }
                }
            }
        }

    }

    private void initActivityRecord() {
        Map<String, Object> parameters = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(EventRescheduleActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/stage/record?join_id="+ join_id, parameters, new MyBaseSubscriber<ResponseBody>(EventRescheduleActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- " + " 改期记录" + "---onError" + e);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            LogUtils.e("-- " + " 改期记录" + "---onNext" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // Unlike the stage list, no code is checked here. Any non-empty data
                            // array fills records, and each entry requires all four keys.
                            JSONArray data = jsonObject.optJSONArray("data");
                            if (data != null && data.length() > 0){
                                records = new ArrayList<>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    EventReschedule eventReschedule = new EventReschedule();
                                    eventReschedule.setOriginal_stage(object.getString("original_stage"));
                                    eventReschedule.setFinally_stage(object.getString("finally_stage"));
                                    eventReschedule.setDes(object.getString("des"));
                                    eventReschedule.setUpdated_at(object.getString("updated_at"));
                                    records.add(eventReschedule);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    @Override
    public void onBackPressed() {
        // Cancels both tagged requests before the screen closes.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Requests still pending when the screen goes another way are dropped too.
        RxApiManager.get().cancel("events");
        super.onDestroy();
    }

    /**
     * The work is posted with runOnUiThread so that the toast, the event and the navigation run on
     * the main thread. On 200 an ActivityChangeEvent is broadcast for subscribers, then
     * onBackPressed cancels pending requests and closes the screen.
     */
    @Override
    public void onSuccess(String result, int code, String message) {
        runOnUiThread(() -> {
            if (code == 200) {
                EventBus.getDefault().post(new ActivityChangeEvent("改期成功"));
                ToastUtil.showCustomToast(EventRescheduleActivity.this, "改期成功",getResources().getColor(R.color.toast_color_correct));
                onBackPressed();
            } else {
                ToastUtil.showCustomToast(EventRescheduleActivity.this, message,getResources().getColor(R.color.toast_color_error));
            }

        });
    }

    /**
     * Failures reported by the presenter are ignored and nothing is shown.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
