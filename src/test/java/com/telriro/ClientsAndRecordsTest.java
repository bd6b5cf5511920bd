/*
 * Drives two list fragments, the customer list and the learning records, each attached to a bare
 * AppCompatActivity and backed by a TestBackend started under the name "setmeal". setUp stores a
 * token and a user id through SharedPreferencesUtil before any fragment exists, so they are in
 * place for its first request. host keeps the fragment's view in root, which list and waitForRows
 * search, so host has to run first in every test. Each test changes a filter or a search and then
 * polls for the new rows while advancing the main looper, because results arrive asynchronously.
 * Each test ends once a query leaves the list empty and the blank page shows.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.fragment.ClientsCustomerFragment;
import com.telriro.view.personal.fragment.LearnRecordsFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The customer list and the learning records, each in a plain host: filters, search, blank page. */
@RunWith(RobolectricTestRunner.class)
public class ClientsAndRecordsTest {
    /**
     * Kept so the records test can edit the backend's "learn_records" array between two requests.
     */
    private Backend backend;
    /**
     * Null until host runs; list and waitForRows both dereference it.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("setmeal");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setToken(context, "tok9");
        SharedPreferencesUtil.setUserId(context, "9");
    }

    private void host(Fragment fragment) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the fragment synchronously, so getView already returns its view on
        // the next line; with a plain commit, root would still be null here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private RecyclerView list(int id) {
        // The adapter and the row views live in the public mRecyclerView field of the
        // RefreshRecyclerView, not in the wrapper itself.
        return ((RefreshRecyclerView) root.findViewById(id)).mRecyclerView;
    }

    /** Waits until the list holds these first-line texts, in this order. */
    private void waitForRows(int listId, int textId, String... texts) throws Exception {
        RecyclerView rv = list(listId);
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms so that posted responses and layout can
            // run; without it the adapter is never refilled between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The count is compared first, so a list that starts with the right texts but has
            // extra rows still fails. getChildAt(i) then follows adapter order only while the list
            // is unscrolled.
            if (rv.getAdapter().getItemCount() != texts.length) return false;
            for (int i = 0; i < texts.length; i++) {
                if (!texts[i].equals(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString())) return false;
            }
            return true;
        });
    }

    @Test
    public void customersFilterSearchAndBlankPage() throws Exception {
        host(new ClientsCustomerFragment());
        waitForRows(R.id.id_rrl_clients_customer_cc, R.id.id_tv_nickname_cc, "张三", "李四", "王五");
        assertEquals("13900000001", ((TextView) list(R.id.id_rrl_clients_customer_cc).getChildAt(0).findViewById(R.id.id_tv_mobile_cc)).getText().toString());

        // The screening area opens a PopupMenu. The test calls its listener directly with item 1,
        // the path a tap on that item takes.
        root.findViewById(R.id.id_ll_customer_screening_cc).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // The chosen label replaces the screening text, and the refetched list keeps two of the
        // three customers.
        assertEquals("已成交", ((TextView) root.findViewById(R.id.id_tv_customer_screening_cc)).getText().toString());
        waitForRows(R.id.id_rrl_clients_customer_cc, R.id.id_tv_nickname_cc, "张三", "王五");

        ((EditText) root.findViewById(R.id.id_et_customer_search_cc)).setText("13900000003");
        // Idling after setText lets any text listeners run before the search click reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.id_fl_customer_search_cc).performClick();
        waitForRows(R.id.id_rrl_clients_customer_cc, R.id.id_tv_nickname_cc, "王五");
        // A search that finds a row keeps the blank page hidden.
        assertEquals(View.GONE, root.findViewById(R.id.id_utils_blank_page).getVisibility());

        ((EditText) root.findViewById(R.id.id_et_customer_search_cc)).setText("李四");
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.id_fl_customer_search_cc).performClick();
        // A search that matches nothing empties the adapter and shows the blank page. The wait is
        // on visibility because the count is already checked below.
        TestBackend.waitFor(() -> root.findViewById(R.id.id_utils_blank_page).getVisibility() == View.VISIBLE);
        assertEquals(0, list(R.id.id_rrl_clients_customer_cc).getAdapter().getItemCount());
    }

    @Test
    public void recordsByCategoryStatusAndSortAndBlankPage() throws Exception {
        host(new LearnRecordsFragment());
        // With no filter set, lesson 2 comes first, and its status text is checked next.
        waitForRows(R.id.id_rrv_my_records_list, R.id.id_tv_title_lr, "亲子阅读第2课", "夏令营", "亲子阅读第1课");
        assertEquals("学习中", ((TextView) list(R.id.id_rrv_my_records_list).getChildAt(0).findViewById(R.id.id_tv_status_lr)).getText().toString());

        // Toggling the sort checkbox reverses the three rows.
        root.findViewById(R.id.id_cb_records_sort).performClick();
        waitForRows(R.id.id_rrv_my_records_list, R.id.id_tv_title_lr, "亲子阅读第1课", "夏令营", "亲子阅读第2课");
        // The status checkbox keeps the reversed order and drops the lesson 2 row.
        root.findViewById(R.id.id_cb_records_status).performClick();
        waitForRows(R.id.id_rrv_my_records_list, R.id.id_tv_title_lr, "亲子阅读第1课", "夏令营");

        RecyclerView classify = root.findViewById(R.id.id_rv_records_classify);
        // The category bar fills on its own request, so it gets its own wait for three entries
        // before the extra idle lays out its children for getChildAt(2).
        TestBackend.waitFor(() -> classify.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        classify.getChildAt(2).performClick();
        waitForRows(R.id.id_rrv_my_records_list, R.id.id_tv_title_lr, "夏令营");
        // The picked category takes the same colour that AgentClassNameAdapter gives its selected
        // row in PersonalAdaptersTest.
        assertEquals(0xFF576A9A, ((TextView) classify.getChildAt(2).findViewById(R.id.id_tv_classify_rc)).getCurrentTextColor());

        // Removes the third stored record, then toggles the status filter again to force a
        // refetch. That refetch returns no rows, and waitFor holds until the blank page is
        // visible.
        backend.array("learn_records").remove(2);
        root.findViewById(R.id.id_cb_records_status).performClick();
        TestBackend.waitFor(() -> root.findViewById(R.id.id_utils_blank_page).getVisibility() == View.VISIBLE);
    }
}
