/*
 * Robolectric tests for the promotion material screen, reached by clicking the poster card on an
 * agent partner category page. Each test starts a test backend seeded with "agent" and stores an
 * institution name and an h5 domain in the "Setting" preferences. It then opens the material
 * activity from the Intent the real click started. Some tests change backend data before opening.
 * TestBackend.waitFor polls while poster loading, saving and sharing finish asynchronously. The
 * tests cover poster composition, saving and the share dialog; a missing background image; the
 * copywriting and article panes; and the pane chosen when a category has no posters.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.telriro.view.find.AgentPartnerActivity;
import com.telriro.view.find.AgentPromotionMaterialActivity;
import com.telriro.view.find.fragment.AgentPartnerItemFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Promotion material, opened from the poster card of a category page. */
@RunWith(RobolectricTestRunner.class)
public class AgentMaterialTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("agent");
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before any activity reads them.
        // The share URL asserted later begins with this domain.
        context.getSharedPreferences("Setting", 0).edit().putString("mechanisms_name", "测试学堂")
                .putString("domain", "http://127.0.0.1/h5/").commit();
    }

    /**
     * Also checks that the started Intent carries the category id, so routing is verified in every
     * test that opens the screen.
     */
    private AgentPromotionMaterialActivity openMaterial(String id) throws Exception {
        AgentPartnerActivity partner = AgentPartnerTest.open(context, id);
        AgentPartnerItemFragment page = AgentPartnerTest.page(partner, id);
        page.getView().findViewById(R.id.id_msl_agent_poster).performClick();
        Intent intent = shadowOf(partner).getNextStartedActivity();
        assertEquals(id, intent.getStringExtra("id"));
        return Robolectric.buildActivity(AgentPromotionMaterialActivity.class, intent).setup().get();
    }

    private static boolean visible(AgentPromotionMaterialActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void posterIsComposedSavedAndShared() throws Exception {
        // Writes a real 60×90 PNG into the temp folder and points the first agent_posters entry at
        // its absolute path, so the poster background is read from a local file.
        File background = folder.newFile("bg.png");
        ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", background);
        backend.array("agent_posters").get(0).getAsJsonObject().addProperty("image", background.getAbsolutePath());

        AgentPromotionMaterialActivity a = openMaterial("5");
        ImageView poster = a.findViewById(R.id.id_iv_poster_image_nd);
        // Each poll runs a frame so layout and drawing can progress, until the composed poster
        // drawable appears.
        TestBackend.waitFor(() -> {
            AgentPartnerTest.frame();
            return poster.getDrawable() != null;
        });
        assertTrue(visible(a, R.id.id_fl_material_cover));
        assertNotNull(((ImageView) a.findViewById(R.id.id_iv_qrcode_nd)).getDrawable());
        File[] qr = context.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("qr_"));
        // Exactly one file starting with qr_ must exist, so the QR image is written to disk once.
        assertEquals(1, qr.length);
        // one poster is padded with two entries that only announce more
        RecyclerView covers = a.findViewById(R.id.id_rv_cover_material_psm);
        assertEquals(3, covers.getAdapter().getItemCount());
        // Position 2 is a padding entry. Tapping it shows the toast instead of switching the
        // poster.
        covers.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("更多海报敬请期待", ShadowToast.getTextOfLatestToast());

        // A long press saves the poster. After the success toast, exactly one poster*.png must be
        // in the Pictures directory.
        a.findViewById(R.id.id_fl_poster_column_display).performLongClick();
        TestBackend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(1, pictures.listFiles((dir, name) -> name.startsWith("poster") && name.endsWith(".png")).length);

        // Sharing opens a dialog whose preview image must already be set.
        a.findViewById(R.id.id_tv_weixin_share_column).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(((ImageView) share.findViewById(R.id.id_iv_share_img)).getDrawable());
    }

    @Test
    public void aFailedBackgroundEndsTheLoadingAndAMissingAvatarKeepsTheDefault() throws Exception {
        // The File is never created, so the first background load fails.
        File background = new File(folder.getRoot(), "bg.png");
        backend.array("agent_posters").get(0).getAsJsonObject().addProperty("image", background.getAbsolutePath());
        AgentPromotionMaterialActivity a = openMaterial("5");
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && "海报加载失败".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_progress_dialog)).getText().toString()));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Advancing the main looper by one second lets the dialog showing the failure text close
        // by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());

        // with the picture there and no avatar set, the poster is built with the default head
        ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", background);
        // The picture now exists. Toggling the head checkbox makes the screen build the poster
        // again.
        a.findViewById(R.id.id_cb_column_display_head).performClick();
        ImageView poster = a.findViewById(R.id.id_iv_poster_image_nd);
        TestBackend.waitFor(() -> {
            AgentPartnerTest.frame();
            return poster.getDrawable() != null;
        });
        // After a successful rebuild the progress dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copywritingAndArticleShowAndShare() throws Exception {
        AgentPromotionMaterialActivity a = openMaterial("5");
        // The article tab becoming visible is the signal that material data has loaded.
        TestBackend.waitFor(() -> visible(a, R.id.id_fl_article_text));
        a.findViewById(R.id.id_fl_material_text).performClick();
        assertTrue(visible(a, R.id.id_fl_material_title));
        // Runs a frame so the copywriting RecyclerView lays out its rows before getChildAt(0).
        AgentPartnerTest.frame();
        RecyclerView copy = a.findViewById(R.id.id_rv_share_copy_writing);
        View row = copy.getChildAt(0);
        assertEquals("加入银牌合伙人，分享即赚", ((TextView) row.findViewById(R.id.id_tv_share_copy_content)).getText().toString());
        row.findViewById(R.id.id_tv_share_copy_writing).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the row's text on the system clipboard.
        assertEquals("加入银牌合伙人，分享即赚", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.id_fl_article_text).performClick();
        assertTrue(visible(a, R.id.id_fl_material_article));
        assertEquals("合伙人故事", ((TextView) a.findViewById(R.id.id_tv_article_title)).getText().toString());
        assertEquals("李老师", ((TextView) a.findViewById(R.id.id_tv_article_author)).getText().toString());
        // The article body is loaded through loadDataWithBaseURL, so the check reads that call's
        // data.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.wb_article_sm)).getLastLoadDataWithBaseURL().data.contains("软文正文"));

        a.findViewById(R.id.id_btn_share_article_sm).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The expected URL is the stored domain plus the article path with id 61, type agent and
        // an empty shareId.
        String url = "http://127.0.0.1/h5/page/the-column/software-text?id=61&type=agent&shareId=";
        assertEquals(url, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_share_url)).getText().toString());
        // The private sinaUrl field is read by reflection. It must be the institution name wrapped
        // in # and a space, followed by the share URL.
        Field sina = AgentPromotionMaterialActivity.class.getDeclaredField("sinaUrl");
        sina.setAccessible(true);
        assertEquals("#测试学堂# " + url, sina.get(a));
    }

    @Test
    public void withoutPostersTheCopywritingPaneShowsFirst() throws Exception {
        // Category 6 is opened, and the test waits until the loading view hides before checking
        // which pane is shown.
        AgentPromotionMaterialActivity a = openMaterial("6");
        TestBackend.waitFor(() -> !visible(a, R.id.id_view_loading));
        assertTrue(visible(a, R.id.id_fl_material_title));
        assertTrue(visible(a, R.id.id_view_material_text));
        // With no posters, the picture pane is GONE while the copywriting pane is shown.
        assertEquals(View.GONE, a.findViewById(R.id.id_fl_material_picture).getVisibility());
    }
}
