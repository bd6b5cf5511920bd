/*
 * Runs a first start as a user would: SplashActivity shows the consent dialog, agreeing starts
 * MainActivity, and the captured intent is replayed into it. It calls no TestBackend.start, so it
 * talks to whatever server the "telriro.server" setting names. After the mechanism name has been
 * stored it selects the first tab and prints the header, the mechanism name and introduction and
 * the tab labels; it asserts nothing.
 */
package com.telriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's example: starts the app in Robolectric against the backend that the setting
 * "telriro.server" names, agrees to the consent dialog and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppExample {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent dialog: " + ((TextView) consent.findViewById(R.id.id_tv_agreement_title)).getText());
        consent.findViewById(R.id.id_tv_agree_apd).performClick();

        // The intent comes from the splash's click on agree, so MainActivity starts with the
        // extras the app itself set.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Context context = main.getApplicationContext();
        // Fails with an AssertionError after 5 seconds if the server never supplies a mechanism
        // name.
        TestBackend.waitFor(() -> !SharedPreferencesUtil.getMechanismsName(context).isEmpty());
        ((ViewGroup) main.getTabb().getChildAt(0)).getChildAt(0).performClick();

        System.out.println("MainActivity header: " + ((TextView) main.findViewById(R.id.id_tv_nickname_ah)).getText());
        System.out.println("mechanism: " + SharedPreferencesUtil.getMechanismsName(context)
                + " / " + SharedPreferencesUtil.getMechanismsIntroduction(context));
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < main.getTabb().getChildCount(); i++) {
            // Each tab cell is a ViewGroup whose first child is its label TextView.
            tabs.append(((TextView) ((ViewGroup) main.getTabb().getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        System.out.println("tabs: " + tabs);
    }
}
