/*
 * Covers the picture grids of EventsPublishEvaluateActivity and AppointProblemDescribeActivity.
 * Each add tap starts a gallery request, which pick answers with a content URI through
 * Robolectric's activity shadow. item lays the grid out and returns one row, and assertPreview
 * checks the preview intent's starting index and its images in order. Both tests add pictures,
 * preview from a tapped one, then delete the first and check that the indexes shift down.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.telriro.view.find.AppointProblemDescribeActivity;
import com.telriro.view.find.bean.TeacherEvents;
import com.telriro.view.personal.EventsPublishEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The event (evaluation) and problem pictures: added from the gallery, shown, previewed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class EventsPicturesTest {

    /** The gallery answers the pick that the screen just asked for. */
    private void pick(Activity a, String url) {
        // The request must be an ACTION_GET_CONTENT pick; answering it with RESULT_OK and the URI
        // as data makes the screen add that picture.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
    }

    /**
     * The pause lets the grid lay out, since an unlaid row has no view holder and the call would
     * return null.
     */
    private View item(RecyclerView grid, int position) throws Exception {
        pass(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private void assertPreview(Activity a, int start, String... urls) {
        // A default of -1 makes a missing start position fail the comparison. The images travel as
        // a serialized list under "imageList" inside the "BUNDLE" extra, so the cast is unchecked.
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity1.class.getName(), preview.getComponent().getClassName());
        assertEquals(start, preview.getIntExtra("start_item_image_position", -1));
        List<NineGrid> images = (List<NineGrid>) preview.getBundleExtra("BUNDLE").getSerializable("imageList");
        assertEquals(urls.length, images.size());
        for (int i = 0; i < urls.length; i++) assertEquals(urls[i], images.get(i).getImage());
    }

    @Test
    public void evaluationPicturesPreviewAtTheTappedOne() throws Exception {
        TeacherEvents events = new TeacherEvents();
        events.setTitle("读书会");
        // The screen is opened with a TeacherEvents object and a position as extras.
        Intent intent = new Intent(context(), EventsPublishEvaluateActivity.class).putExtra("teacherEvents", events).putExtra("position", 1);
        EventsPublishEvaluateActivity a = Robolectric.buildActivity(EventsPublishEvaluateActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.id_rv_choice_picture_epe);
        // On an empty grid the only item is the add cell. After the first picture is added, the
        // add cell moves to position 1, where the next tap finds it.
        item(grid, 0).performClick();
        pick(a, "content://media/1");
        item(grid, 1).performClick();
        pick(a, "content://media/2");
        // Two pictures plus the add cell, which is always last, make three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(grid, 2).findViewById(R.id.id_ll_add_image_ecp).getVisibility());

        // Tapping the second picture previews both pictures, starting at index 1.
        item(grid, 1).performClick();
        assertPreview(a, 1, "content://media/1", "content://media/2");
        // Deleting the first picture moves media/2 to position 0, so its preview starts at 0 with
        // one image.
        item(grid, 0).findViewById(R.id.id_iv_del_ecp).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 0).performClick();
        assertPreview(a, 0, "content://media/2");
    }

    @Test
    public void problemPicturesPreviewAtTheTappedOne() throws Exception {
        AppointProblemDescribeActivity a = Robolectric.setupActivity(AppointProblemDescribeActivity.class);
        RecyclerView grid = a.findViewById(R.id.id_rv_describe_picture_apd);
        for (String url : new String[]{"content://media/7", "content://media/8", "content://media/9"}) {
            // Here the add button sits outside the grid, so the grid holds only pictures.
            a.findViewById(R.id.id_ll_add_picture_apd).performClick();
            pick(a, url);
        }
        // The click goes to the image view inside row 2, not to the row itself.
        item(grid, 2).findViewById(R.id.id_riv_describe_picture).performClick();
        assertPreview(a, 2, "content://media/7", "content://media/8", "content://media/9");
        // After media/7 is deleted, media/9 moves to position 1 and becomes the start of a
        // two-image preview.
        item(grid, 0).findViewById(R.id.id_iv_delete_picture).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 1).findViewById(R.id.id_riv_describe_picture).performClick();
        assertPreview(a, 1, "content://media/8", "content://media/9");
    }
}
