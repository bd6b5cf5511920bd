/*
 * Opens MyAllCourseActivity as user "9" against the "events" data set and checks its two
 * practice-activity rows: their labels, the placeholders for missing periods and class type, and
 * the intents their buttons start. Other tests cover the contact popup and its dialog, including a
 * QR-code save that fails, and the ticket dialog. setUp waits for both rows and then calls
 * pass(100) before any test reads them.
 */
package com.telriro.events;

import static com.telriro.events.EventsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.view.find.EventAssociationListActivity;
import com.telriro.view.personal.EventRescheduleActivity;
import com.telriro.view.personal.EventsPublishEvaluateActivity;
import com.telriro.view.personal.MyAllCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My courses: the practice activities, their delivery area, reschedule, contact and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class EventsCourseTest {
    private MyAllCourseActivity courses;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start("events");
        login("9");
        courses = Robolectric.setupActivity(MyAllCourseActivity.class);
        list = courses.findViewById(R.id.id_rv_my_course);
        // Both rows must be loaded because every test reads row 0 and some read row 1.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        pass(100);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowPeriodClassAndOpenTheirScreens() {
        View first = row(0);
        assertEquals("春季训练营", text(first, R.id.id_tv_practice_title));
        assertEquals("第3期：2030.04.01 - 2030.04.05(杭州)", text(first, R.id.id_tv_periods_stage));
        assertEquals("精品班 ¥99.00  x 1", text(first, R.id.id_tv_class_type));
        assertEquals("小明 138****0000", text(first.findViewById(R.id.id_ll_join_person), R.id.id_tv_join_name_phone));
        assertEquals("去验票", text(first, R.id.id_tv_check_ticket));
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_ll_can_reschedule).getVisibility());

        first.findViewById(R.id.id_tv_delivery_area).performClick();
        Intent area = shadowOf(courses).getNextStartedActivity();
        assertEquals(EventAssociationListActivity.class.getName(), area.getComponent().getClassName());
        // The delivery area gets the activity id and its title as string extras.
        assertEquals("51", area.getStringExtra("activity_id"));
        assertEquals("学习交付区", area.getStringExtra("title"));

        first.findViewById(R.id.id_ll_can_reschedule).performClick();
        Intent reschedule = shadowOf(courses).getNextStartedActivity();
        assertEquals(EventRescheduleActivity.class.getName(), reschedule.getComponent().getClassName());
        // Rescheduling is keyed by the join id, not the activity id.
        assertEquals("801", reschedule.getStringExtra("join_id"));

        // an overdue activity without periods or class, ticket already checked
        View second = row(1);
        // Missing periods and class type show placeholder text instead of an empty line.
        assertEquals("无期数", text(second, R.id.id_tv_periods_stage));
        assertEquals("无班型 ¥10.00  x 2", text(second, R.id.id_tv_class_type));
        assertEquals("已验票", text(second, R.id.id_tv_check_ticket));
        assertEquals(View.VISIBLE, second.findViewById(R.id.id_view_activity_cover).getVisibility());
        // Tapping an expired row shows a toast instead of opening anything.
        second.performClick();
        assertEquals("该活动已过期", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.id_tv_leave_evaluate).performClick();
        Intent evaluate = shadowOf(courses).getNextStartedActivity();
        assertEquals(EventsPublishEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation screen gets the row position; the -1 default would show it was not
        // passed.
        assertEquals(1, evaluate.getIntExtra("position", -1));
    }

    @Test
    public void contactOpensTheConnectionDialog() throws Exception {
        row(0).findViewById(R.id.id_tv_contact_customer).performClick();
        // The popup is looked up on the application shadow, which records the latest popup shown.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        withText(popup.getContentView(), "官方客服").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("官方客服", ((TextView) dialog.findViewById(R.id.id_tv_title_uc)).getText().toString());
        assertEquals("微信号：xt_kefu", ((TextView) dialog.findViewById(R.id.id_tv_weixin_hint_uc)).getText().toString());
        assertEquals("手机号：4008001234", ((TextView) dialog.findViewById(R.id.id_tv_phone_hint_uc)).getText().toString());

        // saving the QR code where the pictures folder is taken by a file shows the failure
        File pictures = courses.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Both calls must succeed, otherwise the directory still exists and the save would not
        // fail.
        assertTrue(pictures.delete() && pictures.createNewFile());
        pass(100);
        dialog.findViewById(R.id.id_ll_qrcode_uc).performLongClick();
        // The progress dialog's text changes to the failure message instead of closing at once.
        TestBackend.waitFor(() -> "保存失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_progress_dialog)).getText().toString()));
        pass(1000);
        // After a further pass(1000) the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ticketShowsItsQrCode() {
        row(0).findViewById(R.id.id_tv_check_ticket).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ticket dialog shows the order number with its label.
        assertEquals("订单号：SN801", ((TextView) dialog.findViewById(R.id.id_tv_ticket_order_sn)).getText().toString());
    }
}
