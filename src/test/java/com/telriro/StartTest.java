/*
 * Tests the app's start against the "main" data: the consent dialog on SplashActivity, then
 * MainActivity's tabs, header icons, mechanism loading, offline handling, back-to-exit, stale
 * logins, EventBus navigation and the live deep link. setUp logs nobody in; tests that need a user
 * call login first. The app and the tests share state only through the "UserInfo" and "Setting"
 * preference files and through started intents, which are read back from Robolectric's shadows.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.Backend;

import com.telriro.fragment.MechanismHomePageFragment;
import com.telriro.util.agora.activities.LiveActivity;
import com.telriro.util.event.PersonSelectEvent;
import com.telriro.view.find.GlobalSearchActivity;
import com.telriro.view.find.VipExpandDataActivity;
import com.telriro.view.personal.MySettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app's start: consent, then MainActivity with its tabs, header icons, logout and deep link. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("main");
        context = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * aStaleLoginIsLoggedOut passes false and expects the app to log out, while tests that need a
     * working login pass true.
     */
    private void login(boolean withDevice) {
        SharedPreferences.Editor user = prefs("UserInfo").edit().putString("token", "tok9").putString("uid", "9");
        if (withDevice) user.putString("device_number", "dev");
        user.commit();
    }

    private Class<?> nextStarted() throws ClassNotFoundException {
        // Removes and returns the next activity start recorded for the application, then loads its
        // class so tests can compare classes directly.
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void consentOnFirstStartOnly() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView links = dialog.findViewById(R.id.id_tv_agreement_policy_apd);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        // The expected URL is built from the same property that TestBackend.start sets, so it
        // follows whatever port was chosen.
        assertEquals(System.getProperty("telriro.server") + "/agreement/user-ment?group_id=3194&type=user",
                shadowOf((android.app.Application) context).getNextStartedActivity().getStringExtra("bannerUrl"));
        dialog.findViewById(R.id.id_tv_agree_apd).performClick();
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());

        // Clearing the recorded dialog makes the null check below prove that a second start shows
        // no consent dialog.
        ShadowDialog.reset();
        Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class, nextStarted());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_tv_no_use_apd).performClick();
        // The first refusal only relabels the button and keeps the splash open; the second
        // finishes it.
        assertEquals("不同意（退出）", ((TextView) dialog.findViewById(R.id.id_tv_no_use_apd)).getText().toString());
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.id_tv_no_use_apd).performClick();
        assertTrue(splash.isFinishing());
        // The agreement flag stays 0, so refusing stores no consent.
        assertEquals(0, prefs("Setting").getInt("agreement_policy", 0));
    }

    @Test
    public void loadsTheMechanismInfo() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // Waits for all three keys before reading any, so that no assertion races a response still
        // in flight.
        TestBackend.waitFor(() -> !prefs("Setting").getString("agent_equity_style", "").isEmpty()
                && !prefs("Setting").getString("has_pos", "").isEmpty()
                && !prefs("Setting").getString("mechanisms_name", "").isEmpty());
        SharedPreferences setting = prefs("Setting");
        assertEquals("测试学堂", setting.getString("mechanisms_name", ""));
        assertEquals("http://127.0.0.1/logo.png", setting.getString("mechanisms_logo", ""));
        assertEquals("每天进步", setting.getString("mechanisms_introduction", ""));
        assertEquals("http://127.0.0.1/h5/", setting.getString("domain", ""));
        assertEquals("1", setting.getString("has_pos", ""));
        assertEquals("0", setting.getString("agent_equity_style", ""));
    }

    @Test
    public void offlineShowsTheToastAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        // No state changes when nothing is requested, so the sleep and idle give any stray request
        // time to finish; the name being still empty shows none was stored.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", prefs("Setting").getString("mechanisms_name", ""));
    }

    @Test
    public void tabsSwitchAndTheLoginTabsNeedALogin() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView header = main.findViewById(R.id.id_tv_nickname_ah);
        assertEquals("发现", header.getText().toString());
        tab(main, 1).performClick();
        // Runs the posted fragment transaction so the page for tab 1 is attached and visible
        // before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("分类", header.getText().toString());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());

        // Tab 3 needs a login: the header keeps the previous tab's title and the login screen
        // starts instead.
        tab(main, 3).performClick();
        assertEquals("分类", header.getText().toString());
        assertEquals("com.telriro.view.login.AbroadPhoneLoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab(main, 0).performClick();
        assertEquals("发现", header.getText().toString());

        // a reload on another tab leaves one fresh home page
        tab(main, 1).performClick();
        main.findViewById(R.id.id_btn_reload).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments hosted in index_frame_layout are counted, so other fragments of the
            // activity do not affect the single-page check.
            if (f.getId() == R.id.index_frame_layout) pages.add(f);
        }
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof MechanismHomePageFragment && pages.get(0).isVisible());
    }

    /**
     * Each tab cell's first child is the view that takes the click.
     */
    private android.view.View tab(MainActivity main, int index) {
        ViewGroup cell = (ViewGroup) main.getTabb().getChildAt(index);
        return cell.getChildAt(0);
    }

    @Test
    public void aStaleLoginIsLoggedOut() throws Exception {
        login(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The emptied token shows the local logout and the missing session shows the backend was
        // told.
        TestBackend.waitFor(() -> prefs("UserInfo").getString("token", "").isEmpty());
        assertFalse(backend.sessions.containsKey("tok9"));
        assertEquals("发现", ((TextView) main.findViewById(R.id.id_tv_nickname_ah)).getText().toString());
    }

    @Test
    public void shareOpensTheDialogWithTheTabLink() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.waitFor(() -> !prefs("Setting").getString("domain", "").isEmpty());
        tab(main, 1).performClick();
        main.findViewById(R.id.id_iv_share_ah).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share_uid parameter is empty because nobody is logged in.
        assertEquals("http://127.0.0.1/h5/classify/index?group_id=3194&share_uid=",
                ((TextView) dialog.findViewById(R.id.id_tv_share_url)).getText().toString());
    }

    @Test
    public void searchAndSettingsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.id_rl_global_search).performClick();
        assertEquals(GlobalSearchActivity.class, Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.id_iv_setting_ah).performClick();
        assertEquals(MySettingActivity.class, Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back press shows the toast and keeps the activity; the second, made at once,
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void personSelectOpensTheMyTabAndTheVipData() throws Exception {
        login(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Runs posted main-looper work before checking that the event switched the header to the
        // fourth tab and started VipExpandDataActivity.
        EventBus.getDefault().post(new PersonSelectEvent("会员"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("我的", ((TextView) main.findViewById(R.id.id_tv_nickname_ah)).getText().toString());
        assertEquals(VipExpandDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveDeepLinkNeedsALogin() throws Exception {
        // The same link is used twice: without a login MainActivity sends the user to the login
        // screen; with one it starts LiveActivity, passing products_id 5 on as live_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telriro://app?type=live&products_id=5"));
        MainActivity anonymous = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertEquals("com.telriro.view.login.AbroadPhoneLoginActivity",
                shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("5", live.getStringExtra("live_id"));
    }
}
