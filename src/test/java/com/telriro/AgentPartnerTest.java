/*
 * Robolectric tests for the agent partner screen, run against a test backend started fresh for
 * each test with the "agent" data set. A test opens the activity with a category id in the intent.
 * It then finds that category's page fragment by its "id" argument and reads text, visibility and
 * list sizes from the page's views. Data arrives asynchronously, so each check waits with
 * TestBackend.waitFor until the expected state appears. frame() advances the main looper clock so
 * that RecyclerViews lay out their rows. The code under test and the assertions share state
 * through shared preferences and static AppUtils fields, and setUp resets these before every test.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telriro.util.AppUtils;
import com.telriro.util.XlzWebViewClient;
import com.telriro.view.find.AgentPartnerActivity;
import com.telriro.view.find.MechanismPromotionalPayActivity;
import com.telriro.view.find.PersonalHomeActivity;
import com.telriro.view.find.adapter.AgentExclusiveCouponAdapter;
import com.telriro.view.find.adapter.AgentShareProfitAdapter;
import com.telriro.view.find.bean.AgentGiveData;
import com.telriro.view.find.bean.OwnCoupon;
import com.telriro.view.find.fragment.AgentPartnerItemFragment;
import com.telriro.view.find.fragment.AgentShareProfitFragment;
import com.telriro.view.login.AbroadPhoneLoginActivity;
import com.telriro.view.personal.PartialDetailedActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The agent partner screen: category tabs, the numbered sections, share profit and joining. */
@RunWith(RobolectricTestRunner.class)
public class AgentPartnerTest {
    /**
     * The running backend; tests read its arrays to seed data (agent_quotas) or to see what the
     * screen sent (signed_protocols), and one test holds its monitor while a screen is torn down.
     */
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("agent");
        context = RuntimeEnvironment.getApplication();
        // AppUtils.content_id is static, so it would otherwise keep the value from a previous
        // test, and the waits on content_id below could pass before this test's data loads.
        AppUtils.content_id = null;
        // Every share and link URL asserted below begins with this domain; commit() is used so the
        // values are written before the activity reads them.
        context.getSharedPreferences("Setting", 0).edit().putString("mechanisms_name", "测试学堂")
                .putString("domain", "http://127.0.0.1/h5/").commit();
    }

    /**
     * Stores a token and uid "9" in UserInfo, so screens treat the user as logged in;
     * AgentPartsTest reuses it, and that uid shows up there as shareId=9 and share_uid=9.
     */
    static void login(Context context) {
        context.getSharedPreferences("UserInfo", 0).edit().putString("token", "tok9").putString("uid", "9").commit();
    }

    /**
     * setup() takes the activity through create, start and resume; its requests are still
     * outstanding on return, so callers follow with page() or a wait.
     */
    static AgentPartnerActivity open(Context context, String id) {
        Intent intent = new Intent(context, AgentPartnerActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(AgentPartnerActivity.class, intent).setup().get();
    }

    /** Lets the views be laid out (frames run when the clock moves). */
    static void frame() {
        // 50 ms of looper time runs any frame and any posted task due by then, so rows exist when
        // getChildAt or findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits both for the fragment and for its view, because every helper below reads through
     * getView(), which is null until onCreateView has run; the one-slot array lets the lambda
     * store its result, and if several fragments match, the last one scanned wins.
     */
    static AgentPartnerItemFragment page(AgentPartnerActivity act, String id) throws Exception {
        AgentPartnerItemFragment[] found = new AgentPartnerItemFragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof AgentPartnerItemFragment && id.equals(f.getArguments().getString("id"))) found[0] = (AgentPartnerItemFragment) f;
            }
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    /**
     * Throws a NullPointerException if the fragment has no view yet, which is why callers get
     * their fragments through page() or shareList().
     */
    private static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static int count(Fragment f, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(f, id)).getAdapter();
        // A list whose adapter is not yet set counts as empty, so a wait condition can be
        // evaluated before the data arrives instead of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void tapRow(Fragment f, int id, int position) {
        // A position that is not laid out has no view holder and would throw a
        // NullPointerException here, so a frame runs first.
        frame();
        ((RecyclerView) view(f, id)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first walk that collects every SimplePagerTitleView under root in child order, so
     * index 0 is the first tab; it returns an empty list while the indicator has no tabs yet.
     */
    private static List<SimplePagerTitleView> tabs(View root) {
        List<SimplePagerTitleView> tabs = new ArrayList<>();
        if (root instanceof SimplePagerTitleView) tabs.add((SimplePagerTitleView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tabs.addAll(tabs(((ViewGroup) root).getChildAt(i)));
        }
        return tabs;
    }

    private AgentShareProfitFragment shareList(AgentPartnerItemFragment page, String type) throws Exception {
        AgentShareProfitFragment[] found = new AgentShareProfitFragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // Only the visible fragment of the given type is accepted, so hidden fragments of
                // the same type left from earlier switches are skipped.
                if (f instanceof AgentShareProfitFragment && type.equals(f.getArguments().getString("type")) && f.isVisible()) found[0] = (AgentShareProfitFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aUserLinkOpensTheHomePageWhateverItsQueryOrder() {
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        // In this link the user id is the part after the hyphen in 1-42, and the query parameters
        // that follow it must not change the uid extra.
        new XlzWebViewClient(page).shouldOverrideUrlLoading(new WebView(page), "http://127.0.0.1/h5/page/user/1-42?from=share&group_id=7");
        // Robolectric only records the started intent; the test checks it rather than launching
        // the activity.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("42", home.getStringExtra("uid"));
    }

    @Test
    public void oneTabPerCategoryAndSwitchingKeepsEachTab() throws Exception {
        // reached from a link to the agent page in a web page
        FragmentActivity page = Robolectric.setupActivity(FragmentActivity.class);
        // Opening the agent link records an intent for AgentPartnerActivity, which the next line
        // builds into a live activity so that the agentId in the link reaches the screen.
        new XlzWebViewClient(page).shouldOverrideUrlLoading(new WebView(page), "http://127.0.0.1/h5/page/agent/agentIndex?agentId=5");
        AgentPartnerActivity act = Robolectric.buildActivity(AgentPartnerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The backend data defines two categories, silver with id 5 and gold with id 6, in that
        // tab order.
        TestBackend.waitFor(() -> tabs(act.findViewById(R.id.id_mi_magic_indicator_aap)).size() == 2);
        List<SimplePagerTitleView> tabs = tabs(act.findViewById(R.id.id_mi_magic_indicator_aap));
        assertEquals("银牌合伙人", tabs.get(0).getText().toString());
        assertEquals("金牌合伙人", tabs.get(1).getText().toString());
        // #333333 is the colour of the selected tab; the same check on tab 1 after the switch
        // shows that the selection moved.
        assertEquals(Color.parseColor("#333333"), tabs.get(0).getCurrentTextColor());

        AgentPartnerItemFragment silver = page(act, "5");
        // Silver's study list shows six items on its first page, and "more" loads a second page,
        // giving twelve.
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_study_interests) == 6);
        view(silver, R.id.id_tv_click_more_study).performClick();
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_study_interests) == 12);

        tabs.get(1).performClick();
        AgentPartnerItemFragment gold = page(act, "6");
        TestBackend.waitFor(() -> count(gold, R.id.id_rv_agent_study_interests) == 1);
        // The silver page is hidden, not removed, when gold is selected.
        assertTrue(silver.isHidden());
        assertEquals(Color.parseColor("#333333"), tabs.get(1).getCurrentTextColor());

        tabs.get(0).performClick();
        // idle() runs the pending fragment transaction so that the hide and show have taken effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Going back returns the same fragment instance, and it still holds all 12 loaded items,
        // so switching tabs neither rebuilds a page nor reloads it.
        assertSame(silver, page(act, "5"));
        assertFalse(silver.isHidden());
        assertEquals(12, count(silver, R.id.id_rv_agent_study_interests));

        // The share dialog takes its title from AppUtils.customShare, which is filled once
        // silver's data has loaded, so the test waits for it before tapping share.
        TestBackend.waitFor(() -> "银牌合伙人招募".equals(AppUtils.customShare.getShare_title()));
        act.findViewById(R.id.id_ib_share_aap).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("银牌合伙人招募", ((TextView) share.findViewById(R.id.id_tv_share_title)).getText().toString());
        // No uid has been stored in this test, and the shared URL ends with an empty shareId.
        assertEquals("http://127.0.0.1/h5/page/agent/agentIndex?agentId=5&shareId=", ((TextView) share.findViewById(R.id.id_tv_share_url)).getText().toString());
    }

    @Test
    public void anUnknownIdShowsATappedTabAndAClosedScreenDropsItsAnswer() throws Exception {
        // no category has the intent's id: a tapped tab still shows its page
        AgentPartnerActivity act = open(context, "99");
        TestBackend.waitFor(() -> tabs(act.findViewById(R.id.id_mi_magic_indicator_aap)).size() == 2);
        tabs(act.findViewById(R.id.id_mi_magic_indicator_aap)).get(1).performClick();
        // The check runs straight after the tap, so the page is shown without waiting.
        assertFalse(page(act, "6").isHidden());

        // closed before the backend answers
        synchronized (backend) {
            Robolectric.buildActivity(AgentPartnerActivity.class, new Intent(context, AgentPartnerActivity.class).putExtra("id", "5"))
                    .setup().pause().stop().destroy();
        }
        // The sleep gives the held-back answer time to arrive, and idle() then runs its
        // main-thread callbacks against the destroyed screen; the test passes as long as nothing
        // throws.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sectionsAreNumberedAfterEmptyOnesDrop() throws Exception {
        // silver gives seven quotas: a second page of one
        for (int i = 0; i < 6; i++) {
            // deepCopy makes each added quota a separate object, so setting its id leaves the
            // first quota unchanged; six copies plus the original make seven.
            JsonObject quota = backend.array("agent_quotas").get(0).getAsJsonObject().deepCopy();
            quota.addProperty("id", "q" + i);
            backend.array("agent_quotas").add(quota);
        }
        // In gold's data section two is empty and hidden, so the numbering skips it: one is ❶,
        // three is ❷ and four is ❸.
        AgentPartnerItemFragment gold = page(open(context, "6"), "6");
        // Section four is numbered last, so waiting for its text ensures the whole numbering has
        // been applied.
        TestBackend.waitFor(() -> text(gold, R.id.id_tv_right_interest_four).equals("权益 ❸"));
        assertEquals("权益 ❶", text(gold, R.id.id_tv_right_interest_one));
        assertEquals("权益 ❷", text(gold, R.id.id_tv_right_interest_three));
        assertEquals(View.GONE, view(gold, R.id.id_ll_right_interest_two).getVisibility());
        assertEquals(View.GONE, view(gold, R.id.id_ll_other_explain_line).getVisibility());

        // Silver has all sections visible, so section two is ❷ and five is ❺, and it has one
        // exclusive coupon.
        AgentPartnerItemFragment silver = page(open(context, "5"), "5");
        TestBackend.waitFor(() -> text(silver, R.id.id_tv_right_interest_five).equals("权益 ❺") && count(silver, R.id.id_rv_agent_coupon) == 1);
        assertEquals("权益 ❷", text(silver, R.id.id_tv_right_interest_two));
        assertEquals(View.VISIBLE, view(silver, R.id.id_ll_other_explain_line).getVisibility());
        // 12 study items: page 2 still offers "more", which then finds no next page and hides
        View more = view(silver, R.id.id_tv_click_more_study);
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_study_interests) == 6);
        more.performClick();
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_study_interests) == 12);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The hide is checked with no wait straight after the click.
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(12, count(silver, R.id.id_rv_agent_study_interests));

        View moreQuotas = view(silver, R.id.id_tv_click_more_profit);
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_give_quota_profit) == 6);
        moreQuotas.performClick();
        // Seven quotas with six per page give a second page of one row, after which "more" is
        // gone.
        TestBackend.waitFor(() -> count(silver, R.id.id_rv_agent_give_quota_profit) == 7);
        assertEquals(View.GONE, moreQuotas.getVisibility());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnPriceAndCondition() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // Gson parses the lenient literals below, which have unquoted keys and single-quoted
        // values.
        Gson gson = new Gson();
        // each kind of share-profit row: an item without a price hides the price shown before
        for (String type : new String[]{"1", "3", "4", "6"}) {
            // One new adapter per row type, each bound into the same RecyclerView so its single
            // row is bound twice, first with a price of 12.00 and then with an empty one.
            AgentShareProfitAdapter adapter = new AgentShareProfitAdapter(host, type);
            list.setAdapter(adapter);
            for (String price : new String[]{"12.00", ""}) {
                adapter.clear();
                adapter.addAll(Arrays.asList(gson.fromJson("{type:" + type + ",title:'t',max_earn_price:'" + price
                        + "',share_price:'" + price + "',zero_income_show:'1'}", AgentGiveData.class)));
                // Each frame lays out and binds the row, so the last binding is the one checked
                // below.
                frame();
            }
            // Type 3 rows show their price in the invite-price text, and the other types in the
            // max-profit block.
            View price = list.getChildAt(0).findViewById(type.equals("3") ? R.id.id_tv_agent_invite_price : R.id.id_ll_max_profit_price);
            assertTrue(type, price.getVisibility() != View.VISIBLE);
        }
        // a coupon without a threshold shows 无门槛 on the row that hid a zero threshold
        List<OwnCoupon> coupons = new ArrayList<>();
        AgentExclusiveCouponAdapter adapter = new AgentExclusiveCouponAdapter(host, coupons);
        list.setAdapter(adapter);
        // The first coupon has a limit with a zero full price, and the second has no limit and a
        // full price of 100.
        for (String limit : new String[]{"1", "0"}) {
            coupons.clear();
            coupons.add(gson.fromJson("{name:'券',price:'50',full_price:'" + (limit.equals("1") ? "0" : "100")
                    + "',price_limit:'" + limit + "',valid_period_type:'2',valid_period:'30'}", OwnCoupon.class));
            adapter.notifyDataSetChanged();
            frame();
        }
        TextView condition = list.getChildAt(0).findViewById(R.id.id_tv_agent_coupon_condition);
        assertEquals(View.VISIBLE, condition.getVisibility());
        assertEquals("无门槛", condition.getText().toString());
    }

    @Test
    public void shareProfitChipsFilterAndMorePages() throws Exception {
        // The silver page holds share-profit fragments selected by "type"; type 1 is the first
        // list shown.
        AgentPartnerItemFragment silver = page(open(context, "5"), "5");
        AgentShareProfitFragment columns = shareList(silver, "1");
        // Waiting for both counts ensures that the list's first page (6 rows) and the second-level
        // chips (3) have loaded; the two top-level chips are then already present.
        TestBackend.waitFor(() -> count(columns, R.id.id_rv_share_profit_agent) == 6 && count(silver, R.id.id_rv_second_classify1) == 3);
        assertEquals(2, count(silver, R.id.id_rv_share_profit_classify1));
        view(columns, R.id.id_tv_click_more_share).performClick();
        // The second page adds one row, fewer than a page, so "more" hides.
        TestBackend.waitFor(() -> count(columns, R.id.id_rv_share_profit_agent) == 7);
        assertEquals(View.GONE, view(columns, R.id.id_tv_click_more_share).getVisibility());

        // Tapping the third second-level chip reloads the type 1 list filtered to three rows.
        tapRow(silver, R.id.id_rv_second_classify1, 2);
        TestBackend.waitFor(() -> count(columns, R.id.id_rv_share_profit_agent) == 3);

        // The second top-level chip switches to the type 3 list, which hides the type 1 fragment
        // and the second-level chip row because type 3 has no sub-categories here.
        tapRow(silver, R.id.id_rv_share_profit_classify1, 1);
        AgentShareProfitFragment partners = shareList(silver, "3");
        TestBackend.waitFor(() -> count(partners, R.id.id_rv_share_profit_agent) == 1);
        assertTrue(columns.isHidden());
        assertEquals(View.GONE, view(silver, R.id.id_rv_second_classify1).getVisibility());
        // The row is read with getChildAt, which needs a layout pass first.
        frame();
        View row = ((RecyclerView) view(partners, R.id.id_rv_share_profit_agent)).getChildAt(0);
        assertEquals("￥30.00/份", ((TextView) row.findViewById(R.id.id_tv_agent_invite_price)).getText().toString());
    }

    @Test
    public void joiningWithoutALoginLogsInAndRefreshes() throws Exception {
        AgentPartnerActivity act = open(context, "5");
        AgentPartnerItemFragment silver = page(act, "5");
        // Waiting for content_id as well ensures that the join button's data has fully loaded
        // before it is tapped.
        TestBackend.waitFor(() -> text(silver, R.id.id_tv_agent_promptly_join).equals("立即加入") && AppUtils.content_id != null);
        AgentShareProfitFragment columns = shareList(silver, "1");
        view(silver, R.id.id_tv_agent_promptly_join).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(AbroadPhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        // FromActivity tells the login screen which screen started it.
        assertEquals("AgentPartnerActivity", intent.getStringExtra("FromActivity"));

        // The recorded intent is built into the real login screen, which fills in a phone number
        // and code and submits.
        AbroadPhoneLoginActivity login = Robolectric.buildActivity(AbroadPhoneLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.id_tv_account_password).performClick();
        login.findViewById(R.id.id_cb_login_phone).performClick();
        ((EditText) login.findViewById(R.id.id_et_input_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.id_et_input_code)).setText("123456");
        login.findViewById(R.id.id_tv_abroad_login).performClick();
        // After login the page reloads and the button shows that the user is already a silver
        // partner.
        TestBackend.waitFor(() -> text(silver, R.id.id_tv_agent_promptly_join).equals("您已是银牌合伙人"));
        // the reload replaces the share-profit lists instead of laying new ones over them
        TestBackend.waitFor(() -> !columns.isAdded());
        // Only one share-profit fragment remains after the reload, and the one found before has
        // been detached.
        assertEquals(1, silver.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void joiningShowsThePriceThenTheAgreementThenPays() throws Exception {
        login(context);
        AgentPartnerActivity act = open(context, "6");
        AgentPartnerItemFragment gold = page(act, "6");
        // The join flow later signs the protocol with content_id "12", so the wait covers both the
        // button and that id.
        TestBackend.waitFor(() -> text(gold, R.id.id_tv_agent_promptly_join).equals("立即加入") && "12".equals(AppUtils.content_id));
        view(gold, R.id.id_tv_agent_promptly_join).performClick();
        // Tapping join opens the price dialog at once, and the amount to pay fills in after the
        // backend answers.
        Dialog price = ShadowDialog.getLatestDialog();
        TextView pay = price.findViewById(R.id.id_tv_need_pay_agent);
        TestBackend.waitFor(() -> pay.getText().toString().equals("您需要支付￥500.00"));
        assertEquals("999.00", ((TextView) price.findViewById(R.id.id_tv_full_price_pmd)).getText().toString());
        assertEquals("100.00", ((TextView) price.findViewById(R.id.id_tv_coupon_price_pmd)).getText().toString());
        LinearLayout upgrade = price.findViewById(R.id.id_ll_upgrade_discount);
        // The upgrade block lists the deductions from purchases the user already holds, here the
        // silver partner.
        assertEquals("已购银牌合伙人抵扣", ((TextView) upgrade.getChildAt(0).findViewById(R.id.id_tv_upgrade_name_pmd)).getText().toString());

        pay.performClick();
        // Tapping pay closes the price dialog and opens the treaty dialog, in that order.
        assertFalse(price.isShowing());
        Dialog treaty = ShadowDialog.getLatestDialog();
        assertEquals("《代理合伙人协议》", ((TextView) treaty.findViewById(R.id.id_tv_treaty_name)).getText().toString());
        treaty.findViewById(R.id.id_tv_agreement_button).performClick();
        // Agreeing posts a signature to the backend, which records it with the content_id loaded
        // earlier.
        TestBackend.waitFor(() -> backend.array("signed_protocols").size() == 1);
        assertEquals("12", backend.array("signed_protocols").get(0).getAsJsonObject().get("content_id").getAsString());
        TestBackend.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(MechanismPromotionalPayActivity.class.getName(), intent.getComponent().getClassName());
        // The pay screen receives type 0, the full price from the price dialog, and the gold
        // category's name and id.
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("999.00", intent.getStringExtra("full_price"));
        assertEquals("金牌合伙人", intent.getStringExtra("agent_name"));
        assertEquals("6", intent.getStringExtra("agent_config_id"));
    }

    @Test
    public void anUnpaidBatchReplacesJoinAndTheRowOpensIt() throws Exception {
        login(context);
        AgentPartnerActivity act = open(context, "5");
        AgentPartnerItemFragment silver = page(act, "5");
        // The partial-payment row appears when the backend reports an unpaid batch purchase for
        // this category, and it replaces the join button.
        TestBackend.waitFor(() -> view(silver, R.id.id_rl_partial_payment).getVisibility() == View.VISIBLE);
        assertEquals("您已分批购买 - 银牌合伙人  暂未付清", text(silver, R.id.id_tv_partial_number));
        assertEquals(View.GONE, view(silver, R.id.id_tv_agent_promptly_join).getVisibility());
        view(silver, R.id.id_rl_partial_payment).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(PartialDetailedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("B20240501", intent.getStringExtra("order_sn"));
        // The row passes the batch order number and product type "agent" to the detail screen.
        assertEquals("agent", intent.getStringExtra("product_type"));
    }
}
