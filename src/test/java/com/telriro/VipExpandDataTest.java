/*
 * Tests VipExpandDataActivity against the "setmeal" data with a logged-in user, a stored domain
 * and a mechanism name written to preferences before each activity is built. The list should show
 * only activities whose vip_free is true; one test clears the flag on both entries in the
 * backend's in-memory data before the activity starts, and another checks the share URL and the
 * back button.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.telriro.util.SharedPreferencesUtil;
import com.telriro.view.find.VipExpandDataActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** VIP expand data: the VIP's free activities, back and share. */
@RunWith(RobolectricTestRunner.class)
public class VipExpandDataTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("setmeal");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.setToken(context, "tok9");
        SharedPreferencesUtil.setUserId(context, "9");
        SharedPreferencesUtil.setMechanismDomainName(context, "http://127.0.0.1/h5/");
        SharedPreferencesUtil.setMechanismsName(context, "测试学堂");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void freeActivitiesShowAndOpenTheirEvent() throws Exception {
        VipExpandDataActivity activity = Robolectric.setupActivity(VipExpandDataActivity.class);
        RecyclerView list = activity.findViewById(R.id.id_rv_online_activity);
        // Two rows means both activities in the data are free by default; the 100 ms idle then
        // binds the rows before they are read.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 1 is the second row because the list is at the top and both rows fit on screen.
        View row = list.getChildAt(1);
        assertEquals("线下沙龙", text(row, R.id.id_tv_online_title));
        assertEquals("￥9.9", text(row, R.id.id_tv_online_price));
        assertEquals("原价￥99", text(row, R.id.id_tv_online_original));
        assertEquals(View.GONE, activity.findViewById(R.id.id_utils_blank_page).getVisibility());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.telriro.view.find.EventsHomeDetailsActivity", intent.getComponent().getClassName());
        // The event id travels as the string extra "activityId", not as a number.
        assertEquals("22", intent.getStringExtra("activityId"));
    }

    @Test
    public void noFreeActivityShowsTheBlankPage() throws Exception {
        // Changed before the activity is built, so its first request already sees no free activity
        // and the blank page must appear.
        backend.array("activities").get(0).getAsJsonObject().addProperty("vip_free", false);
        backend.array("activities").get(1).getAsJsonObject().addProperty("vip_free", false);
        VipExpandDataActivity activity = Robolectric.setupActivity(VipExpandDataActivity.class);
        View blank = activity.findViewById(R.id.id_utils_blank_page);
        TestBackend.waitFor(() -> blank.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareOpensTheDialogAndBackCloses() {
        VipExpandDataActivity activity = Robolectric.setupActivity(VipExpandDataActivity.class);
        activity.findViewById(R.id.id_ib_share_ved).performClick();
        TextView url = ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_share_url);
        // shareId 9 is the user id set in setUp, appended to the stored domain.
        assertEquals("http://127.0.0.1/h5/page/the-column/vip?shareId=9", url.getText().toString());
        // Runs pending main-looper work from opening the dialog before the back button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ib_back_ved).performClick();
        assertTrue(activity.isFinishing());
    }
}
