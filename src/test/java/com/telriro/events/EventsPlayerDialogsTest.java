/*
 * Checks two player dialogs against the "events" backend for user 9 on Wi-Fi: the speed dialog of
 * the delivery-area player and the anthology dialog of XLZVideoDetailActivity. Dialogs are taken
 * from ShadowDialog.getLatestDialog and their options are found by visible text with withText. Two
 * URLs serve the delivery area and two serve column videos 11 and 12.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.util.video.jzvd.ColumnVideoStd;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.find.XLZVideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The player's speed dialog (delivery area) and anthology dialog (column video). */
@RunWith(RobolectricTestRunner.class)
public class EventsPlayerDialogsTest {
    private static final String V = "http://127.0.0.1/";

    @Before
    public void setUp() throws Exception {
        TestBackend.start("events");
        login("9");
        wifi();
        media(V + "v1.mp4", V + "v2.mp4", V + "c11.mp4", V + "c12.mp4");
    }

    @Test
    public void speedIsChangedAndKeptForTheArea() throws Exception {
        Intent intent = new Intent(context(), EventAssociationListActivity.class).putExtra("activity_id", "51");
        EventAssociationListActivity a = Robolectric.buildActivity(EventAssociationListActivity.class, intent).setup().get();
        ColumnVideoStd video = a.findViewById(R.id.id_js_video_vd);
        // The speed test works on a playing video, so it waits for autoplay, gives the surface and
        // waits for STATE_PLAYING.
        await(() -> video.state == Jzvd.STATE_PREPARING);
        surface(video);
        waitForState(video, Jzvd.STATE_PLAYING);

        video.findViewById(R.id.id_tv_double_speed).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "1.5X").performClick();
        // The chosen speed is applied to the player's thisSpeed and also kept in the activity's
        // mSpeed, beyond the current video.
        assertEquals(1.5f, video.thisSpeed, 0f);
        assertEquals(1.5f, a.mSpeed, 0f);
    }

    @Test
    public void anthologyPlaysTheChosenVideo() throws Exception {
        // The video id goes in as an int extra.
        Intent intent = new Intent(context(), XLZVideoDetailActivity.class).putExtra("video_id", 11);
        XLZVideoDetailActivity a = Robolectric.buildActivity(XLZVideoDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.id_tv_video_title_xlz);
        TestBackend.waitFor(() -> "第一讲".equals(title.getText().toString()));
        a.findViewById(R.id.id_tv_video_anthology).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills its list asynchronously, so the test waits for the row before clicking
        // it.
        TestBackend.waitFor(() -> withText(dialog.getWindow().getDecorView(), "第二讲") != null);
        withText(dialog.getWindow().getDecorView(), "第二讲").performClick();
        TestBackend.waitFor(() -> "第二讲".equals(title.getText().toString()));
        // Choosing the second entry changes both the activity's mVideoId and the player's URL to
        // video 12.
        assertEquals(12, a.mVideoId);
        assertEquals(V + "c12.mp4", url(a.findViewById(R.id.id_js_video_xlz)));
    }
}
