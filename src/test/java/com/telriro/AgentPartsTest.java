/*
 * Robolectric tests for agent-area components used outside the agent partner screen: a
 * purchase-record dialog, list adapters shown in a bare FragmentActivity, two screens that list
 * events and teachers, and the treaty dialog hosted by the equity screen. Each test starts the
 * same "agent" test backend, logs in as uid 9 through AgentPartnerTest.login, and uses its frame()
 * helper to lay out rows. Row content is read from laid-out views, and navigation is checked by
 * taking the next started intent and comparing its target class.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.Gson;
import com.telriro.util.AppUtils;
import com.telriro.util.view.AgentTreatyDialog;
import com.telriro.util.view.AgentsAndConsultantsSeePurchaseRecordDialog;
import com.telriro.view.find.AgentPosterImgActivity;
import com.telriro.view.find.AppointmentDetailsActivity;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.MechanismPromotionalEdition2Activity;
import com.telriro.view.find.MechanismPromotionalPayActivity;
import com.telriro.view.find.PeShareProfitDetailsActivity;
import com.telriro.view.find.PromotionOfAgencyEquityActivity;
import com.telriro.view.find.adapter.ActivityCouponListAdapter;
import com.telriro.view.find.adapter.AgentCouponListAdapter;
import com.telriro.view.find.adapter.AgentListAdapter;
import com.telriro.view.find.adapter.AllAppointmentAdapter;
import com.telriro.view.find.bean.AgentList;
import com.telriro.view.find.bean.AllAppointment;
import com.telriro.view.personal.AgentEquityEdition2Activity;
import com.telriro.view.personal.bean.CouponList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The agent parts that no screen of this area creates: components in a plain host, and the joined hosts. */
@RunWith(RobolectricTestRunner.class)
public class AgentPartsTest {
    /**
     * Parses the lenient literals below, which have unquoted keys and single-quoted values, into
     * the beans the adapters bind.
     */
    private static final Gson GSON = new Gson();
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("agent");
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("Setting", 0).edit().putString("domain", "http://127.0.0.1/h5/").commit();
        AgentPartnerTest.login(context);
    }

    private static TextView text(View parent, int id) {
        // The generic findViewById casts to TextView at the call site, so an id of another view
        // type throws there.
        return parent.findViewById(id);
    }

    /** A plain host showing one list. */
    private static RecyclerView host(FragmentActivity host, RecyclerView.Adapter<?> adapter) {
        // Each call replaces the host's content view, so an earlier list is detached; the frame
        // then lays out rows so that getChildAt(0) is not null.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        AgentPartnerTest.frame();
        return list;
    }

    private static Intent next(Activity a, Class<?> screen) {
        // Removes the intent from the queue, so each call checks the next screen started, and a
        // second call for one tap would find nothing.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String sharedUrl() {
        // Reads from the most recently shown dialog, so it must be called right after a share tap
        // opens the share dialog.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_tv_share_url).getText().toString();
    }

    @Test
    public void purchaseRecordsListACustomersOrders() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Customer "30" with flag 0 has two orders in the backend data; the rows are added as
        // children of a LinearLayout rather than an adapter view.
        new AgentsAndConsultantsSeePurchaseRecordDialog(host, "30", 0).builder().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.id_iv_acs_purchase_record_list);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        // The first row joins the product with both earnings amounts, while the second row, for a
        // plain purchase, gives only the product.
        assertEquals("张三成交专栏大礼包，我的收益￥10.00，他的奖励￥5.00", text(list.getChildAt(0), R.id.id_tv_desc_acs).getText().toString());
        assertEquals("张三购买了课程", text(list.getChildAt(1), R.id.id_tv_desc_acs).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_ll_line_xian_acs).getVisibility());

        // Customer "31" with flag 1 has no orders, so the dialog shows its blank view instead of
        // rows.
        new AgentsAndConsultantsSeePurchaseRecordDialog(host, "31", 1).builder().show();
        Dialog empty = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> empty.findViewById(R.id.id_view_utils_blank).getVisibility() == View.VISIBLE);
    }

    @Test
    public void couponAdaptersShowPricesAndUse() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CouponList agent = GSON.fromJson("{id:'5',title:'银牌合伙人',price:'399'}", CouponList.class);
        View row = host(host, new AgentCouponListAdapter(host, Arrays.asList(agent), "50")).getChildAt(0);
        // The shown price is the original 399 minus the 50 coupon, formatted to two decimals with
        // a space after ￥, while the original price keeps its raw text.
        assertEquals("￥ 349.00", text(row, R.id.id_tv_agent_coupon_price).getText().toString());
        assertEquals("￥399", text(row, R.id.id_tv_agent_original_price).getText().toString());
        // The agent_equity_style preference is written before each tap, because it picks the
        // target screen: "0" opens PromotionOfAgencyEquityActivity and "1" opens
        // MechanismPromotionalEdition2Activity, each with the agent id under its own key.
        context.getSharedPreferences("Setting", 0).edit().putString("agent_equity_style", "0").commit();
        row.findViewById(R.id.id_tv_agent_use).performClick();
        assertEquals("5", next(host, PromotionOfAgencyEquityActivity.class).getStringExtra("agent_config_id"));
        context.getSharedPreferences("Setting", 0).edit().putString("agent_equity_style", "1").commit();
        row.findViewById(R.id.id_tv_agent_use).performClick();
        assertEquals("5", next(host, MechanismPromotionalEdition2Activity.class).getStringExtra("ac_id"));

        CouponList event = GSON.fromJson("{title:'线下大会',price:'30'}", CouponList.class);
        ActivityCouponListAdapter adapter = new ActivityCouponListAdapter(host, Arrays.asList(event), "50");
        List<Integer> used = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> used.add(position));
        row = host(host, adapter).getChildAt(0);
        // A 30 price with a 50 coupon shows ￥ 0.00, so the result does not go below zero.
        assertEquals("￥ 0.00", text(row, R.id.id_tv_activity_coupon_price).getText().toString());
        assertEquals("原价:￥30", text(row, R.id.id_tv_original_price_activity).getText().toString());
        // The use button on an event coupon calls the listener with the row position and starts no
        // screen.
        row.findViewById(R.id.id_tv_activity_use).performClick();
        assertEquals(Arrays.asList(0), used);
    }

    @Test
    public void appointmentAndAgentListRowsOpenTheirScreens() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AllAppointmentAdapter appointments = new AllAppointmentAdapter(host);
        // The tag field is a JSON array held in a string; the price shows without decimals.
        AllAppointment meet = GSON.fromJson("{id:'77',title:'一对一咨询',teacher_name:'王老师',city:'杭州',price:'200',tag:'[\"职场\",\"面谈\"]'}",
                AllAppointment.class);
        appointments.addAll(Arrays.asList(meet));
        RecyclerView list = host(host, appointments);
        View row = list.getChildAt(0);
        assertEquals("￥200", text(row, R.id.id_tv_price_aa).getText().toString());
        assertEquals("面谈", text(row, R.id.id_tv_lable_aa2).getText().toString());
        // With two tags the third label is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.id_tv_lable_aa3).getVisibility());
        row.performClick();
        assertEquals("77", next(host, AppointmentDetailsActivity.class).getStringExtra("meets_id"));
        // the row reused for four tags shows the first three, and for one tag only that one
        appointments.clear();
        // Four tags fill the three labels with the first three tags, so the fourth is not shown.
        appointments.addAll(Arrays.asList(GSON.fromJson("{id:'78',price:'0',tag:'[\"职场\",\"面谈\",\"线下\",\"夜间\"]'}", AllAppointment.class)));
        AgentPartnerTest.frame();
        assertEquals("线下", text(list.getChildAt(0), R.id.id_tv_lable_aa3).getText().toString());
        appointments.clear();
        // A single tag hides the second label that the previous binding of this row had shown.
        appointments.addAll(Arrays.asList(GSON.fromJson("{id:'79',price:'0',tag:'[\"线上\"]'}", AllAppointment.class)));
        AgentPartnerTest.frame();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.id_tv_lable_aa2).getVisibility());

        AgentListAdapter agents = new AgentListAdapter(host);
        AgentList gold = GSON.fromJson("{id:'6',agent_name:'金牌合伙人',agent_equity:'1'}", AgentList.class);
        agents.addAll(Arrays.asList(gold));
        row = host(host, agents).getChildAt(0);
        assertEquals("金牌合伙人", text(row, R.id.id_tv_agent_poster_title).getText().toString());
        row.performClick();
        Intent intent = next(host, AgentPosterImgActivity.class);
        assertEquals("6", intent.getStringExtra("id"));
        // The poster screen receives both the agent id and its agent_equity flag.
        assertEquals("1", intent.getStringExtra("agent_equity"));
    }

    @Test
    public void equityEdition2ListsEventsAndTeachers() throws Exception {
        AgentEquityEdition2Activity a = Robolectric.setupActivity(AgentEquityEdition2Activity.class);
        RecyclerView give = a.findViewById(R.id.id_rv_give_events_ae);
        ListView self = a.findViewById(R.id.id_lv_self_events_ae);
        // The give list is a RecyclerView and the self list a ListView, so their sizes are read
        // through different adapter methods.
        TestBackend.waitFor(() -> give.getAdapter().getItemCount() == 1 && self.getAdapter().getCount() == 2);
        AgentPartnerTest.frame();
        View event = give.getChildAt(0);
        // The give row shows the highest earning and its multiplier from the event data.
        assertEquals("最高赚￥50x3", text(event, R.id.id_tv_normal_price_dqp).getText().toString());
        event.findViewById(R.id.id_tv_to_share_dqp).performClick();
        // Shared links end with shareId=9, the uid stored by login.
        assertEquals("http://127.0.0.1/h5/page/order/activity?id=91&shareId=9", sharedUrl());

        // getView with a null convertView builds each row from the adapter, so no ListView layout
        // is needed.
        View expired = self.getAdapter().getView(1, null, self);
        assertEquals("已过期", text(expired, R.id.id_tv_to_learn_pia).getText().toString());
        expired.findViewById(R.id.id_tv_to_learn_pia).performClick();
        // The expired row's button starts no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        View usable = self.getAdapter().getView(0, null, self);
        assertEquals("去使用", text(usable, R.id.id_tv_to_learn_pia).getText().toString());
        usable.findViewById(R.id.id_tv_to_learn_pia).performClick();
        assertEquals("92", next(a, EventsHomeDetailsActivity.class).getStringExtra("activityId"));
    }

    @Test
    public void shareProfitDetailsShareATeacher() throws Exception {
        PeShareProfitDetailsActivity a = Robolectric.setupActivity(PeShareProfitDetailsActivity.class);
        RecyclerView teachers = a.findViewById(R.id.id_rv_share_profit_details);
        TestBackend.waitFor(() -> teachers.getAdapter().getItemCount() == 2);
        AgentPartnerTest.frame();
        View row = teachers.getChildAt(0);
        assertEquals("团队奖￥5.00", text(row, R.id.id_tv_first_price_edqp).getText().toString());
        // The second teacher row shows 未知 as its name.
        assertEquals("未知", text(teachers.getChildAt(1), R.id.id_tv_name_edqp).getText().toString());
        row.findViewById(R.id.id_tv_to_share_edq).performClick();
        // The teacher share link carries the logged-in uid as share_uid.
        assertEquals("http://127.0.0.1/h5/group/detail/3194?share_uid=9", sharedUrl());
    }

    @Test
    public void treatyUnlocksWhenReadThenSignsAndPays() throws Exception {
        // The host gets agent_config_id "5", which is later passed on to the pay screen.
        Intent intent = new Intent(context, PromotionOfAgencyEquityActivity.class).putExtra("agent_config_id", "5");
        PromotionOfAgencyEquityActivity host = Robolectric.buildActivity(PromotionOfAgencyEquityActivity.class, intent).setup().get();
        // The treaty dialog takes its id, title and HTML content from these AppUtils fields, so
        // they are set before it is built.
        AppUtils.content_id = "12";
        AppUtils.name = "代理合伙人协议";
        AppUtils.content = "<p>协议内容</p>";
        new AgentTreatyDialog(host).builder().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("《代理合伙人协议》", ((TextView) dialog.findViewById(R.id.id_tv_treaty_name)).getText().toString());
        dialog.findViewById(R.id.id_tv_agreement_button).performClick();
        // Agreeing before the content has finished loading sends no signature; the sleep gives any
        // request time to reach the backend before the count of 0 is checked.
        Thread.sleep(300);
        AgentPartnerTest.frame();
        assertEquals(0, backend.array("signed_protocols").size());

        WebView web = dialog.findViewById(R.id.id_wb_treaty_content);
        // Robolectric's WebView renders nothing, so the test calls the client's onPageFinished
        // itself to mark the treaty as read and unlock the button.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        dialog.findViewById(R.id.id_tv_agreement_button).performClick();
        // A successful signature closes the dialog, shows a toast, records one entry in the
        // backend and then opens the pay screen.
        TestBackend.waitFor(() -> !dialog.isShowing());
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.array("signed_protocols").size());
        assertEquals("5", next(host, MechanismPromotionalPayActivity.class).getStringExtra("agent_config_id"));
    }
}
