/*
 * Drives EventRescheduleActivity for user 9 against the "events" backend. open passes a join_id,
 * and join reads the backend's stored enrolment by order_id so the tests can see whether a submit
 * changed it. The first test chooses a period in the dialog and submits with a reason, the second
 * opens the change history, and the third opens an id the backend does not know.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.view.personal.EventRescheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rescheduling one enrolment to another period, and its change history. */
@RunWith(RobolectricTestRunner.class)
public class EventsRescheduleTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("events");
        login("9");
    }

    private EventRescheduleActivity open(String joinId) {
        Intent intent = new Intent(context(), EventRescheduleActivity.class).putExtra("join_id", joinId);
        return Robolectric.buildActivity(EventRescheduleActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id under any root: the activity's window, a dialog or a list row.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first "joins" record with a matching order_id, or null if there is none; the
     * tests open join_id 801 and look up order_id 801.
     */
    private JsonObject join(String orderId) {
        for (JsonElement e : backend.array("joins")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void choosingAPeriodAndSubmittingMovesTheEnrolment() throws Exception {
        EventRescheduleActivity a = open("801");
        // The title is filled from the backend asynchronously, so an empty one means the data has
        // not arrived yet.
        TestBackend.waitFor(() -> text(a.getWindow().getDecorView(), R.id.id_tv_reschedule_title).length() > 0);
        assertEquals("第3期：2030.04.01-2030.04.05(杭州)", text(a.getWindow().getDecorView(), R.id.id_tv_reschedule_title));
        assertEquals("还可以改期2次", text(a.getWindow().getDecorView(), R.id.id_tv_surplus_surplus));

        a.findViewById(R.id.id_fl_reschedule_line).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择期数", text(dialog.getWindow().getDecorView(), R.id.id_tv_periods_title));
        RecyclerView periods = dialog.findViewById(R.id.id_rv_periods_stage);
        pass(100);
        // Row 0 is a closed period, row 1 the current one and row 2 a full one, and none of them
        // may be chosen.
        View closed = periods.findViewHolderForAdapterPosition(0).itemView;
        View full = periods.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("当前", text(periods.findViewHolderForAdapterPosition(1).itemView, R.id.id_tv_periods_condition));
        assertEquals("已满", text(full, R.id.id_tv_periods_condition));
        // periods that cannot be chosen are ignored
        closed.performClick();
        // These taps select nothing, so completing only shows the prompt toast.
        full.performClick();
        dialog.findViewById(R.id.id_tv_choice_complete).performClick();
        assertEquals("请选择改期期数", ShadowToast.getTextOfLatestToast());
        // Row 3 can be chosen, and completing puts its period in the screen's title.
        periods.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.id_tv_choice_complete).performClick();
        assertEquals("第5期：2030.06.01-2030.06.05", text(a.getWindow().getDecorView(), R.id.id_tv_reschedule_title));

        // a blank reason sends nothing
        a.findViewById(R.id.id_fl_reschedule_button).performClick();
        // Submitting with no reason sends nothing; after time for a request, the stored stage is
        // still s3.
        pass(300);
        assertEquals("s3", join("801").get("stage_id").getAsString());
        ((EditText) a.findViewById(R.id.id_et_edit_reason)).setText(" 出差 ");
        // The counter shows 2 of 50 for " 出差 ", so it counts the reason without its surrounding
        // spaces.
        assertEquals("2/50", text(a.getWindow().getDecorView(), R.id.id_tv_reason_number));
        a.findViewById(R.id.id_fl_reschedule_button).performClick();
        // A successful submit finishes the screen and shows a toast. The backend then holds stage
        // s5 and a user_stage_num of 2.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("改期成功", ShadowToast.getTextOfLatestToast());
        assertEquals("s5", join("801").get("stage_id").getAsString());
        assertEquals(2, join("801").get("user_stage_num").getAsInt());
    }

    @Test
    public void historyOpensFromItsLink() throws Exception {
        EventRescheduleActivity a = open("801");
        TextView link = a.findViewById(R.id.id_tv_reschedule_record);
        // The link appears once the history loads; the pause lets its count text settle before it
        // is read.
        TestBackend.waitFor(() -> link.getVisibility() == View.VISIBLE);
        pass(300);
        assertEquals("查看改期记录(1)", link.getText().toString());
        link.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("改期记录", text(dialog.getWindow().getDecorView(), R.id.id_tv_periods_title));
        LinearLayout rows = dialog.findViewById(R.id.id_ll_change_record);
        assertEquals(1, rows.getChildCount());
        assertEquals("第2期", text(rows.getChildAt(0), R.id.id_tv_periods_number));
        assertEquals("出差", text(rows.getChildAt(0), R.id.id_tv_reschedule_reason));
        // The delete icon closes the dialog.
        dialog.findViewById(R.id.id_iv_reschedule_delete).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anUnknownEnrolmentShowsTheServerMessage() throws Exception {
        // The backend has no enrolment 999 and answers with an error message, which the screen
        // shows as a toast.
        open("999");
        TestBackend.waitFor(() -> "报名记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
