/*
 * Shared static helpers for the events tests, all working on the Robolectric application and main
 * looper. login and wifi set the preferences and connectivity a screen reads when it starts, and
 * media registers shadow media for URLs. surface, pass, await and waitForState move the Jzvd
 * player and the clock forward, while withText and url find views and read the current video URL.
 * The timing helpers alternate idling the main looper with real sleeps, so work on the media
 * player's own thread can also progress.
 */
package com.telriro.events;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Login, Wi-Fi and the media engine (Robolectric's MediaPlayer) for the course-activity tests. */
final class EventsSupport {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void login(String uid) {
        // Writes token "tok" plus the uid and the uid itself. commit writes synchronously, so a
        // screen opened right afterwards reads them.
        context().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", "tok" + uid).putString("uid", uid).commit();
    }

    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, which the delivery-area screen uses to
        // start its first video by itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Media of 200 s at each URL, which starts rendering right after it starts. */
    static void media(String... urls) {
        for (String url : urls) {
            // 200 000 ms of duration and no preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(200_000, 0);
            // Rendering start is reported 10 ms into playback.
            info.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        }
    }

    /** The display gives the player its surface, as the window does once the video view is drawn. */
    static void surface(Jzvd video) {
        // SAVED_SURFACE is static and outlives a test in the same JVM, so it is cleared before the
        // listener receives a fresh 320 × 200 texture.
        JZMediaInterface.SAVED_SURFACE = null;
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 200);
    }

    /** Lets time pass for the main looper and the media thread. */
    static void pass(long millis) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 10 ms of real time. For example,
        // pass(250) runs three steps, 300 ms of clock, and a final sleep and idle then run
        // whatever the media thread posted.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like TestBackend.waitFor, for up to 15 s while time passes for the player too. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds of pass(100), which is 15 s of looper time. The condition is checked
        // once more before failing.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) pass(100);
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in 15 s");
    }

    static void waitForState(Jzvd video, int state) throws InterruptedException {
        // Up to 100 rounds, 10 s of looper time; the failure message names the state actually
        // reached.
        for (int i = 0; i < 100 && video.state != state; i++) pass(100);
        if (video.state != state) throw new AssertionError("player state " + video.state + ", expected " + state);
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Searches depth first with children in order and returns null when nothing matches, so a
        // caller that clicks the result throws.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String url(Jzvd video) {
        // The URL the player's data source currently points at, as a string.
        return video.jzDataSource.getCurrentUrl().toString();
    }
}
