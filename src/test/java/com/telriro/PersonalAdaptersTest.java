/*
 * Feeds each adapter of the personal screens a list of beans parsed from JSON, then checks what
 * its rows show and which screen or listener each tap reaches. RecyclerView adapters go into a new
 * RecyclerView that becomes the host activity's content. BaseAdapters are asked for a row view
 * directly. setUp starts TestBackend under "setmeal" and creates a bare AppCompatActivity that
 * serves as context and records every started intent. One test instead reaches its adapter through
 * the activity that owns it.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.EventsHomeDetailsActivity;
import com.telriro.view.find.PeShareProfitDetailsActivity;
import com.telriro.view.find.bean.PromotionalShareInfo;
import com.telriro.view.personal.PartnerGiftDetailActivity;
import com.telriro.view.personal.ThemePosterActivity;
import com.telriro.view.personal.adapter.AgenInvitationsDetailsAdapter;
import com.telriro.view.personal.adapter.AgentAllAppointmentAdapter;
import com.telriro.view.personal.adapter.AgentAllColumnPosterAdapter;
import com.telriro.view.personal.adapter.AgentAreaAdapter;
import com.telriro.view.personal.adapter.AgentClassNameAdapter;
import com.telriro.view.personal.adapter.AgentCommissionsDescriptionAdapter;
import com.telriro.view.personal.adapter.AgentDistributionDetailsAdapter;
import com.telriro.view.personal.adapter.AgentDonationQuotaAdapter;
import com.telriro.view.personal.adapter.FreeTicketActivityAdapter;
import com.telriro.view.personal.bean.AgentArea;
import com.telriro.view.personal.bean.AgentClassName;
import com.telriro.view.personal.bean.AgentDonationQuota;
import com.telriro.view.personal.bean.AgentException;
import com.telriro.view.personal.bean.ColumnPoster;
import com.telriro.view.personal.bean.MechanismAgencyList;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal adapters: rows from the beans they are given, and what their buttons call. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAdaptersTest {
    /**
     * Context for every adapter and the activity whose started intents the assertions read.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        TestBackend.start("setmeal");
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private static <T> List<T> beans(String json, Class<T> type) {
        // TypeToken.getParameterized builds the List-of-T type at runtime, since a type variable
        // cannot be captured by an anonymous TypeToken. Gson reads the unquoted names and
        // single-quoted values because fromJson parses leniently.
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return new Gson().fromJson(json, listType);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Setting the list as content attaches it to a window so it gets measured; the 100 ms idle
        // then runs layout so getChildAt returns bound rows.
        host.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String startedScreen() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private View listRow(BaseAdapter adapter, int position) {
        // A null convertView makes the adapter build a new row; the FrameLayout only fills the
        // parent argument.
        return adapter.getView(position, null, new FrameLayout(host));
    }

    @Test
    public void appointmentRowsShowInTheirHost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // type 2 makes the activity show the appointment list, whose adapter is cast to
        // AgentAllAppointmentAdapter to add rows.
        Intent appointments = new Intent(context, PeShareProfitDetailsActivity.class).putExtra("type", 2);
        PeShareProfitDetailsActivity activity = Robolectric.buildActivity(PeShareProfitDetailsActivity.class, appointments).setup().get();
        RecyclerView rv = activity.findViewById(R.id.id_rv_share_profit_details);
        ((AgentAllAppointmentAdapter) rv.getAdapter()).addAll(beans(
                "[{id:'1',nickname:'',avatar:'',price:'12',first_price:'3'}]", PromotionalShareInfo.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = rv.getChildAt(0);
        // An empty nickname falls back to "未知". The price gets a currency sign, and first_price is
        // shown as the team amount.
        assertEquals("未知", text(row, R.id.id_tv_appoint_name_agent));
        assertEquals("￥12", text(row, R.id.id_tv_appoint_price_agent));
        assertEquals("团队奖￥3", text(row, R.id.id_tv_appoint_team_agent));
    }

    @Test
    public void earningLinesShowOneCurrencySign() {
        // create_time keeps its trailing space, which joins it to the rest of the line: "07-01 "
        // plus "买了…" gives the text asserted below.
        List<MechanismAgencyList> data = beans("[{title:'亲子课',create_time:'07-01 ',share_fee:'8',mobile:'139****0001'}]", MechanismAgencyList.class);
        AgenInvitationsDetailsAdapter invitations = new AgenInvitationsDetailsAdapter(host);
        invitations.addAll(data);
        String line = text(show(invitations).getChildAt(0), R.id.id_tv_title_mad);
        // share_fee 8 appears once, with a single currency sign.
        assertEquals("07-01 买了“ 亲子课 ”，我的收益: ￥8", line);

        AgentDistributionDetailsAdapter distribution = new AgentDistributionDetailsAdapter(host);
        distribution.addAll(data);
        // The distribution line uses the same bean and also adds the mobile.
        assertEquals("07-01 分销“ 亲子课 ”给139****0001，我的收益: ￥8", text(show(distribution).getChildAt(0), R.id.id_tv_title_mad));
    }

    @Test
    public void posterOpensTheThemePoster() {
        AgentAllColumnPosterAdapter adapter = new AgentAllColumnPosterAdapter(host);
        adapter.addAll(beans("[{content:'http://127.0.0.1/p.png',pattern:'2',share_data:'s'}]", ColumnPoster.class));
        show(adapter).getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemePosterActivity.class.getName(), intent.getComponent().getClassName());
        // content, pattern and share_data pass through unchanged as the extras image, pattern and
        // share_data.
        assertEquals("http://127.0.0.1/p.png", intent.getStringExtra("image"));
        assertEquals("2", intent.getStringExtra("pattern"));
        assertEquals("s", intent.getStringExtra("share_data"));
    }

    @Test
    public void areaRowsReportTheirPosition() {
        // icon holds a drawable resource id, written into the JSON as a number.
        List<AgentArea> areas = beans("[{icon:" + R.mipmap.placeholder + ",name:'华东'},{icon:" + R.mipmap.placeholder + ",name:'华南'}]", AgentArea.class);
        AgentAreaAdapter adapter = new AgentAreaAdapter(host, areas);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        RecyclerView rv = show(adapter);
        assertEquals("华南", text(rv.getChildAt(1), R.id.id_tv_title_aa));
        rv.getChildAt(1).performClick();
        // The listener gets the adapter position, here 1 for the second row.
        assertEquals(List.of(1), clicked);
    }

    @Test
    public void classNamesColourTheSelectedRow() {
        List<AgentClassName> names = beans("[{name:'亲子'},{name:'职场'},{name:'健康'}]", AgentClassName.class);
        // The last argument marks row 0 as selected at the start.
        AgentClassNameAdapter adapter = new AgentClassNameAdapter(host, names, 0);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickLitener((view, position) -> clicked.add(position));
        RecyclerView rv = show(adapter);
        // The selected row is drawn in the highlight colour and the others in black. The divider
        // shows on every row except the last.
        assertEquals(0xFF576A9A, ((TextView) rv.getChildAt(0).findViewById(R.id.id_tv_events_name)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) rv.getChildAt(1).findViewById(R.id.id_tv_events_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.id_view_events_name_line).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.id_view_events_name_line).getVisibility());
        rv.getChildAt(2).performClick();
        assertEquals(List.of(2), clicked);

        // After clearSelection(2), notifyDataSetChanged and a looper pass rebind the rows, and the
        // highlight has moved from row 0 to row 2.
        adapter.clearSelection(2);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0xFF576A9A, ((TextView) rv.getChildAt(2).findViewById(R.id.id_tv_events_name)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) rv.getChildAt(0).findViewById(R.id.id_tv_events_name)).getCurrentTextColor());
    }

    @Test
    public void commissionRowsShowTheirShare() {
        AgentCommissionsDescriptionAdapter adapter = new AgentCommissionsDescriptionAdapter(
                beans("[{title:'专栏',share_percent:'12'},{title:'活动',share_percent:'0'}]", AgentException.class), host);
        View first = listRow(adapter, 0);
        // A share_percent of "12" adds a second line with the percentage, while "0" leaves only
        // the title. The end line is hidden only on the last row.
        assertEquals("专栏\n销售收益：12%", text(first, R.id.id_tv_commissions_description));
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_ll_end_line).getVisibility());
        View last = listRow(adapter, 1);
        assertEquals("活动", text(last, R.id.id_tv_commissions_description));
        assertEquals(View.GONE, last.findViewById(R.id.id_ll_end_line).getVisibility());
    }

    @Test
    public void donationQuotaShowsTheRemainingCount() {
        AgentDonationQuotaAdapter adapter = new AgentDonationQuotaAdapter(
                beans("[{title:'大会赠票',num:'10',surplus_num:'3'}]", AgentDonationQuota.class), host);
        View row = listRow(adapter, 0);
        assertEquals("大会赠票", text(row, R.id.id_tv_title_adq));
        // num and surplus_num get the 个 suffix, and the single row is also the last, so its end
        // line is hidden.
        assertEquals("10个", text(row, R.id.id_tv_original_num_adq));
        assertEquals("剩余名额：3个", text(row, R.id.id_tv_num_adq));
        assertEquals(View.GONE, row.findViewById(R.id.id_ll_end_line_adq).getVisibility());
    }

    @Test
    public void freeTicketRowsShareAndOpenTheUsageDetail() {
        FreeTicketActivityAdapter adapter = new FreeTicketActivityAdapter(host,
                beans("[{title:'读书会',total:'10',surplus_num:'4',activity_id:'21'}]", AgentDonationQuota.class));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        View row = show(adapter).getChildAt(0);
        assertEquals("读书会", text(row, R.id.id_tv_give_activity_title));
        assertEquals("10", text(row, R.id.id_tv_give_activity_quota));
        assertEquals("4", text(row, R.id.id_tv_give_activity_surplus));

        // The share button opens the event under the extra key "activityId", while the detail
        // button below uses "activity_id".
        row.findViewById(R.id.id_tv_give_share).performClick();
        Intent event = shadowOf(host).getNextStartedActivity();
        assertEquals(EventsHomeDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("21", event.getStringExtra("activityId"));

        row.findViewById(R.id.id_tv_use_detailed).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PartnerGiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("activity_id"));
        // The detail screen is opened with type "3" and its title passed as extras.
        assertEquals("3", detail.getStringExtra("type"));
        assertEquals("使用明细", detail.getStringExtra("title"));

        // A tap on the row itself, outside both buttons, reaches the item listener with position
        // 0.
        row.performClick();
        assertEquals(List.of(0), clicked);
    }
}
