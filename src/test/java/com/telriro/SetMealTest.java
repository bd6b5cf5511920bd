/*
 * Drives MySetMealActivity for package id 5 against a backend seeded from the "setmeal" data, with
 * a logged-in user and a stored domain. setUp builds the activity, then blocks until the comment
 * list holds 11 rows and the title has arrived, so every test starts from a fully loaded screen.
 * Tests then read views directly, scroll the comment list to trigger paging, change the backend's
 * in-memory data or failure table before acting, and check the share dialog and the scroll-to-top
 * button.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import backend.Backend;

import com.telriro.util.AppUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.MySetMealActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My set meal: header, included items, paged comments, share and scroll to top. */
@RunWith(RobolectricTestRunner.class)
public class SetMealTest {
    private Backend backend;
    private MySetMealActivity activity;
    private RecyclerView list;
    private View evaluateText;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so that its first requests reach this backend and
        // the click guards are already reset.
        backend = TestBackend.start("setmeal");
        Context context = RuntimeEnvironment.getApplication();
        // Written before the activity exists because it reads them while starting; user id 9 and
        // the domain from the next lines reappear in the expected share URL.
        SharedPreferencesUtil.setToken(context, "tok9");
        SharedPreferencesUtil.setUserId(context, "9");
        SharedPreferencesUtil.setMechanismDomainName(context, "http://127.0.0.1/h5/");
        activity = Robolectric.buildActivity(MySetMealActivity.class, new Intent().putExtra("id", "5")).setup().get();
        // The list scrolled and counted is the inner RecyclerView of the RefreshRecyclerView.
        // Comment n sits at position n, so position 0 is a row other than a comment, and the 11
        // rows are that row plus a first page of ten comments.
        list = ((RefreshRecyclerView) activity.findViewById(R.id.id_rrv_meal_detail_evaluate)).mRecyclerView;
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 11 && text(R.id.id_tv_set_meal_title).equals("暑期成长套餐"));
        settle();
        evaluateText = activity.findViewById(R.id.id_tv_meal_evaluate_text);
    }

    private void settle() {
        // Advances the paused main looper's clock by 100 ms and runs the posted and delayed work
        // that falls due, such as layout passes and view binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only rows currently laid out are children of a RecyclerView, so this returns null for a
     * position that is off screen; callers scroll to the position and settle first.
     */
    private String rowText(RecyclerView rv, int position, int id) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildLayoutPosition(rv.getChildAt(i)) == position) {
                return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    private void scrollDown() {
        // Scrolling far past the end reaches the bottom of the list, which is what asks for the
        // next comment page.
        list.scrollBy(0, 5000);
        settle();
    }

    @Test
    public void headerItemsAndCommentsPageByPage() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.view_load_progress).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.id_riv_set_meal_cover)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tv_share_material).getVisibility());
        RecyclerView items = activity.findViewById(R.id.id_rv_set_meal_content);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("【课程】亲子阅读", rowText(items, 0, R.id.id_tv_name_smc));
        assertEquals("王老师", rowText(items, 0, R.id.id_tv_nickname_smc));

        scrollDown();
        // 13 rows is the earlier 11 plus the two remaining comments of the data, so the second
        // page held two.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(1);
        settle();
        assertEquals("评论1", rowText(list, 1, R.id.id_tv_content_sme));
        list.scrollToPosition(12);
        settle();
        assertEquals("评论12", rowText(list, 12, R.id.id_tv_content_sme));
        assertEquals("用户12", rowText(list, 12, R.id.id_tv_nickname_sme));
    }

    @Test
    public void anEmptyLoadMorePageKeepsTheComments() throws Exception {
        // Index 11 is removed before index 10 so that the second removal is not shifted by the
        // first; ten comments remain, exactly one full page, and the next page comes back empty.
        backend.array("package_comments").remove(11);
        backend.array("package_comments").remove(10);
        scrollDown();
        // No view state changes when the page is empty, so there is nothing for waitFor to poll;
        // the sleep gives the backend time to answer before settle runs the callback.
        Thread.sleep(300);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, evaluateText.getVisibility());
    }

    @Test
    public void aFailedRefreshAndAPackageWithoutItemsLeaveNothingSpinning() throws Exception {
        // Makes the comment endpoint answer with HTTP 500, so the refresh below fails; the list
        // must still hold its 11 rows and the spinner must stop.
        backend.failing.put("/api/api/product/package/comment/index/5", 500);
        SwipeRefreshLayout spinner = activity.findViewById(R.id.id_srl_refresh_rrv);
        ((RefreshRecyclerView) activity.findViewById(R.id.id_rrv_meal_detail_evaluate)).refresh();
        TestBackend.waitFor(() -> !spinner.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());

        // Package id 6 is a second package in the same data; the test only waits for its progress
        // view to hide and checks its title.
        MySetMealActivity empty = Robolectric.buildActivity(MySetMealActivity.class, new Intent().putExtra("id", "6")).setup().get();
        TestBackend.waitFor(() -> empty.findViewById(R.id.view_load_progress).getVisibility() == View.GONE);
        assertEquals("无内容套餐", ((TextView) empty.findViewById(R.id.id_tv_set_meal_title)).getText().toString());
    }

    @Test
    public void shareOpensTheDialogAndScrollTopReturnsToTop() throws Exception {
        // Waits on the static AppUtils.customShare, which is filled from a backend answer;
        // clicking share earlier could open a dialog with the wrong title.
        TestBackend.waitFor(() -> "一起来学习".equals(AppUtils.customShare.getShare_title()));
        activity.findViewById(R.id.id_ib_share_smd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("一起来学习", ((TextView) dialog.findViewById(R.id.id_tv_share_title)).getText().toString());
        assertEquals("http://127.0.0.1/h5/page/package/packageDetails?id=5&shareId=9",
                ((TextView) dialog.findViewById(R.id.id_tv_share_url)).getText().toString());

        // Scrolls just short of the first row's full height, so that row stays partly on screen
        // while the scroll-to-top button must already be visible.
        list.scrollBy(0, list.getChildAt(0).getHeight() - 5);
        View top = activity.findViewById(R.id.id_iv_set_meal_scroll_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        settle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
