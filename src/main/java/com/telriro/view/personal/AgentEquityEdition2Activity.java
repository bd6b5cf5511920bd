/*
 * Shows the agent's equity screen as three lists: events with gift places, events bought for the
 * agent's own use, and promoters who share profit. initView creates one adapter per backing list,
 * then initEquity fetches all three lists in a single request, fills them in place and refreshes
 * the adapters. The public init methods each act on one row: initGiveEvents shares an event page,
 * initSelfEvents opens a usable event, and initSPEvents shares the organisation home page.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.ShareDialog;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.adapter.AgentEquityGiveEventsAdapter;
import com.telriro.view.find.adapter.AgentEquitySelfEventsAdapter;
import com.telriro.view.find.adapter.PeShareProfitTeacherAdapter;
import com.telriro.view.find.bean.PromotionalShareInfo;
import com.telriro.view.find.bean.TeacherEvents;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：代理权益（第二版）：赠送名额的活动、已购特权、分享收益的推广人
 */
public class AgentEquityEdition2Activity extends BaseActivity {
    /**
     * Final and only ever appended to, so the instance handed to each adapter in initView stays
     * the one that gets filled.
     */
    private final List<TeacherEvents> giveEvents = new ArrayList<>();
    private final List<TeacherEvents> selfEvents = new ArrayList<>();
    private final List<PromotionalShareInfo> shareTeachers = new ArrayList<>();
    private AgentEquityGiveEventsAdapter giveEventsAdapter;
    private AgentEquitySelfEventsAdapter selfEventsAdapter;
    private PeShareProfitTeacherAdapter teacherAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_equity_edition2;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_ae).setOnClickListener(v -> onBackPressed());
        RecyclerView id_rv_give_events_ae = findViewById(R.id.id_rv_give_events_ae);
        id_rv_give_events_ae.setLayoutManager(new LinearLayoutManager(this));
        giveEventsAdapter = new AgentEquityGiveEventsAdapter(this, giveEvents);
        id_rv_give_events_ae.setAdapter(giveEventsAdapter);

        // Own events use a ListView while the other two lists use RecyclerView, so this list needs
        // no layout manager.
        ListView id_lv_self_events_ae = findViewById(R.id.id_lv_self_events_ae);
        selfEventsAdapter = new AgentEquitySelfEventsAdapter(selfEvents, this);
        id_lv_self_events_ae.setAdapter(selfEventsAdapter);

        RecyclerView id_rv_share_profit_ae = findViewById(R.id.id_rv_share_profit_ae);
        id_rv_share_profit_ae.setLayoutManager(new LinearLayoutManager(this));
        teacherAdapter = new PeShareProfitTeacherAdapter(this, shareTeachers, 1);
        id_rv_share_profit_ae.setAdapter(teacherAdapter);

        // Called last so that all three adapters exist before the response handler notifies them.
        initEquity();
    }

    // 我的代理权益
    private void initEquity() {
        // The request takes no parameters; the same empty map is passed to both the builder and
        // get.
        Map<String, Object> params = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/agent/v2/my/equity", params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  代理权益---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as one string. A missing data object, array
                            // or key throws JSONException, which is caught below. Entries added
                            // before the failure stay in the lists, but no adapter is notified.
                            JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                            JSONArray give = data.getJSONArray("give_events");
                            // getString is used for every field, so one absent key aborts the
                            // whole parse, not just this row.
                            for (int i = 0; i < give.length(); i++) {
                                JSONObject object = give.getJSONObject(i);
                                TeacherEvents events = new TeacherEvents();
                                events.setId(object.getString("id"));
                                events.setTitle(object.getString("title"));
                                events.setThumb(object.getString("thumb"));
                                events.setNormal_price(object.getString("normal_price"));
                                events.setNum(object.getString("num"));
                                events.setSurplus_num(object.getString("surplus_num"));
                                // Appends without clearing, so a second call to initEquity would
                                // add every row again.
                                giveEvents.add(events);
                            }
                            JSONArray self = data.getJSONArray("self_events");
                            for (int i = 0; i < self.length(); i++) {
                                JSONObject object = self.getJSONObject(i);
                                TeacherEvents events = new TeacherEvents();
                                events.setId(object.getString("id"));
                                events.setTitle(object.getString("title"));
                                events.setExpire_at(object.getString("expire_at"));
                                events.setOrder_status(object.getString("order_status"));
                                // Only id, title, expiry and order status are filled for own
                                // events; thumb and prices stay unset.
                                selfEvents.add(events);
                            }
                            JSONArray teachers = data.getJSONArray("share_teachers");
                            for (int i = 0; i < teachers.length(); i++) {
                                shareTeachers.add(PromotionalShareInfo.fromJson(teachers.getJSONObject(i)));
                            }
                            // These refreshes run only when all three arrays have been parsed.
                            giveEventsAdapter.notifyDataSetChanged();
                            selfEventsAdapter.notifyDataSetChanged();
                            teacherAdapter.notifyDataSetChanged();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //分享赠送名额的活动
    public void initGiveEvents(TeacherEvents events) {
        // The order page path with the event id and the shareId query key are passed to
        // AppUtils.getShareHomePart, which returns the link that is shared.
        UMWeb web = new UMWeb(AppUtils.getShareHomePart(this, "page/order/activity?id=" + events.getId(), "&shareId="));
        web.setTitle(events.getTitle());
        web.setThumb(new UMImage(this, events.getThumb()));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        // The Sina text puts the organisation name between hash marks and then the link; for a
        // name X it becomes '#X# ' followed by the URL.
        String sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + web.toUrl();
        new ShareDialog(this, this, "default", web, sinaUrl, events.getThumb()).builder().show();
    }

    //已购特权：可使用（2）时进入活动
    public void initSelfEvents(TeacherEvents events) {
        // Only status '2' opens the event. Any other status, including null, does nothing, because
        // the literal is the receiver of equals.
        if ("2".equals(events.getOrder_status())) {
            Intent intent = new Intent(this, EventsHomeDetailsActivity.class);
            // The details screen receives the event id under the extra key activityId.
            intent.putExtra("activityId", events.getId());
            startActivity(intent);
        }
    }

    //分享机构主页，分享人为当前用户
    public void initSPEvents(PromotionalShareInfo info, int type) {
        AppUtils.shareMechanismHome(this);
    }
}
