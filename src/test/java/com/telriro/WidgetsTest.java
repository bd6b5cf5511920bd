/*
 * Checks four separate widgets. The update tests start MainActivity with the backend's "update"
 * data, wait for the update dialog and check download and install, a broken download, no dialog
 * for an equal version, and a forced update. They edit the first app_versions entry before the
 * activity starts. The flake test drives IntegralFlake through a listener that plays the host
 * screen's part and collects IntegralEvents from the default EventBus through this class's own
 * subscriber. The last two check the span layout of AudioVideoTextView and the translate
 * CenterAlignImageSpan applies when drawing.
 */
package com.telriro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.google.gson.JsonObject;
import com.telriro.util.event.IntegralEvent;
import com.telriro.util.view.AudioVideoTextView;
import com.telriro.util.view.CenterAlignImageSpan;
import com.telriro.util.widget.IntegralFlake;
import com.telriro.view.personal.bean.IntegralSignBean;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app update on the home tab, the points flakes, the tag text view and the centred image span. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("update");
    }

    private JsonObject android() {
        // The record the update check compares against; tests change it before calling
        // updateDialog or setupActivity, because the check runs as MainActivity starts.
        return backend.data.getAsJsonArray("app_versions").get(0).getAsJsonObject();
    }

    private Dialog updateDialog() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // The dialog appears only after the version response arrives, so the test waits instead of
        // reading it at once.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionDownloadsAndInstalls() throws Exception {
        Dialog dialog = updateDialog();
        assertEquals("1.修复已知问题", text(dialog, R.id.id_tv_content_hint_ua));
        assertEquals("以后再说", text(dialog, R.id.id_tv_close_ua));
        dialog.findViewById(R.id.id_tv_update_now_ua).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The download finishes off the main thread, so the wait is on the install intent being
        // recorded on the application.
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved in the external cache directory and compared byte for byte with
        // what the backend served.
        File apk = new File(app.getExternalCacheDir(), "telriro-1.2.0.apk");
        assertArrayEquals(backend.files.get("/files/telriro-1.2.0.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(install.getData().toString().endsWith("telriro-1.2.0.apk"));
    }

    @Test
    public void aBrokenDownloadIsNotInstalled() throws Exception {
        backend.brokenFiles.add("/files/telriro-1.2.0.apk");
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.id_tv_update_now_ua).performClick();
        TestBackend.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress area is hidden again, leaving the buttons usable.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_fl_update_load).getVisibility());
        // the next tap downloads again instead of installing the part
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.id_tv_update_now_ua).performClick();
        // Only a new toast is awaited; no install intent must follow, since the broken download is
        // fetched again.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        android().addProperty("version", "1.0.0");
        Robolectric.setupActivity(MainActivity.class);
        // There is nothing to wait for when no dialog should appear, so a fixed pause and an idle
        // of the main looper give the version response time to be handled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        // A forced update changes the close label, shows the force hint and ignores the back key.
        android().addProperty("is_force", 1);
        Dialog dialog = updateDialog();
        assertEquals("不更新，退出", text(dialog, R.id.id_tv_close_ua));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_tv_force_hint_ua).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /**
     * Filled by onIntegral only while this instance is registered on the default EventBus.
     */
    private final List<IntegralEvent> events = new ArrayList<>();

    @Subscribe
    public void onIntegral(IntegralEvent event) {
        events.add(event);
    }

    private static IntegralSignBean sign(String id, String integral, String type) {
        // Sets only the id, points and detail type, which are what the flake shows and reports.
        IntegralSignBean bean = new IntegralSignBean();
        bean.setId(id);
        bean.setIntegral(integral);
        bean.setDetail_type(type);
        return bean;
    }

    @Test
    public void tappedFlakesAreRemovedAndTheRestReported() {
        Activity host = Robolectric.setupActivity(Activity.class);
        IntegralFlake flake = new IntegralFlake(host);
        host.setContentView(flake);
        // the host's part: collect the tapped flake, then report the remaining ones
        List<Integer> indexes = new ArrayList<>();
        // Calls collectAnimator, removeListData and removeListItem in that order for the tapped
        // flake.
        flake.setOnWaterItemListener((integral, id, view, index) -> {
            indexes.add(index);
            flake.collectAnimator(view);
            flake.removeListData(index);
            flake.removeListItem();
        });
        flake.setModelList(Arrays.asList(sign("a", "5", "1"), sign("b", "10", "7"), sign("c", "2", "13")), 100f, 200f);
        shadowOf(Looper.getMainLooper()).idle();
        // One child per entry once the main looper has run the posted layout work.
        assertEquals(3, flake.getChildCount());
        View first = flake.getChildAt(0);
        View third = flake.getChildAt(2);
        assertEquals("5", ((TextView) first.findViewById(R.id.id_tv_integral_number)).getText().toString());
        // Detail type "1" shows as 每日签到 and "13" as 购买使用.
        assertEquals("每日签到", ((TextView) first.findViewById(R.id.id_tv_integral_title)).getText().toString());
        assertEquals("购买使用", ((TextView) third.findViewById(R.id.id_tv_integral_title)).getText().toString());

        // Registered only around the two taps, so events holds exactly what they post.
        EventBus.getDefault().register(this);
        first.performClick();
        // One second of looper time lets the collect animation end and its view be removed before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        third.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EventBus.getDefault().unregister(this);
        // Two of three flakes removed and one event per tap.
        assertEquals(1, flake.getChildCount());
        assertEquals(2, events.size());
        // the third flake is found at its place in the list left after the first was removed
        assertEquals(Arrays.asList(0, 1), indexes);
        // The flake left is entry "b", worth 10.
        assertEquals("10", ((TextView) flake.getChildAt(0).findViewById(R.id.id_tv_integral_number)).getText().toString());

        // a new list replaces the old entries
        flake.setModelList(Arrays.asList(sign("d", "3", "1"), sign("e", "4", "1")), 100f, 200f);
        shadowOf(Looper.getMainLooper()).idle();
        flake.getChildAt(0).performClick();
        // The replacement list starts again at index 0.
        assertEquals(Arrays.asList(0, 1, 0), indexes);
    }

    @Test
    public void tagsShowAsImagesBeforeTheContent() {
        Activity host = Robolectric.setupActivity(Activity.class);
        AudioVideoTextView view = new AudioVideoTextView(host);
        // The content is HTML, so its tags are dropped and only 第一讲 follows the tag labels.
        view.setContentAndTag(1, "<b>第一讲</b>", Arrays.asList("音频", "新"));
        assertEquals("音频新第一讲", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // Each tag label is replaced by an image covering its own characters: "音频" spans 0 to 2
        // and "新" spans 2 to 3.
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        assertEquals(2, text.getSpanStart(spans[1]));
        assertEquals(3, text.getSpanEnd(spans[1]));
    }

    @Test
    public void theSpanCentresItsDrawableOnTheLine() {
        ColorDrawable drawable = new ColorDrawable(0xFFFF0000);
        // Height 30, so half of it is the 15 taken off the line middle.
        drawable.setBounds(0, 0, 20, 30);
        Paint paint = new Paint() {
            @Override
            public FontMetricsInt getFontMetricsInt() {
                // Ascent -40 and descent 10 around a baseline of 100 give a line from 60 to 110.
                FontMetricsInt fm = new FontMetricsInt();
                fm.ascent = -40;
                fm.descent = 10;
                return fm;
            }
        };
        float[] moved = new float[2];
        // Records the last translate instead of moving anything, so the span's offset can be read.
        Canvas canvas = new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                moved[0] = dx;
                moved[1] = dy;
            }
        };
        // Arguments are x 5, top 50, baseline 100, bottom 120; the result uses the baseline with
        // the font metrics, not top or bottom.
        new CenterAlignImageSpan(drawable).draw(canvas, "x", 0, 1, 5f, 50, 100, 120, paint);
        // line middle (100-40 + 100+10) / 2 = 85, less half the height 15
        assertEquals(5f, moved[0], 0f);
        assertEquals(70f, moved[1], 0f);
    }
}
