/*
 * Tests live-room features against the "live" test backend with user 7 logged in and a device
 * number stored. openLiveRoom reaches LiveActivity the way the app does, through a deep link
 * handled by MainActivity. row, text and tap lay out, read and click RecyclerView rows, and tap
 * first advances the clock past the double-tap interval. The test creates RtmClient instances
 * logged in as uid 8 that send and receive the anchor's peer messages. The tests cover background
 * music, the assistant's download requests, live-selling orders with paging, a failure arriving
 * after the screen closes, and the notice banner.
 */
package com.telriro.util.agora.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.telriro.MainActivity;
import com.telriro.R;
import com.telriro.TestBackend;
import com.telriro.XlzApplication;
import com.telriro.util.music.FileMusicUtils;
import com.telriro.view.find.MessageLiveAwardActivity;
import com.telriro.view.personal.LiveAnchorAssistantActivity;

import io.agora.rtm.RtmClient;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live room's parts: background music, the assistant's music, live-selling orders, the notice banner. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("live");
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("token", "tok7").putString("uid", "7")
                .putString("device_number", "dev").commit();
    }

    /** The live room as the app opens it: MainActivity's deep link type=live. */
    private LiveActivity openLiveRoom() {
        // MainActivity turns the type=live link, with products_id 5, into a started activity, and
        // the test builds and sets up that intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telriro://app?type=live&products_id=5"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lay the row out so its view holder exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps after the fast-double-tap interval. */
    private static void tap(View row, int id) {
        // Advancing a second first keeps the click from being dropped as a fast repeat of the last
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(id).performClick();
    }

    @Test
    public void backgroundMusicDownloadsListsAndDeletes() throws Exception {
        XlzApplication.getInstance().initSetting();
        // Android's part: bind the downloader's service (Robolectric starts no services by itself)
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Robolectric starts no services, so binding to the downloader's service is answered with
        // the binder of the instance created here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        File folder = new File(FileMusicUtils.getPath());
        folder.mkdirs();
        // The folder holds one mp3 and one txt, and only the mp3 is listed, under its name without
        // extension.
        Files.write(new File(folder, "旧歌.mp3").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(folder, "说明.txt").toPath(), new byte[]{1});
        openLiveRoom().findViewById(R.id.id_tv_audio_mixing_live).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView recommend = dialog.findViewById(R.id.id_rv_recommend_music_lam);
        RecyclerView local = dialog.findViewById(R.id.id_rv_local_music_lam);
        // The recommended list comes from the backend. Its first song offers the download action
        // and its second the play action.
        TestBackend.waitFor(() -> recommend.getAdapter().getItemCount() == 2);
        assertEquals(1, local.getAdapter().getItemCount());
        assertEquals("旧歌", text(row(local, 0), R.id.id_tv_live_local_name_lm));
        assertEquals("春风", text(row(recommend, 0), R.id.id_tv_live_local_name_rm));
        assertEquals("下载", text(row(recommend, 0), R.id.id_tv_download_music_rm));
        assertEquals("播放", text(row(recommend, 1), R.id.id_tv_download_music_rm));

        // delete mode is on while the download lands above 旧歌's row
        dialog.findViewById(R.id.id_tv_manage_music_lam).performClick();
        // Delete mode is on while the download runs, so the new song lands at local row 0 and the
        // older one moves to row 1.
        tap(row(recommend, 0), R.id.id_tv_download_music_rm);
        assertEquals("加载中", text(row(recommend, 0), R.id.id_tv_download_music_rm));
        File song = new File(folder, "春风.mp3");
        // the downloader hands its answers to the main thread 10 ms later: let the clock run
        for (int i = 0; i < 250 && local.getAdapter().getItemCount() < 2; i++) {
            // Up to 250 rounds of 20 ms clock and 20 ms real time, about 5 s, until a second local
            // song appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The file on disk must equal the bytes the backend served at that path.
        assertArrayEquals(backend.files.get("/files/music/chunfeng.mp3"), Files.readAllBytes(song.toPath()));
        assertEquals("春风", text(row(local, 0), R.id.id_tv_live_local_name_lm));
        assertEquals("播放", text(row(recommend, 0), R.id.id_tv_download_music_rm));
        // Tapping the downloaded song's action now plays it, and the label changes.
        tap(row(recommend, 0), R.id.id_tv_download_music_rm);
        assertEquals("播放中", text(row(recommend, 0), R.id.id_tv_download_music_rm));

        // check 旧歌, uncheck and check again, then delete it
        tap(row(local, 1), R.id.id_iv_music_unchecked_lm);
        // Checking, unchecking and checking again leaves exactly one song selected, so the delete
        // button counts one.
        assertEquals(View.VISIBLE, row(local, 1).findViewById(R.id.id_iv_music_selected_lm).getVisibility());
        tap(row(local, 1), R.id.id_iv_music_selected_lm);
        tap(row(local, 1), R.id.id_iv_music_unchecked_lm);
        assertEquals("删除(1)", ((TextView) dialog.findViewById(R.id.id_tv_delete_music_lam)).getText().toString());
        // Only the selected file is removed from the disk and the list; 春风.mp3 stays. The second
        // recommended song's label returns to the download action.
        dialog.findViewById(R.id.id_tv_delete_music_lam).performClick();
        assertEquals(1, local.getAdapter().getItemCount());
        assertFalse(new File(folder, "旧歌.mp3").exists());
        assertTrue(song.exists());
        assertEquals("下载", text(row(recommend, 1), R.id.id_tv_download_music_rm));
    }

    @Test
    public void assistantAsksTheAnchorToDownloadOneSongAtATime() throws Exception {
        // Every message delivered to the anchor's client is parsed as JSON and kept; a message
        // that is not JSON fails the test.
        List<JSONObject> toAnchor = new ArrayList<>();
        RtmClient anchor = RtmClient.createInstance(context, "", (text, peer) -> {
            try {
                toAnchor.add(new JSONObject(text));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The anchor client logs in as uid 8, the anchor_uid the assistant screen is opened with.
        anchor.login("", "8");
        Intent intent = new Intent(context, LiveAnchorAssistantActivity.class).putExtra("anchor_uid", "8");
        LiveAnchorAssistantActivity assistant = Robolectric.buildActivity(LiveAnchorAssistantActivity.class, intent).setup().get();
        RecyclerView list = assistant.findViewById(R.id.id_rv_assistant_music_laa);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        tap(row(list, 0), R.id.id_tv_download_music_rm);
        assertEquals("下载中", text(row(list, 0), R.id.id_tv_download_music_rm));
        TestBackend.waitFor(() -> toAnchor.size() == 1);
        // A type 17 message carries a nested JSON string with the song's title and its URL, the
        // backend's base URL plus the file path.
        assertEquals(17, toAnchor.get(0).getInt("type"));
        JSONObject request = new JSONObject(toAnchor.get(0).getString("message"));
        assertEquals("春风.mp3", request.getString("audio_title"));
        assertEquals(backend.url() + "/files/music/chunfeng.mp3", request.getString("audio_url"));

        // While a request is pending, another song is refused with a toast and keeps its download
        // label.
        tap(row(list, 1), R.id.id_tv_download_music_rm);
        assertEquals("正在下载其他音乐请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", text(row(list, 1), R.id.id_tv_download_music_rm));

        // The anchor answers type 17 with is_download true for that title. The assistant then
        // shows the song as playable and clears isMusicDownloading.
        anchor.sendMessageToPeer("7", "{\"type\":17,\"message\":\"{\\\"audio_title\\\":\\\"春风.mp3\\\",\\\"is_download\\\":true}\"}");
        TestBackend.waitFor(() -> "播放".equals(text(row(list, 0), R.id.id_tv_download_music_rm)));
        assertFalse(assistant.isMusicDownloading);
        tap(row(list, 0), R.id.id_tv_download_music_rm);
        assertEquals("播放中", text(row(list, 0), R.id.id_tv_download_music_rm));
        TestBackend.waitFor(() -> toAnchor.size() == 2);
        // Playing sends a second message to the anchor, of type 18.
        assertEquals(18, toAnchor.get(1).getInt("type"));
        // Logging out keeps this client from outliving the test.
        anchor.logout();
    }

    /**
     * Live id 5 has orders in the backend data and live id 6 has none.
     */
    private MessageLiveAwardActivity award(String liveId) {
        Intent intent = new Intent(context, MessageLiveAwardActivity.class).putExtra("live_id", liveId);
        return Robolectric.buildActivity(MessageLiveAwardActivity.class, intent).setup().get();
    }

    @Test
    public void liveSellingOrdersShowTotalsAndPages() throws Exception {
        MessageLiveAwardActivity activity = award("5");
        TextView number = activity.findViewById(R.id.id_tv_delivery_in_number);
        // The totals come with the first page: 12 orders, amounts with two decimals.
        TestBackend.waitFor(() -> number.getText().toString().equals("订单数量12"));
        assertEquals("总计分销￥780.00", ((TextView) activity.findViewById(R.id.id_tv_total_charge_delivery)).getText().toString());
        assertEquals("我的收益￥18.00", ((TextView) activity.findViewById(R.id.id_tv_my_profit_delivery)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.id_rv_list_rrv);
        // The first page holds 10 of the 12 orders.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("学员1  13800000001", text(row(list, 0), R.id.id_tv_buyer_ld));
        // Row 0 shows its buyer and phone, while row 1 hides the buyer line.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.id_tv_buyer_ld).getVisibility());

        // Scrolling past the end asks for the next page, which brings the count to 12.
        list.scrollBy(0, 5000);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("课程12", text(row(list, 11), R.id.id_tv_goods_name_ld));
        // the last page: no more is asked for, so the list stays
        list.scrollBy(0, -50);
        // Scrolling up and back down reaches the end again; after time for any request, the count
        // must still be 12.
        list.scrollBy(0, 5000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.id_delivery_blank_page).getVisibility());
    }

    @Test
    public void noOrdersShowTheBlankPage() throws Exception {
        MessageLiveAwardActivity activity = award("6");
        View blank = activity.findViewById(R.id.id_delivery_blank_page);
        TestBackend.waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.id_fl_delivery_lv).getVisibility());
    }

    @Test
    public void aFailureAfterTheScreenClosesIsDropped() throws Exception {
        // The stopped backend makes the request fail. The screen is destroyed right after setup,
        // so the failure arrives later, and the test passes if handling it throws nothing.
        backend.stop();
        Intent intent = new Intent(context, MessageLiveAwardActivity.class).putExtra("live_id", "5");
        Robolectric.buildActivity(MessageLiveAwardActivity.class, intent).setup().destroy();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances 100 ms at a time, up to 300 steps or 30 s, until mNoticeMessageSecond falls to
     * left, then requires exactly that value.
     */
    private static void passEnds(LiveActivity live, int left) {
        for (int i = 0; i < 300 && live.mNoticeMessageSecond > left; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(left, live.mNoticeMessageSecond);
    }

    @Test
    public void noticeScrollsTheSetNumberOfTimesThenStaysHidden() throws Exception {
        LiveActivity live = openLiveRoom();
        ShadowChoreographer.setPaused(true); // animations follow the clock
        FrameLayout banner = live.findViewById(R.id.id_fl_notice_live);
        assertEquals(View.GONE, banner.getVisibility());
        RtmClient anchor = RtmClient.createInstance(context, "", (text, peer) -> { });
        anchor.login("", "8");
        // A type 19 message carries the notice text and a count of 2.
        JSONObject notice = new JSONObject().put("notice_content", "今晚八点开播").put("notice_second", 2);
        anchor.sendMessageToPeer("7", new JSONObject().put("type", 19).put("message", notice.toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚八点开播", ((TextView) live.findViewById(R.id.id_tv_notice_live)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After 1 s of clock the banner has moved in from the right edge, so its translation is
        // less than the screen width.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(banner.getTranslationX() < live.getResources().getDisplayMetrics().widthPixels);
        // With one pass left the banner still shows; at zero it hides, and 30 s more of clock
        // leave it hidden.
        passEnds(live, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        passEnds(live, 0);
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, banner.getVisibility());
        anchor.logout();
    }
}
