/*
 * Drives the agency equity screens against a TestBackend that setUp prepares for a logged-in uid 9
 * with equity style "0". The screens covered are the tab screen with its lists, the ticket rows
 * that lead to usage details and gift-friend screens, code generation with its payment, and the
 * exchange-code batch list. The helpers walk the view tree by visible text, so most checks read
 * what a user would see. ticketButton chains the tab screen to the intent it starts, and each test
 * builds that intent into the next activity by hand. Failures come from backend.failing,
 * backend.stop or a null active network, and the backend's arrays and users are read after actions
 * to confirm what was stored.
 */
package com.telriro.view.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telriro.MainActivity;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Agency equity: the equity tabs, ticket usage details, gift codes, paying for codes and the exchange-code details. */
@RunWith(RobolectricTestRunner.class)
public class AgencyEquityTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new backend is started per test, so stop and the failing map of one test don't carry
        // over into the next.
        backend = TestBackend.start("equity");
        context = RuntimeEnvironment.getApplication();
        // Uid "9" is the giverUid and shareId in the share URLs, and it is the user whose wallet
        // is checked.
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("token", "tok9").putString("uid", "9")
                .putString("device_number", "dev").commit();
        // Style "0" makes the my tab open AgencyInterestActivity; the first test switches the
        // style to "1".
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("domain", "http://127.0.0.1/h5/")
                .putString("agent_equity_style", "0").commit();
    }

    /** Lets a debounced click enable clicks again before the looper is reset for the next test. */
    @After
    public void tearDown() {
        idle();
    }

    /**
     * Runs every task due on the paused main looper; tests call it after clicks so the next click
     * is accepted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, in order. */
    private static List<String> texts(View view) {
        // Walks depth first in child order, so the list follows the layout order of the screen.
        List<String> texts = new ArrayList<>();
        // A view that is GONE or INVISIBLE stops the walk for its whole subtree, so texts in
        // hidden rows never count as shown.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth first, returns the first TextView whose text matches exactly; unlike texts it ignores
     * visibility, so it can also return hidden views.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls, because the text appears only once a backend answer has been bound to the views.
     */
    private static void waitForText(View view, String text) throws InterruptedException {
        TestBackend.waitFor(() -> texts(view).contains(text));
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * All four tabs come from the backend, so waiting for them shows that the tab setup has
     * loaded.
     */
    private static AgencyInterestActivity equity() throws InterruptedException {
        AgencyInterestActivity activity = Robolectric.setupActivity(AgencyInterestActivity.class);
        TabLayout tabs = activity.findViewById(R.id.id_tab_layout_ai);
        TestBackend.waitFor(() -> tabs.getTabCount() == 4);
        return activity;
    }

    /** The ticket tab's row button of one product, as a user taps it. */
    private static Intent ticketButton(String product, String button) throws InterruptedException {
        AgencyInterestActivity activity = equity();
        ((TabLayout) activity.findViewById(R.id.id_tab_layout_ai)).getTabAt(1).select();
        View root = activity.getWindow().getDecorView();
        // Tab 1 is the ticket tab; its first product's name shows that the list has loaded before
        // any row is searched.
        waitForText(root, "专栏学习包");
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.id_rrl_agency_complimentary_ticket_use_ctu)).mRecyclerView;
        // RecyclerView binds only the rows on screen, so a product that isn't bound yet is reached
        // by scrolling to the last item.
        if (withText(root, product) == null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitForText(root, product);
        // The product's label sits two levels below its row, so the button is looked up in that
        // row alone and never in another product's row.
        View row = (View) withText(root, product).getParent().getParent();
        withText(row, button).performClick();
        return nextStarted(activity);
    }

    @Test
    public void myTabOpensTheEquityScreenOfTheMechanismsStyle() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A stored mechanisms_name shows that MainActivity's settings load has finished; then the
        // first child of the fourth tab cell opens the my page.
        TestBackend.waitFor(() -> !context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("mechanisms_name", "").isEmpty());
        ViewGroup cell = (ViewGroup) main.getTabb().getChildAt(3);
        cell.getChildAt(0).performClick();
        idle();
        main.findViewById(R.id.id_tv_agency_interest_mpi).performClick();
        assertEquals(AgencyInterestActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The style is read again on every tap, so after switching to "1" the same link opens
        // AgentEquityEdition2Activity.
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("agent_equity_style", "1").commit();
        main.findViewById(R.id.id_tv_agency_interest_mpi).performClick();
        assertEquals(AgentEquityEdition2Activity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void equityTabsShowTheirLists() throws Exception {
        AgencyInterestActivity activity = equity();
        TabLayout tabs = activity.findViewById(R.id.id_tab_layout_ai);
        // The fourth and last tab is the other-equity one.
        assertEquals("其他权益", tabs.getTabAt(3).getText().toString());
        View root = activity.getWindow().getDecorView();

        // self-study: ten of twelve, each with its state; load more adds the rest
        waitForText(root, "专栏一");
        List<String> shown = texts(root);
        // All four row states appear on the first page.
        assertTrue(shown.contains("去学习") && shown.contains("已过期") && shown.contains("已使用") && shown.contains("去使用"));
        RefreshRecyclerView list = activity.findViewById(R.id.id_rrl_agency_learn_by_yourself_alby);
        RecyclerView.Adapter<?> adapter = list.mRecyclerView.getAdapter();
        assertEquals(12, adapter.getItemCount());
        // Scrolling past the end loads the next page and raises the count from 12 to 14.
        list.mRecyclerView.scrollBy(0, 100000);
        TestBackend.waitFor(() -> adapter.getItemCount() == 14);

        tabs.getTabAt(1).select();
        waitForText(root, "专栏学习包");
        shown = texts(root);
        assertTrue(shown.contains("余票5") && shown.contains("已用完") && shown.contains("（已分销2）"));
        // The instructions link opens a dialog whose hint text begins with the expected sentence.
        activity.findViewById(R.id.id_tv_instructions).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_hint_ctu)).getText().toString().startsWith("用户购买VIP后，收益30%归您；"));
        // Idle lets the clicked view accept clicks again before the next tab is chosen.
        idle();

        tabs.getTabAt(2).select();
        waitForText(root, "读书会");
        assertTrue(texts(root).contains("直播课"));
        ((View) withText(root, "线上活动").getParent()).performClick();
        // The category chip is tapped through its label's parent; the wait ends when the first
        // product disappears while the live-course product stays.
        TestBackend.waitFor(() -> !texts(root).contains("读书会"));
        assertTrue(texts(root).contains("直播课"));
        ((View) withText(root, "合伙人").getParent()).performClick();
        // Choosing another category lists that category's own product.
        waitForText(root, "城市合伙人");

        tabs.getTabAt(3).select();
        waitForText(root, "金牌代理");
        assertTrue(texts(root).contains("线下沙龙"));
        // The other-equity tab also shows its web view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_wv_other_equity).getVisibility());
    }

    /**
     * Reaches the SwipeRefreshLayout inside a RefreshRecyclerView by its inner id.
     */
    private static boolean refreshing(RefreshRecyclerView list) {
        return ((SwipeRefreshLayout) list.findViewById(R.id.id_srl_refresh_rrv)).isRefreshing();
    }

    @Test
    public void failedOrOfflineLoadsStopTheSpinnerAndLoadMore() throws Exception {
        AgencyInterestActivity activity = equity();
        View root = activity.getWindow().getDecorView();
        TabLayout tabs = activity.findViewById(R.id.id_tab_layout_ai);
        // Each tab is visited first so its list has loaded before the server is stopped.
        waitForText(root, "专栏一");
        RefreshRecyclerView study = activity.findViewById(R.id.id_rrl_agency_learn_by_yourself_alby);
        tabs.getTabAt(1).select();
        waitForText(root, "专栏学习包");
        tabs.getTabAt(2).select();
        waitForText(root, "读书会");
        List<RefreshRecyclerView> lists = List.of(study, activity.findViewById(R.id.id_rrl_agency_complimentary_ticket_use_ctu),
                activity.findViewById(R.id.id_rrl_products_adtp));

        // the server is gone: a load-more and then a refresh fail, and neither keeps loading
        backend.stop();
        tabs.getTabAt(0).select();
        idle();
        study.mRecyclerView.scrollBy(0, 100000);
        // The load-more footer text vanishes once the failed load ends, and the count stays at 12
        // because nothing was appended.
        TestBackend.waitFor(() -> withText(study, "正在加载更多...") == null);
        assertEquals(12, study.mRecyclerView.getAdapter().getItemCount());
        for (RefreshRecyclerView list : lists) {
            // Each refresh fails against the stopped server; the wait passes only if that list
            // turns its spinner off.
            list.refresh();
            TestBackend.waitFor(() -> !refreshing(list));
        }

        // With no active network each refresh ends at once, so the spinner is checked without
        // waiting.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (RefreshRecyclerView list : lists) {
            list.refresh();
            assertFalse(refreshing(list));
        }
    }

    @Test
    public void usageDetailsListReceivedCodesByTabAndByKeyword() throws Exception {
        // The usage details screen is built from the intent started by the ticket row's usage
        // button.
        Intent intent = ticketButton("专栏学习包", "使用明细");
        AgencyLearnByYourselfUseDetailsActivity details = Robolectric.buildActivity(AgencyLearnByYourselfUseDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        waitForText(root, "李强");
        TabLayout tabs = details.findViewById(R.id.id_tab_layout_ud);
        // The second tab's title carries its record count, 1.
        assertEquals("送给好友(1)", tabs.getTabAt(1).getText().toString());
        // Each tab lists only its own records: the first shows one receiver, and tab 1 swaps it
        // for the other.
        assertFalse(texts(root).contains("小红"));
        tabs.getTabAt(1).select();
        waitForText(root, "小红");
        assertFalse(texts(root).contains("李强"));

        details.findViewById(R.id.id_tv_search_ud).performClick();
        AgencyLearnByYourselfUseSearchActivity search = Robolectric.buildActivity(AgencyLearnByYourselfUseSearchActivity.class, nextStarted(details)).setup().get();
        idle();
        // An empty keyword is refused with a toast.
        search.findViewById(R.id.id_tv_search_us).performClick();
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) search.findViewById(R.id.id_et_input_produce_us)).setText("139000000");
        // The digit keyword finds both receivers, while the name keyword below finds only one.
        search.findViewById(R.id.id_tv_search_us).performClick();
        View found = search.getWindow().getDecorView();
        TestBackend.waitFor(() -> texts(found).contains("小红") && texts(found).contains("李强"));
        // Idle lets the search button accept the next click.
        idle();
        ((EditText) search.findViewById(R.id.id_et_input_produce_us)).setText("阿强");
        search.findViewById(R.id.id_tv_search_us).performClick();
        TestBackend.waitFor(() -> !texts(found).contains("小红"));
        assertTrue(texts(found).contains("李强"));
    }

    @Test
    public void giftFriendsStepsGeneratesCopiesAndShares() throws Exception {
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, ticketButton("专栏学习包", "赠好友")).setup().get();
        View root = gift.getWindow().getDecorView();
        // The title counts three unused codes of this product, and each is listed by its code.
        waitForText(root, "未用兑换码(3)");
        assertTrue(texts(root).containsAll(List.of("AAAA0001", "AAAA0002", "AAAA0003")));
        // The cost block stays hidden for this product; payFor waits for it to appear for another
        // product.
        assertEquals(View.GONE, gift.findViewById(R.id.id_ll_cost_more_agf).getVisibility());

        // a cleared count is none: going down stops, going up gives one
        EditText num = gift.findViewById(R.id.id_et_num_agf);
        num.setText("");
        gift.findViewById(R.id.id_tv_reduce_agf).performClick();
        idle();
        // Reducing an empty count shows the minimum toast; adding to an empty count gives 1.
        assertEquals("最少时限1个", ShadowToast.getTextOfLatestToast());
        num.setText("");
        gift.findViewById(R.id.id_tv_add_agf).performClick();
        idle();
        assertEquals("1", num.getText().toString());

        // five codes are left: the count stops there, and at one going down
        for (int i = 0; i < 5; i++) {
            gift.findViewById(R.id.id_tv_add_agf).performClick();
            idle();
        }
        // From 1, four taps reach 5 and the fifth is refused with the limit toast; going down,
        // four taps reach 1 and the fifth shows the minimum toast.
        assertEquals("5", num.getText().toString());
        assertEquals("数量已达上线", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            gift.findViewById(R.id.id_tv_reduce_agf).performClick();
            idle();
        }
        assertEquals("1", num.getText().toString());
        assertEquals("最少时限1个", ShadowToast.getTextOfLatestToast());

        // The row is the parent of the code's label, and its copy button puts exactly that code on
        // the clipboard.
        View row = (View) withText(root, "AAAA0002").getParent();
        withText(row, "复制").performClick();
        assertEquals("AAAA0002", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The share URL carries type 1, product id 31 and giver uid 9.
        withText(row, "赠送").performClick();
        assertEquals("http://127.0.0.1/h5/page/agent/give/receive?type=1&productId=31&giverUid=9&shareId=9",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_share_url)).getText().toString());

        // two codes made at the backend open their batch, which lists them and shares the product
        gift.findViewById(R.id.id_tv_add_agf).performClick();
        idle();
        // The count goes from 1 to 2, so the backend ends with 5 + 2 = 7 codes and returns batch
        // B101, which the gift screen opens.
        gift.findViewById(R.id.id_tv_generate_exchange_code_agf).performClick();
        TestBackend.waitFor(() -> shadowOf(gift).peekNextStartedActivity() != null);
        Intent batch = nextStarted(gift);
        assertEquals(7, backend.array("codes").size());
        assertEquals("B101", batch.getStringExtra("batch_num"));
        AgencyExchangeCodeDetailsActivity details = Robolectric.buildActivity(AgencyExchangeCodeDetailsActivity.class, batch).setup().get();
        View list = details.getWindow().getDecorView();
        // Advances the main looper clock by one second so that work the details screen posts with
        // a delay runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForText(list, "兑换码(2)");
        // Each stored code is shown exactly when its batch is B101, so codes of other batches are
        // left out.
        for (JsonElement code : backend.array("codes")) {
            JsonObject c = code.getAsJsonObject();
            assertEquals(c.get("batch_num").getAsString().equals("B101"), texts(list).contains(c.get("code").getAsString()));
        }
        assertTrue(texts(list).contains("专栏学习包"));
        // The batch screen shares the same receive URL as the single-code share.
        details.findViewById(R.id.id_tv_give_away_ecd).performClick();
        assertEquals("http://127.0.0.1/h5/page/agent/give/receive?type=1&productId=31&giverUid=9&shareId=9",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_share_url)).getText().toString());
    }

    /** The extras that the equity screens give the code screens of one product. */
    private static Intent product() {
        // An intent without a component class is enough here, since buildActivity supplies the
        // class and only these extras are read.
        return new Intent().putExtra("type", "1").putExtra("product_id", "31").putExtra("product_name", "专栏学习包");
    }

    @Test
    public void twoDistributableTabsShowTheirOwnProducts() throws Exception {
        // Adds a fifth tab of type 3 with its own agent_config_id "22", plus a category for it, so
        // the tab count becomes 4 + 1 = 5.
        backend.array("agents").get(0).getAsJsonObject().getAsJsonArray("tabs")
                .add(JsonParser.parseString("{\"type\": 3, \"name\": \"合伙产品\", \"agent_config_id\": \"22\"}"));
        backend.array("dp_categories").add(JsonParser.parseString("{\"agent_config_id\": \"22\", \"type\": 3, \"name\": \"城市\", \"is_show_zero\": 0}"));
        AgencyInterestActivity activity = Robolectric.setupActivity(AgencyInterestActivity.class);
        TabLayout tabs = activity.findViewById(R.id.id_tab_layout_ai);
        TestBackend.waitFor(() -> tabs.getTabCount() == 5);
        View root = activity.getWindow().getDecorView();
        tabs.getTabAt(2).select();
        waitForText(root, "读书会");
        tabs.getTabAt(4).select();
        waitForText(root, "城市合伙人");
        // The new tab lists only its own product, not the one from the other distributable tab.
        assertFalse(texts(root).contains("读书会"));
    }

    @Test
    public void aRecordWhoseReceiverCancelledStaysListed() throws Exception {
        // A receiver flagged as cancelled still has its record listed next to the existing one,
        // and the load ends with the spinner off.
        backend.array("users").add(JsonParser.parseString("{\"uid\": \"14\", \"mobile\": \"13900000014\", \"nickname\": \"小刚\", \"true_name\": \"\", \"avatar\": \"\", \"cancelled\": true}"));
        backend.array("codes").add(JsonParser.parseString("{\"code\": \"AAAA0006\", \"type\": \"1\", \"product_id\": \"31\", \"user_id\": \"9\", \"who_cost\": 0, \"cost_status\": 1, "
                + "\"status\": 2, \"batch_num\": \"B1\", \"received_user_id\": \"14\", \"way\": \"sell\", \"received_at\": \"2024-05-03 12:00\", \"created_at\": \"2024-04-30 09:00\"}"));
        AgencyLearnByYourselfUseDetailsActivity details = Robolectric.buildActivity(AgencyLearnByYourselfUseDetailsActivity.class, product()).setup().get();
        View root = details.getWindow().getDecorView();
        TestBackend.waitFor(() -> texts(root).contains("李强") && texts(root).contains("兑换码：AAAA0006"));
        assertFalse(((SwipeRefreshLayout) details.findViewById(R.id.id_srl_refresh_rrv)).isRefreshing());
    }

    @Test
    public void giftFriendsStopsItsSpinnerWhenTheProductOrItsCodesFail() throws Exception {
        // backend.failing maps a path to a status; the product lookup answers 500 here, and the
        // spinner must still stop.
        backend.failing.put("/api/api/agent/give/code/product", 500);
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, product()).setup().get();
        TestBackend.waitFor(() -> !((SwipeRefreshLayout) gift.findViewById(R.id.id_srl_refresh_gift_friends_agf)).isRefreshing());

        // Cleared first so that only the code list fails on the second screen; the generate block
        // must still be visible.
        backend.failing.clear();
        backend.failing.put("/api/api/agent/give/code", 500);
        AgencyGiftFriendsActivity again = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, product()).setup().get();
        TestBackend.waitFor(() -> !((SwipeRefreshLayout) again.findViewById(R.id.id_srl_refresh_gift_friends_agf)).isRefreshing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.id_ll_generate_exchange_code).getVisibility());
    }

    @Test
    public void codeListsStopTheirSpinnerOnAFailureAndOffline() throws Exception {
        // The batch list answers 500, and its spinner must stop after the delayed start.
        backend.failing.put("/api/api/agent/give/code", 500);
        AgencyExchangeCodeDetailsActivity details = Robolectric.buildActivity(AgencyExchangeCodeDetailsActivity.class, product().putExtra("batch_num", "B1")).setup().get();
        SwipeRefreshLayout detailsSpinner = details.findViewById(R.id.id_srl_refresh_rrv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> !detailsSpinner.isRefreshing());

        // This path is added to the map, so the code list and the receive list now both fail.
        backend.failing.put("/api/api/agent/give/code/receive/list", 500);
        AgencyLearnByYourselfUseSearchActivity search = Robolectric.buildActivity(AgencyLearnByYourselfUseSearchActivity.class, product()).setup().get();
        SwipeRefreshLayout searchSpinner = search.findViewById(R.id.id_srl_refresh_rrv);
        ((EditText) search.findViewById(R.id.id_et_input_produce_us)).setText("李强");
        search.findViewById(R.id.id_tv_search_us).performClick();
        TestBackend.waitFor(() -> !searchSpinner.isRefreshing());

        // Offline, both screens show the no-network toast and never start their spinners; reset
        // clears the first toast so the second assertion sees a new one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        details.findViewById(R.id.id_tv_click_refresh_ect).performClick();
        assertFalse(detailsSpinner.isRefreshing());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        search.findViewById(R.id.id_tv_search_us).performClick();
        assertFalse(searchSpinner.isRefreshing());
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for a cost of 5.00 per copy and adds one copy to reach 2, then opens the pay screen,
     * which must show 2 × 5.00 = 10.00, the agreement row and a balance of 100.00.
     */
    private AgentExchangeCodePayActivity payFor(AgencyGiftFriendsActivity gift) throws Exception {
        View root = gift.getWindow().getDecorView();
        TestBackend.waitFor(() -> gift.findViewById(R.id.id_ll_cost_more_agf).getVisibility() == View.VISIBLE);
        assertTrue(texts(root).contains("流量成本为￥5.00/份，您可以："));
        gift.findViewById(R.id.id_tv_add_agf).performClick();
        idle();
        gift.findViewById(R.id.id_tv_generate_exchange_code_agf).performClick();
        TestBackend.waitFor(() -> shadowOf(gift).peekNextStartedActivity() != null);
        AgentExchangeCodePayActivity pay = Robolectric.buildActivity(AgentExchangeCodePayActivity.class, nextStarted(gift)).setup().get();
        TestBackend.waitFor(() -> pay.findViewById(R.id.id_ll_appoint_treaty).getVisibility() == View.VISIBLE
                && texts(pay.getWindow().getDecorView()).contains("(可用：¥ 100.00)"));
        assertEquals("10.00", ((TextView) pay.findViewById(R.id.id_tv_payment_price_ecp)).getText().toString());
        return pay;
    }

    @Test
    public void balancePayLowersTheWalletAndOpensTheCodes() throws Exception {
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, ticketButton("SVIP学习包", "赠好友")).setup().get();
        AgentExchangeCodePayActivity pay = payFor(gift);
        // The balance option is chosen, but paying without the agreement checked is refused with a
        // toast.
        pay.findViewById(R.id.id_fl_balance_type_ecp).performClick();
        pay.findViewById(R.id.id_tv_payment_type_ecp).performClick();
        assertEquals("请先勾选签订协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        pay.findViewById(R.id.id_tv_payment_type_ecp).performClick();
        // the confirmation is a popup window of its own
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        withText(windows.get(windows.size() - 1), "确定").performClick();
        TestBackend.waitFor(pay::isFinishing);
        // The wallet drops by the 10.00 total, from 100.00 to 90.00, the order is paid, and the
        // gift screen then opens batch B101.
        assertEquals("90.00", backend.user("9").get("wallet").getAsString());
        assertEquals("paid", backend.array("agent_give_code_orders").get(0).getAsJsonObject().get("status").getAsString());
        Intent details = nextStarted(gift);
        assertEquals(AgencyExchangeCodeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("B101", details.getStringExtra("batch_num"));
    }

    @Test
    public void wechatPayAsksTheSdkAndStaysUnpaid() throws Exception {
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, ticketButton("SVIP学习包", "赠好友")).setup().get();
        AgentExchangeCodePayActivity pay = payFor(gift);
        // Cleared so that the wait below passes only on the value this payment sets, "37".
        WXPayEntryActivity.source = null;
        ((CheckBox) pay.findViewById(R.id.id_cb_treaty_agree)).setChecked(true);
        // The balance option is not chosen here, so the pay button goes to WeChat.
        pay.findViewById(R.id.id_tv_payment_type_ecp).performClick();
        TestBackend.waitFor(() -> "37".equals(WXPayEntryActivity.source));
        // With no pay result reported, the order stays unpaid and the wallet stays at 100.00.
        assertEquals("unpaid", backend.array("agent_give_code_orders").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("100.00", backend.user("9").get("wallet").getAsString());
    }

    @Test
    public void aCountOverTheQuotaIsRefusedWithTheBackendsMessage() throws Exception {
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, ticketButton("专栏学习包", "赠好友")).setup().get();
        waitForText(gift.getWindow().getDecorView(), "未用兑换码(3)");
        ((EditText) gift.findViewById(R.id.id_et_num_agf)).setText("6");
        // Typing 6 bypasses the add button's limit of 5; the backend refuses with its quota
        // message and stores no code, leaving 5.
        gift.findViewById(R.id.id_tv_generate_exchange_code_agf).performClick();
        TestBackend.waitFor(() -> "名额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, backend.array("codes").size());
    }

    @Test
    public void anEmptyWalletCannotBeChosen() throws Exception {
        // With a wallet of 0.00 the balance text turns gray, and tapping the balance option leaves
        // the pay button on WeChat for 1 × 5.00.
        backend.user("9").addProperty("wallet", "0.00");
        AgencyGiftFriendsActivity gift = Robolectric.buildActivity(AgencyGiftFriendsActivity.class, ticketButton("SVIP学习包", "赠好友")).setup().get();
        TestBackend.waitFor(() -> gift.findViewById(R.id.id_ll_cost_more_agf).getVisibility() == View.VISIBLE);
        gift.findViewById(R.id.id_tv_generate_exchange_code_agf).performClick();
        TestBackend.waitFor(() -> shadowOf(gift).peekNextStartedActivity() != null);
        AgentExchangeCodePayActivity pay = Robolectric.buildActivity(AgentExchangeCodePayActivity.class, nextStarted(gift)).setup().get();
        TextView balance = pay.findViewById(R.id.id_tv_balance_money_ecp);
        TestBackend.waitFor(() -> "(可用：¥ 0.00)".equals(balance.getText().toString()));
        assertEquals(pay.getResources().getColor(R.color.gray999999), balance.getCurrentTextColor());
        pay.findViewById(R.id.id_fl_balance_type_ecp).performClick();
        assertEquals("微信支付￥5.00", ((TextView) pay.findViewById(R.id.id_tv_payment_type_ecp)).getText().toString());
    }
}
