/*
 * Exercises the same delivery area embedded in EventsHomeDetailsActivity, opened with "activityId"
 * 51 for user 9 on Wi-Fi, with v1 and v2 registered as 200 s media. Unlike the standalone screen,
 * the first video waits for the play overlay instead of starting by itself. One test covers that
 * overlay, the resumed time for v2 and the progress saved when the screen pauses. The other covers
 * how a category with no videos leaves the list, the playing video and the order of categories.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import cn.jzvd.Jzvd;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.EventsHomeDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The delivery area inside the activity details (EventAssociationListFragment in EventsHomeDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class EventsDetailsAreaTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("events");
        login("9");
        wifi();
        media("http://127.0.0.1/v1.mp4", "http://127.0.0.1/v2.mp4");
    }

    /**
     * Returns the controller rather than the activity so a test can pause the screen later; setup
     * runs the whole start-up lifecycle.
     */
    private static ActivityController<EventsHomeDetailsActivity> open() {
        Intent intent = new Intent(context(), EventsHomeDetailsActivity.class).putExtra("activityId", "51");
        return Robolectric.buildActivity(EventsHomeDetailsActivity.class, intent).setup();
    }

    @Test
    public void playOverlaySavedTimeAndPauseOnLeaving() throws Exception {
        ActivityController<EventsHomeDetailsActivity> controller = open();
        EventsHomeDetailsActivity a = controller.get();
        TextView count = a.findViewById(R.id.id_tv_all_video_num_ea);
        TestBackend.waitFor(() -> count.getText().length() > 0);
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_ea);
        View overlay = a.findViewById(R.id.id_iv_activity_play_ea);
        // the first video waits for the play overlay
        assertEquals(Jzvd.STATE_NORMAL, video.state);
        // The overlay starts preparing at once and hides itself.
        overlay.performClick();
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        assertEquals(View.GONE, overlay.getVisibility());

        RecyclerView related = a.findViewById(R.id.id_rv_related_video_ea);
        pass(100);
        // Row 1 of the related list is v2.
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> url(video).endsWith("v2.mp4") && video.state == Jzvd.STATE_PREPARING);
        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);
        pass(3000);
        // v2 resumes from its saved time, so after 3 s of play it is at least at 97 s.
        assertTrue(video.getCurrentPositionWhenPlaying() >= 97_000);

        // Pausing the host saves the current position. The wait looks up v2's record and accepts a
        // value of at least 97 seconds, matching the position just asserted; until the record
        // exists it returns false.
        controller.pause();
        await(() -> {
            for (JsonElement e : backend.array("video_progress")) {
                if (e.getAsJsonObject().get("video_id").getAsString().equals("v2")) return e.getAsJsonObject().get("video_progress").getAsInt() >= 97;
            }
            return false;
        });
    }

    @Test
    public void aCategoryWithoutVideosKeepsTheListAndMayComeFirst() throws Exception {
        EventsHomeDetailsActivity a = open().get();
        TextView count = a.findViewById(R.id.id_tv_all_video_num_ea);
        TestBackend.waitFor(() -> count.getText().length() > 0);
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_ea);
        // the empty third stage leaves the first stage's list in place, and its videos still play
        withText(a.findViewById(R.id.id_mi_magic_indicator_ea), "第三阶段").performClick();
        // Row 1 is still v2 from the first stage's list, which the empty stage left in place.
        RecyclerView related = a.findViewById(R.id.id_rv_related_video_ea);
        pass(100);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://127.0.0.1/v2.mp4", url(video));

        // an area whose first stage has no videos: the tasks show, and a stage with videos plays
        JsonObject activity = backend.array("activities").get(0).getAsJsonObject();
        // Rebuilds media_resource as the empty third stage followed by the first stage, dropping
        // the second. A screen opened afterwards receives the empty stage first.
        JsonArray stages = activity.getAsJsonArray("media_resource");
        JsonArray reordered = new JsonArray();
        reordered.add(stages.get(2));
        reordered.add(stages.get(0));
        activity.add("media_resource", reordered);
        EventsHomeDetailsActivity b = open().get();
        LinearLayout tasks = b.findViewById(R.id.id_ll_event_association_ea);
        // Both task cards still appear even though the first stage shown has no videos.
        TestBackend.waitFor(() -> tasks.getChildCount() == 2);
        // The first stage, now second in the order, loads its three videos and puts v1 in the
        // player.
        withText(b.findViewById(R.id.id_mi_magic_indicator_ea), "第一阶段").performClick();
        assertEquals("(共3集)", ((TextView) b.findViewById(R.id.id_tv_all_video_num_ea)).getText().toString());
        assertEquals("http://127.0.0.1/v1.mp4", url(b.findViewById(R.id.id_js_video_ea)));
    }
}
