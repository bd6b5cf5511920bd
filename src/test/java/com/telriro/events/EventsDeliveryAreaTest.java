/*
 * Drives EventAssociationListActivity under Robolectric against the local test backend loaded with
 * the "events" data. Wi-Fi is reported, and four 200-second media entries are registered so the
 * shadow player can prepare and play. Each test logs a user in and opens the screen for activity
 * "51" through open. open keeps the controller so later steps can redeliver intents or pause and
 * stop that same instance. Saved play time is read back from the backend's "video_progress" array
 * through saved, and rows of the related list are tapped through tapVideo.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import cn.jzvd.Jzvd;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.XlzApplication;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.find.PersonalHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The delivery area of one activity: categories, videos, saved play time, next video, PiP. */
@RunWith(RobolectricTestRunner.class)
public class EventsDeliveryAreaTest {
    /**
     * Base of every media URL; the strings given to media in setUp and the ones compared with
     * url(video) must match exactly.
     */
    private static final String V = "http://127.0.0.1/";
    private Backend backend;
    /**
     * Set by open and used by tests that call newIntent, pause or stop on the screen already
     * shown.
     */
    private ActivityController<EventAssociationListActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("events");
        wifi();
        // Registered before any screen opens, so every URL the backend lists already has a 200 s
        // entry when the player prepares it.
        media(V + "v1.mp4", V + "v2.mp4", V + "v3.mp4", V + "v4.mp4");
    }

    /**
     * Passes the activity id and title as extras, runs the whole start-up lifecycle with setup,
     * and stores the controller in the field.
     */
    private EventAssociationListActivity open(String activityId) throws Exception {
        Intent intent = new Intent(context(), EventAssociationListActivity.class)
                .putExtra("activity_id", activityId).putExtra("title", "学习交付区");
        controller = Robolectric.buildActivity(EventAssociationListActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the progress of the first "video_progress" record whose video_id matches. It returns
     * -1 when none exists, so a wait such as saved("v2") == 0 stays false until a record is
     * written.
     */
    private int saved(String videoId) {
        for (JsonElement e : backend.array("video_progress")) {
            if (e.getAsJsonObject().get("video_id").getAsString().equals(videoId)) return e.getAsJsonObject().get("video_progress").getAsInt();
        }
        return -1;
    }

    private void tapVideo(EventAssociationListActivity a, int position) throws Exception {
        RecyclerView related = a.findViewById(R.id.id_rv_related_video_ea);
        // Lets the list lay out its rows first; before layout findViewHolderForAdapterPosition
        // returns null and the click would throw.
        pass(100);
        related.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoriesAndVideosSwitchThePlayer() throws Exception {
        login("9");
        EventAssociationListActivity a = open("51");
        TextView count = a.findViewById(R.id.id_tv_all_video_num_ea);
        // The data arrives asynchronously, and an empty count label means the backend answer has
        // not been applied yet.
        TestBackend.waitFor(() -> count.getText().length() > 0);
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_vd);
        assertEquals("学习交付区", ((TextView) a.findViewById(R.id.id_tv_title_ea)).getText().toString());
        // The count belongs to the first category, which holds v1 to v3, and the first of them is
        // loaded into the player.
        assertEquals("(共3集)", count.getText().toString());
        assertEquals(V + "v1.mp4", url(video));

        // Position 2 is the third row, v3; switching shows a toast before the new URL is set.
        tapVideo(a, 2);
        assertEquals("正在切换下个视频", ShadowToast.getTextOfLatestToast());
        assertEquals(V + "v3.mp4", url(video));

        View tabs = a.findViewById(R.id.id_mi_magic_indicator_ea);
        // an empty category only moves the indicator: the list shown still plays
        withText(tabs, "第三阶段").performClick();
        assertEquals(V + "v3.mp4", url(video));
        // The list still shown is the first category's, so its row 1 is v2.
        tapVideo(a, 1);
        assertEquals(V + "v2.mp4", url(video));
        // The second category holds one video, v4, so choosing it reloads the player and the count
        // at once.
        withText(tabs, "第二阶段").performClick();
        assertEquals(V + "v4.mp4", url(video));
        assertEquals("(共1集)", count.getText().toString());

        // task cards: a person card opens the person's home page
        LinearLayout cards = a.findViewById(R.id.id_ll_event_association_ea);
        // Two task cards are built from the backend data: the first shows its label with the
        // period, and the second is a person card.
        assertEquals(2, cards.getChildCount());
        assertEquals("日期打卡 ·21期", ((TextView) cards.getChildAt(0).findViewById(R.id.id_tv_other_ea)).getText().toString());
        cards.getChildAt(1).performClick();
        // The intent the click started is read back; the uid comes from the card's data.
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("u5", home.getStringExtra("uid"));
    }

    @Test
    public void aReusedPageReloadsFromTheFirstVideo() throws Exception {
        // The first load fails with a blank page. After the failure is cleared, redelivering the
        // intent to the same instance must load again and hide the blank page.
        login("9");
        // failing maps a request path to an HTTP status, so only this request answers 500.
        backend.failing.put("/api/api/teacher/activity/student/delivery_area", 500);
        EventAssociationListActivity a = open("51");
        View blank = a.findViewById(R.id.id_utils_blank_page);
        TestBackend.waitFor(() -> blank.getVisibility() == View.VISIBLE);
        backend.failing.clear();
        // Redelivers the screen's own intent to the live instance, as when the page is brought
        // back to the front, which makes it load again.
        controller.newIntent(a.getIntent());
        TextView count = a.findViewById(R.id.id_tv_all_video_num_ea);
        TestBackend.waitFor(() -> "(共3集)".equals(count.getText().toString()));
        assertEquals(View.GONE, blank.getVisibility());

        // after a later video, the first category has fewer videos, then none
        tapVideo(a, 2);
        // Edits the backend's stored list for the first activity's first category in place, so the
        // next load sees the change.
        JsonArray first = backend.array("activities").get(0).getAsJsonObject().getAsJsonArray("media_resource")
                .get(0).getAsJsonObject().getAsJsonArray("list");
        // Removing index 2 and then index 1 keeps the remaining indexes valid and leaves only v1.
        // The reload then shows one video and starts v1, although v3 was playing.
        first.remove(2);
        first.remove(1);
        controller.newIntent(a.getIntent());
        TestBackend.waitFor(() -> "(共1集)".equals(count.getText().toString()));
        assertEquals(V + "v1.mp4", url(a.findViewById(R.id.id_js_video_vd)));
        // The category is now empty, and the reload must still finish and show a count of zero.
        first.remove(0);
        controller.newIntent(a.getIntent());
        TestBackend.waitFor(() -> "(共0集)".equals(count.getText().toString()));
    }

    @Test
    public void savedTimeIsAppliedAndTheNextVideoFollows() throws Exception {
        // v1 has no saved time and starts near zero. v2 resumes from its saved time; after 1.5 s
        // of play it sits between 95 and 100 s.
        login("9");
        EventAssociationListActivity a = open("51");
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_vd);
        // on Wi-Fi the first video starts by itself once its saved time is known
        await(() -> video.state == Jzvd.STATE_PREPARING);
        // Gives the player the texture surface the window would normally supply, without which it
        // does not reach STATE_PLAYING here.
        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);
        // Under 5 s shows that v1 began from the start and not from a saved time.
        assertTrue(video.getCurrentPositionWhenPlaying() < 5_000);

        tapVideo(a, 1);
        await(() -> url(video).endsWith("v2.mp4") && video.state == Jzvd.STATE_PREPARING);
        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);
        pass(1500);
        long position = video.getCurrentPositionWhenPlaying();
        // The message carries the position, so a failure shows where playback actually resumed.
        assertTrue("resumed at " + position, position >= 95_000 && position < 100_000);

        // at the end the watched time is reset and the next video starts
        video.setSeekToing(199_800);
        // Seeking to 199.8 s of a 200 s file ends it within 200 ms. The loop polls up to 50 × 100
        // ms for the switch to v3 and stops as soon as it happens.
        for (int i = 0; i < 50 && !url(video).endsWith("v3.mp4"); i++) pass(100);
        assertEquals(V + "v3.mp4", url(video));
        // Finishing v2 writes a progress of zero for it to the backend.
        await(() -> saved("v2") == 0);
    }

    @Test
    public void pictureInPicturePausesSavesAndExpandsBack() throws Exception {
        login("9");
        // Picture-in-picture is offered only when the package manager reports the feature, which
        // the shadow lets the test switch on.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        EventAssociationListActivity a = open("51");
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_vd);
        await(() -> video.state == Jzvd.STATE_PREPARING);
        // Before playback starts, minimize is refused with a toast and the activity stays out of
        // picture-in-picture.
        a.minimize();
        assertEquals("暂停时不可最小化", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isInPictureInPictureMode());

        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);
        pass(3000);
        a.minimize();
        assertTrue(a.isInPictureInPictureMode());
        // The test delivers the mode change itself, and the activity answers by hiding its title
        // bar.
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        assertEquals(View.GONE, a.findViewById(R.id.id_fl_activity_title).getVisibility());

        // the window's pause button pauses and saves the time watched
        context().sendBroadcast(new Intent("media_control").putExtra("control_type", 2));
        // control_type 2 is the window's pause control. The pause also saves about the 3 s
        // watched, so v1's stored progress reaches at least 3.
        pass(200);
        assertEquals(Jzvd.STATE_PAUSE, video.state);
        await(() -> saved("v1") >= 3);

        // expanded back: the screen stays when another page covers it
        a.onPictureInPictureModeChanged(false, a.getResources().getConfiguration());
        // Leaving picture-in-picture clears the application's flag and shows the title bar again.
        assertFalse(XlzApplication.getIsShowPip());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_fl_activity_title).getVisibility());
        LinearLayout cards = a.findViewById(R.id.id_ll_event_association_ea);
        // Opening the person's page and then pausing and stopping the screen stands for another
        // page covering it, and the activity must not finish.
        cards.getChildAt(1).performClick();
        controller.pause().stop();
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutEnrolmentNothingIsShown() throws Exception {
        // User 8 has no enrolment in activity 51 in the backend data, so the no-display view
        // appears and the video info stays hidden.
        login("8");
        EventAssociationListActivity a = open("51");
        View noDisplay = a.findViewById(R.id.id_ll_no_display_ea);
        TestBackend.waitFor(() -> noDisplay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.id_ll_video_info_ea).getVisibility());
    }
}
