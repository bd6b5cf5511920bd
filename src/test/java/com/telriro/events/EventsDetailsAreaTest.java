package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import cn.jzvd.Jzvd;

import com.google.gson.JsonElement;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.EventsHomeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The delivery area inside the activity details (EventAssociationListFragment in EventsHomeDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class EventsDetailsAreaTest {

    @Test
    public void playOverlaySavedTimeAndPauseOnLeaving() throws Exception {
        Backend backend = TestBackend.start("events");
        login("9");
        wifi();
        media("http://127.0.0.1/v1.mp4", "http://127.0.0.1/v2.mp4");
        Intent intent = new Intent(context(), EventsHomeDetailsActivity.class).putExtra("activityId", "51");
        ActivityController<EventsHomeDetailsActivity> controller = Robolectric.buildActivity(EventsHomeDetailsActivity.class, intent).setup();
        EventsHomeDetailsActivity a = controller.get();
        TextView count = a.findViewById(R.id.id_tv_all_video_num_ea);
        TestBackend.waitFor(() -> count.getText().length() > 0);
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_ea);
        View overlay = a.findViewById(R.id.id_iv_activity_play_ea);
        // the first video waits for the play overlay
        assertEquals(Jzvd.STATE_NORMAL, video.state);
        overlay.performClick();
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        assertEquals(View.GONE, overlay.getVisibility());

        RecyclerView related = a.findViewById(R.id.id_rv_related_video_ea);
        pass(100);
        related.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> url(video).endsWith("v2.mp4") && video.state == Jzvd.STATE_PREPARING);
        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);
        pass(3000);
        assertTrue(video.getCurrentPositionWhenPlaying() >= 97_000);

        controller.pause();
        await(() -> {
            for (JsonElement e : backend.array("video_progress")) {
                if (e.getAsJsonObject().get("video_id").getAsString().equals("v2")) return e.getAsJsonObject().get("video_progress").getAsInt() >= 97;
            }
            return false;
        });
    }
}
