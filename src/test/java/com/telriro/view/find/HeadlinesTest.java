/*
 * Drives the headline screens under Robolectric against a local TestBackend. It covers the list
 * activity with its tag filters and paging, and the detail activity whose web view client sends
 * tapped links to other activities. It also covers the reward flow, which stores an order and sets
 * WXPayEntryActivity.source, and the general web page activity. Each test starts from the backend
 * and shared preferences written in setUp, and the domain H5 begins every page URL asserted.
 * Backend answers arrive off the main thread, so tests poll with TestBackend.waitFor for a visible
 * result, or call settle when nothing on screen shows the answer.
 */
package com.telriro.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import com.google.gson.JsonObject;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.util.AppUtils;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.util.view.webview.CustomWebView;
import com.telriro.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Headline list and detail, the reward and its pay result, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {
    /**
     * Every H5 URL asserted below starts with this domain, which setUp writes to the Setting
     * preferences; share URLs are built on it too.
     */
    private static final String H5 = "http://127.0.0.1/h5/";
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A fresh backend is started before every test, so the stop() calls in some tests don't
        // affect the others.
        backend = TestBackend.start("headlines");
        context = RuntimeEnvironment.getApplication();
        // The web page test expects mechanisms_name as its share title; commit writes
        // synchronously, so the values are in place before any activity starts.
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("domain", H5)
                .putString("mechanisms_name", "测试学堂").putString("mechanisms_logo", "http://127.0.0.1/logo.png").commit();
        // Each test starts with lijie called on null; payResultRoutesBySourceAndDropsFailures
        // calls the same static method with "3" and "16" before building the result screen.
        WXPayEntryActivity.lijie(null);
    }

    /**
     * The uid "9" stored here appears as shareId=9 in share URLs, and without these values the
     * reward link leads to the login screen instead.
     */
    private void login() {
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("token", "tok9").putString("uid", "9").commit();
    }

    /**
     * Counts adapter items, not laid-out views, so rows that are loaded but scrolled off screen
     * are included.
     */
    private static int rows(RefreshRecyclerView list) {
        return list.mRecyclerView.getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that isn't bound, so the
     * position must be on screen or this throws a NullPointerException.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets pending answers of the backend arrive when nothing on screen shows them. */
    private static void settle() throws InterruptedException {
        // The sleep comes before idle: idling first would run nothing if the answer hadn't been
        // posted yet.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the list to fill and taps row 0, then builds the detail activity from the very
     * intent the list started, so the first headline's extras (id 201 in the detail test) reach
     * it.
     */
    private HeadLinesDetailsActivity openFirstHeadline() throws Exception {
        HeadLinesListActivity list = Robolectric.setupActivity(HeadLinesListActivity.class);
        RefreshRecyclerView rows = list.findViewById(R.id.rl_headlines_list);
        TestBackend.waitFor(() -> rows(rows) > 0);
        click(rows.mRecyclerView, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HeadLinesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HeadLinesDetailsActivity detail = Robolectric.buildActivity(HeadLinesDetailsActivity.class, intent).setup().get();
        // The detail's loads change nothing the tests could poll for, hence settle instead of
        // waitFor.
        settle();
        return detail;
    }

    @Test
    public void listShowsTagsPagesAndTagFilters() throws Exception {
        HeadLinesListActivity list = Robolectric.setupActivity(HeadLinesListActivity.class);
        RefreshRecyclerView rows = list.findViewById(R.id.rl_headlines_list);
        RecyclerView tags = list.findViewById(R.id.id_rv_head_tag_hl);
        SwipeRefreshLayout spinner = list.findViewById(R.id.id_srl_refresh_rrv);
        // without category_id the first page is not filtered
        TestBackend.waitFor(() -> rows(rows) == 20 && tags.getAdapter() != null);
        // Three tags come back, and position 0 is bound because the list was just filled.
        assertEquals(3, tags.getAdapter().getItemCount());
        assertEquals("政策解读一", ((TextView) rows.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_tv_title_hl)).getText().toString());

        // Scrolling far past the end triggers load-more: 20 rows from the first page plus 6 from
        // the second make 26.
        rows.mRecyclerView.scrollBy(0, 100000);
        TestBackend.waitFor(() -> rows(rows) == 26);

        // a tag chosen after a load-more shows that tag's first page alone
        click(tags, 1);
        // Tag 1 has child tags, so the second chip row appears and the list is replaced by that
        // tag's 3 rows rather than appended to the 26.
        RecyclerView children = list.findViewById(R.id.id_rv_head_tag_rl);
        assertEquals(View.VISIBLE, children.getVisibility());
        // Waiting for the spinner as well ensures tag 1's refresh has ended before a child chip is
        // tapped.
        TestBackend.waitFor(() -> rows(rows) == 3 && !spinner.isRefreshing());
        // Child chip 1 narrows the list further, to 2 rows.
        click(children, 1);
        TestBackend.waitFor(() -> rows(rows) == 2);
        // Tag 2 hides the child row again, and its list fills a whole first page of 20.
        click(tags, 2);
        assertEquals(View.GONE, children.getVisibility());
        TestBackend.waitFor(() -> rows(rows) == 20);

        // a load that fails ends the refresh
        backend.stop();
        // With the server stopped the tap still starts a refresh; the wait passes only if the
        // failure path turns the spinner off.
        click(tags, 1);
        TestBackend.waitFor(() -> !spinner.isRefreshing());
    }

    @Test
    public void listShareOpensTheShareDialog() throws Exception {
        login();
        HeadLinesListActivity list = Robolectric.setupActivity(HeadLinesListActivity.class);
        // The share URL is the domain plus the list path, with the uid from login as shareId.
        list.findViewById(R.id.id_ib_share_hl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("头条列表", text(dialog, R.id.id_tv_share_title));
        assertEquals(H5 + "page/news/newsList?shareId=9", text(dialog, R.id.id_tv_share_url));
    }

    @Test
    public void detailLoadsTheArticleAndRoutesItsLinks() throws Exception {
        HeadLinesDetailsActivity detail = openFirstHeadline();
        WebView web = detail.findViewById(R.id.id_wb_banner);
        // The detail page is the H5 news detail of id 201, the first row's headline.
        assertEquals(H5 + "page/news/newsDetail?id=201", shadowOf(web).getLastLoadedUrl());
        assertEquals("头条详情", ((TextView) detail.findViewById(R.id.id_tv_banner_title)).getText().toString());
        detail.findViewById(R.id.id_iv_share).performClick();
        // Sharing from the detail uses the headline's own title, not the screen title.
        assertEquals("政策解读一", text(ShadowDialog.getLatestDialog(), R.id.id_tv_share_title));

        // Links are routed by calling the client directly, as the web view would on a tap, and
        // each started intent is then taken from the shadow.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A column video link opens XLZVideoDetailActivity with id 7 passed as an int extra.
        client.shouldOverrideUrlLoading(web, H5 + "page/the-column/videoDetail?id=7&group_id=3194");
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(XLZVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(7, video.getIntExtra("video_id", 0));
        // Another news detail link loads in the same web view instead of starting an activity.
        client.shouldOverrideUrlLoading(web, H5 + "page/news/newsDetail?id=202");
        assertEquals(H5 + "page/news/newsDetail?id=202", shadowOf(web).getLastLoadedUrl());
        // a column link whose query starts with another parameter, and a link without a query
        client.shouldOverrideUrlLoading(web, H5 + "user/1-15?from=news&group_id=3194");
        // From user/1-15 the uid extra is "15", the part after the dash, even though the query
        // begins with from= rather than group_id.
        assertEquals("15", shadowOf(detail).getNextStartedActivity().getStringExtra("uid"));
        client.shouldOverrideUrlLoading(web, H5 + "page/news/newsList");
        assertEquals(H5 + "page/news/newsList", shadowOf(web).getLastLoadedUrl());
        // plain http parts are not loaded into the article page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A link outside the domain opens BannerDetailsActivity, with the full URL as bannerUrl.
        client.shouldOverrideUrlLoading(web, "https://other.example/a");
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(BannerDetailsActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://other.example/a", other.getStringExtra("bannerUrl"));
        // a reward needs a login
        client.shouldOverrideUrlLoading(web, H5 + "order/reward?id=201");
        // This test never logs in, so the reward link starts the login activity instead of opening
        // the amount dialog.
        assertEquals("com.telriro.view.login.AbroadPhoneLoginActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardCreatesAnUnpaidOrderAndAsksWeChatToPay() throws Exception {
        login();
        HeadLinesDetailsActivity detail = openFirstHeadline();
        WebView web = detail.findViewById(R.id.id_wb_banner);
        // With a login, the reward link opens a dialog whose amount row holds three choices.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "order/reward?id=201");
        LinearLayout amounts = ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_amount_hlp);
        assertEquals(3, amounts.getChildCount());
        // The second choice orders price 5 for goods 201; the wait ends when the pay request sets
        // WXPayEntryActivity.source to "16".
        amounts.getChildAt(1).performClick();
        TestBackend.waitFor(() -> "16".equals(WXPayEntryActivity.source));
        // The backend keeps the order unpaid, with the prepay id it handed out, until a pay result
        // is reported.
        JsonObject order = backend.array("award_orders").get(0).getAsJsonObject();
        assertEquals("201", order.get("goods_id").getAsString());
        assertEquals("5", order.get("price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("wxA1", order.get("prepayid").getAsString());

        // WeChat is absent: the test reports the payment result itself
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is the SDK's success code; with source "16" the result shows the reward toast
        // and finishes its screen.
        result.onResp(paid);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());

        // an amount the mechanism does not offer is refused with the server's message
        detail.initAwardOrders("3");
        TestBackend.waitFor(() -> "打赏金额不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Only the earlier order is stored, so the refused amount created none.
        assertEquals(1, backend.array("award_orders").size());
    }

    @Test
    public void payResultRoutesBySourceAndDropsFailures() {
        // Source "3" together with goods_id "8" routes a result to PurchaseSuccessActivity as a
        // video purchase of goods 8.
        WXPayEntryActivity.lijie("3");
        AppUtils.goods_id = "8";
        WXPayEntryActivity course = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        course.onResp(paid);
        Intent success = shadowOf(course).getNextStartedActivity();
        assertEquals(PurchaseSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("goods_video", success.getStringExtra("goods_type"));
        assertEquals("8", success.getStringExtra("goods_id"));

        // Source "16" with a user cancel finishes the screen without showing any toast.
        WXPayEntryActivity.lijie("16");
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel);
        assertTrue(cancelled.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageShowsTitleRoutesLinksSharesPreviewsAndGoesBack() throws Exception {
        // The query must survive unchanged into the loaded URL.
        String url = H5 + "agreement/user-ment?group_id=3194&type=user";
        // type_title becomes the visible title, and the title block is shown.
        Intent intent = new Intent(context, BannerDetailsActivity.class).putExtra("bannerUrl", url).putExtra("type_title", "测试学堂用户协议");
        BannerDetailsActivity page = Robolectric.buildActivity(BannerDetailsActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.id_wb_custom_webview);
        assertEquals("测试学堂用户协议", ((TextView) page.findViewById(R.id.tv_title_cwv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_fl_title_block_cwv).getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.id_ib_share_cwv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share title is the mechanisms_name from setUp, and the share URL is the page itself.
        assertEquals("测试学堂", text(share, R.id.id_tv_share_title));
        assertEquals(url, text(share, R.id.id_tv_share_url));

        // after the page has loaded, a tapped image opens the preview
        WebViewClient client = shadowOf(web).getWebViewClient();
        // After onPageFinished the last loaded URL is a javascript: one; the test then calls the
        // registered imagelistner interface as a tapped image would.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        ((CustomWebView.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage("http://127.0.0.1/a.png");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity1.class.getName(), preview.getComponent().getClassName());
        // The tapped image travels as a serializable list of NineGrid inside the BUNDLE extra, so
        // the preview shows exactly one item.
        List<?> images = (List<?>) preview.getBundleExtra("BUNDLE").getSerializable("imageList");
        assertEquals("http://127.0.0.1/a.png", ((NineGrid) images.get(0)).getImage());
        ImagePreviewActivity1 viewer = Robolectric.buildActivity(ImagePreviewActivity1.class, preview).setup().get();
        assertEquals(1, ((RecyclerView) viewer.findViewById(R.id.id_rv_image_preview)).getAdapter().getItemCount());

        // A live link starts LiveActivity, with live_id passed as the String "12".
        client.shouldOverrideUrlLoading(web, H5 + "live/index?live_id=12");
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("12", live.getStringExtra("live_id"));
        client.shouldOverrideUrlLoading(web, H5 + "page/news/newsDetail?id=202");
        assertEquals(H5 + "page/news/newsDetail?id=202", shadowOf(web).getLastLoadedUrl());
        // Registers a browser for ACTION_VIEW on the outside URL, so the package manager finds a
        // match for it.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(browse, browser);
        // On this screen an outside link opens a browser chooser, unlike the detail screen, which
        // opens BannerDetailsActivity.
        client.shouldOverrideUrlLoading(web, "https://other.example/a");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器", chooser.getStringExtra(Intent.EXTRA_TITLE));

        // Back goes back in the web history while there is one, and finishes the screen only when
        // there is none.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.id_ib_back_cwv).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.id_ib_back_cwv).performClick();
        assertTrue(page.isFinishing());
    }
}
