/*
 * Walks the phone login flow. MainActivity starts without a token, tab 3 is tapped, and the login
 * activity is built from the intent that tap recorded. From there the tests cover form checks, the
 * slide check before an SMS code, code and password logins, area code picking, a disabled account
 * and the agreement links. The TestBackend started under "login" records every SMS and maps
 * session tokens to user ids, so tests read codes and token owners back from it. The class
 * registers itself on the default EventBus for PersonInfoEvent between setUp and tearDown, and it
 * reads results from the "UserInfo" preferences, toasts and the latest dialog.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telriro.util.event.PersonInfoEvent;
import com.telriro.util.lnternationalcoding.PickActivity;
import com.telriro.util.view.VerificationSeekBar;
import com.telriro.view.find.BannerDetailsActivity;
import com.telriro.view.login.AbroadPhoneLoginActivity;
import com.telriro.view.login.ForgetPassActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Login by phone, reached from tab 3 on MainActivity without a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;
    private Context context;
    private MainActivity main;
    /**
     * Filled by onEvent. Because setUp registers before any login, a successful login's
     * PersonInfoEvent lands here.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start("login");
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is process-wide, so a subscriber left registered would go on
        // receiving posts meant for later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PersonInfoEvent event) {
        events.add(event);
    }

    private SharedPreferences user() {
        // The file the login writes token, uid, nickname and device_number into, read back by the
        // assertions.
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** Tab 3 without a login opens the phone login screen. */
    private AbroadPhoneLoginActivity openLogin() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        // The "domain" entry in the "Setting" preferences appears only after MainActivity starts,
        // so the tab is not tapped until that value is non-empty.
        TestBackend.waitFor(() -> !context.getSharedPreferences("Setting", 0).getString("domain", "").isEmpty());
        ((ViewGroup) main.getTabb().getChildAt(3)).getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them, so the login activity is
        // built from that same intent with its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AbroadPhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AbroadPhoneLoginActivity.class, intent).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private String progressText() {
        // Login results are written into the progress dialog's text; the tests poll it until an
        // error text replaces the loading one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_progress_dialog)).getText().toString();
    }

    /**
     * Presses at fromX, drags to the full bar width in one move and releases there.
     * getACodeAfterTheSlideCheck shows that a press starting at the right end leaves progress at 0
     * and fails the check.
     */
    private void swipe(VerificationSeekBar bar, float fromX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth(), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth(), 10, 0));
    }

    private VerificationSeekBar openSlideCheck(AbroadPhoneLoginActivity login) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(login, R.id.id_tv_obtain_code);
        shadowOf(Looper.getMainLooper()).idle();
        // The slide dialog opens only when a phone number is present; with an empty field the tap
        // only shows a toast.
        return ShadowDialog.getLatestDialog().findViewById(R.id.id_sb_slide_verification);
    }

    /** Taps "获取验证码", slides the check to the end and returns the code the backend sent. */
    private String requestCode(AbroadPhoneLoginActivity login) throws Exception {
        // Counting first lets waitFor notice this send even when the array already has entries,
        // and the newest entry's code is returned.
        int sent = backend.array("sms").size();
        swipe(openSlideCheck(login), 5);
        // A passed check closes the dialog at once, before the backend has stored the SMS.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.waitFor(() -> backend.array("sms").size() > sent);
        JsonArray sms = backend.array("sms");
        return sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void getACodeAfterTheSlideCheck() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(login, R.id.id_tv_obtain_code);
        assertEquals("请您输入手机号", ShadowToast.getTextOfLatestToast());
        // The empty-number check stops the flow before any dialog is created.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.id_et_input_phone, "13800000000");
        VerificationSeekBar bar = openSlideCheck(login);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
        // A press starting at the right end does not move the thumb, and the dialog stays open for
        // another try.
        assertEquals(0, bar.getProgress());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that requestCode opens a fresh dialog and getLatestDialog points at it.
        ShadowDialog.getLatestDialog().dismiss();
        requestCode(login);
        JsonObject sms = backend.array("sms").get(0).getAsJsonObject();
        assertEquals("13800000000", sms.get("mobile").getAsString());
        // No area code has been picked, so the default 86 is sent with the number.
        assertEquals("86", sms.get("area_code").getAsString());
        TextView obtain = login.findViewById(R.id.id_tv_obtain_code);
        // The button turns into a countdown label and stays unclickable while it runs; the label
        // is polled until it shows 59 seconds.
        TestBackend.waitFor(() -> obtain.getText().toString().equals("59s后重新获取"));
        assertFalse(obtain.isClickable());
    }

    @Test
    public void codeLogin() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        // The checks run in a fixed order: agreement, then phone number, then code. Each click
        // stops at the first failing check.
        click(login, R.id.id_tv_abroad_login);
        assertEquals("请先同意隐私条款及用户协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.id_cb_login_phone);
        click(login, R.id.id_tv_abroad_login);
        assertEquals("请您输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_et_input_phone, "13800000000");
        click(login, R.id.id_tv_abroad_login);
        assertEquals("请您输入验证码", ShadowToast.getTextOfLatestToast());

        String code = requestCode(login);
        // Types a code that surely differs from the sent one: if the backend sent 000000 the test
        // types 111111, otherwise 000000.
        type(login, R.id.id_et_input_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.id_tv_abroad_login);
        // A wrong code shows its error in the progress dialog and stores no token.
        TestBackend.waitFor(() -> progressText().equals("验证码错误"));
        assertTrue(user().getString("token", "").isEmpty());

        type(login, R.id.id_et_input_code, code);
        click(login, R.id.id_tv_abroad_login);
        TestBackend.waitFor(() -> !user().getString("token", "").isEmpty());
        String token = user().getString("token", "");
        // backend.sessions maps token to user id, so this proves the stored token is the one
        // issued for user 9.
        assertEquals("9", backend.sessions.get(token));
        assertEquals("小明", user().getString("nickname", ""));
        // Only its presence is checked, since the device number's value is not fixed.
        assertFalse(user().getString("device_number", "").isEmpty());
        // Exactly one PersonInfoEvent follows a successful login.
        assertEquals(1, events.size());
        // The platform reaches the backend after the token is stored, so it is polled on its own.
        TestBackend.waitFor(() -> backend.user("9").has("platform"));
        assertEquals("android", backend.user("9").get("platform").getAsString());
        // The activity finishes and the dialog closes within one second of idling after the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNetworkErrorClosesTheProgress() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        click(login, R.id.id_cb_login_phone);
        type(login, R.id.id_et_input_phone, "13800000000");
        type(login, R.id.id_et_input_code, "123456");
        // With the backend stopped the request fails. The dialog text leaves the loading state and
        // the dialog then closes.
        backend.stop();
        click(login, R.id.id_tv_abroad_login);
        TestBackend.waitFor(() -> !progressText().equals("正在加载"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordLoginSendsTheMd5() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        click(login, R.id.id_tv_account_password);
        // Password mode hides the code button and shows the forgot-password link. The
        // id_et_input_code field now takes the password, as the prompt below shows.
        assertEquals(View.GONE, login.findViewById(R.id.id_tv_obtain_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.id_tv_forget_password).getVisibility());
        click(login, R.id.id_cb_login_phone);
        type(login, R.id.id_et_input_phone, "13800000000");
        click(login, R.id.id_tv_abroad_login);
        assertEquals("请您输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_et_input_code, "654321");
        click(login, R.id.id_tv_abroad_login);
        // A wrong password keeps the screen open with the error shown in the dialog.
        TestBackend.waitFor(() -> progressText().equals("账号或密码错误"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(login.isFinishing());

        type(login, R.id.id_et_input_code, "123456");
        click(login, R.id.id_tv_abroad_login);
        TestBackend.waitFor(() -> !user().getString("token", "").isEmpty());
        assertEquals("9", backend.sessions.get(user().getString("token", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());

        // The activity is finishing but its views still handle clicks, and the started intent is
        // still recorded.
        click(login, R.id.id_tv_forget_password);
        assertEquals(ForgetPassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedAreaCodeIsShownAndSent() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        click(login, R.id.id_tv_area_code);
        // The picker is opened for a result, so its intent is taken from the for-result queue.
        Intent pickIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PickActivity.class.getName(), pickIntent.getComponent().getClassName());
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, pickIntent).setup().get();
        ListView list = pick.findViewById(R.id.id_lv_pick_country);
        // Adapter item 1 is the entry with code +852.
        assertEquals("中国香港  +852", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the login by hand.
        shadowOf(login).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.id_tv_area_code)).getText().toString());

        click(login, R.id.id_cb_login_phone);
        type(login, R.id.id_et_input_phone, "61234567");
        type(login, R.id.id_et_input_code, requestCode(login));
        click(login, R.id.id_tv_abroad_login);
        TestBackend.waitFor(() -> !user().getString("token", "").isEmpty());
        // A number the backend has not seen logs in as user 10, with the number itself as the
        // nickname.
        assertEquals("10", user().getString("uid", ""));
        assertEquals("61234567", user().getString("nickname", ""));
    }

    @Test
    public void aDisabledAccountGetsThePrompt() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        click(login, R.id.id_cb_login_phone);
        type(login, R.id.id_et_input_phone, "13900000000");
        type(login, R.id.id_et_input_code, requestCode(login));
        click(login, R.id.id_tv_abroad_login);
        // The prompt dialog replaces the progress dialog as the latest one, so the wait holds
        // until its content view exists.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_prompt_content) != null);
        assertEquals("该账号已被停用，请联系客服", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_prompt_content)).getText().toString());
        assertTrue(user().getString("token", "").isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        AbroadPhoneLoginActivity login = openLogin();
        TextView agreement = login.findViewById(R.id.id_tv_login_agreement);
        // The spans come in text order: the first opens the privacy page, the second the user
        // terms.
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        spans[0].onClick(agreement);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(BannerDetailsActivity.class.getName(), privacy.getComponent().getClassName());
        // Both links open BannerDetailsActivity with a URL and a title; the two URLs differ in
        // their path and type value.
        assertEquals("http://127.0.0.1/h5/agreement/privacy-ment?group_id=3194&type=android3", privacy.getStringExtra("bannerUrl"));
        assertEquals("测试学堂隐私条款", privacy.getStringExtra("type_title"));
        spans[1].onClick(agreement);
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals("http://127.0.0.1/h5/agreement/user-ment?group_id=3194&type=user", terms.getStringExtra("bannerUrl"));
        assertEquals("测试学堂用户协议", terms.getStringExtra("type_title"));
    }
}
