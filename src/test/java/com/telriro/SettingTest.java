/*
 * Tests MySettingActivity with a user logged in by writing token, uid and device_number straight
 * into the "UserInfo" preferences. The settings screen is reached as a user reaches it: the
 * settings icon on MainActivity is clicked, the started intent is captured and replayed into a
 * fresh MySettingActivity. The MainActivity is kept in a field so that tests can check its header
 * after the settings screen logs out. Tests cover the rows' target screens, sign-out through a
 * confirmation sheet, account cancellation with its timed wait, and the notification row in both
 * permission states.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.telriro.view.personal.AboutJCActivity;
import com.telriro.view.personal.ContactsEditDataActivity;
import com.telriro.view.personal.MySettingActivity;
import com.telriro.view.personal.ShoppingAddressActivity;
import com.telriro.view.personal.TreatyCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings screen, reached from the settings icon on MainActivity with a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Backend backend;
    private Context context;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("login");
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the login is in place before any activity reads the
        // preferences.
        user().edit().putString("token", "tok9").putString("uid", "9").putString("device_number", "dev").commit();
    }

    private SharedPreferences user() {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    private MySettingActivity openSettings() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.id_iv_setting_ah).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MySettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MySettingActivity.class, intent).setup().get();
    }

    private Intent clickRow(MySettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MySettingActivity setting = openSettings();
        assertEquals(ContactsEditDataActivity.class.getName(), clickRow(setting, R.id.id_tv_person_info).getComponent().getClassName());
        Intent address = clickRow(setting, R.id.id_tv_address_manage);
        assertEquals(ShoppingAddressActivity.class.getName(), address.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the expected type 0.
        assertEquals(0, address.getIntExtra("type", -1));
        assertEquals(AboutJCActivity.class.getName(), clickRow(setting, R.id.id_tv_about_our).getComponent().getClassName());
        assertEquals(TreatyCheckActivity.class.getName(), clickRow(setting, R.id.id_tv_treaty_check).getComponent().getClassName());
    }

    @Test
    public void signOutLogsOutAndReturnsToTheHomeTab() throws Exception {
        MySettingActivity setting = openSettings();
        ((ViewGroup) main.getTabb().getChildAt(1)).getChildAt(0).performClick();
        TextView header = main.findViewById(R.id.id_tv_nickname_ah);
        assertEquals("分类", header.getText().toString());

        setting.findViewById(R.id.id_tv_button_sign_out).performClick();
        // The sheet's first child is a notice text and the second is the row that confirms the
        // sign-out.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_sheet_content);
        assertEquals("退出后不会删除任何历史数据", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(1).performClick();
        // The emptied token shows the local logout; the missing session then shows the logout
        // request also reached the backend.
        TestBackend.waitFor(() -> user().getString("token", "").isEmpty());
        assertFalse(backend.sessions.containsKey("tok9"));
        assertEquals("发现", header.getText().toString());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void cancelAccountLogsOutAfterItsWait() throws Exception {
        MySettingActivity setting = openSettings();
        setting.findViewById(R.id.id_tv_cancel_account).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("注销中", ((TextView) progress.findViewById(R.id.id_tv_progress_dialog)).getText().toString());
        // At 2900 ms of looper time the session still exists; the next 100 ms reach 3000 ms, after
        // which the logout runs, so the wait lies between 2.9 and 3.0 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(backend.sessions.containsKey("tok9"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.waitFor(() -> user().getString("token", "").isEmpty());
        assertFalse(backend.sessions.containsKey("tok9"));
        assertFalse(progress.isShowing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void notificationRowOpensTheSystemSettings() {
        MySettingActivity setting = openSettings();
        // With notifications off the row shows a toast and opens the app's notification settings;
        // with them on, the same intent opens without a toast.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent intent = clickRow(setting, R.id.id_tv_privilege_management);
        assertEquals("您未打开通知权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());

        // Clears recorded toasts so the zero count below only counts toasts from the second click.
        ShadowToast.reset();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, clickRow(setting, R.id.id_tv_privilege_management).getAction());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
