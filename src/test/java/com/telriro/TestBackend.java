/*
 * Shared setup for the Robolectric tests: start clears static click-guard state, picks the backend
 * port and starts a Backend with data from a JSON resource, while waitFor polls a condition while
 * running the main looper. Only one Backend lives at a time, held in a static field, so each start
 * stops the previous one. The port is chosen once per JVM and kept in the "telriro.server" system
 * property, so the app's requests and every later start use the same address.
 */
package com.telriro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telriro.util.ButtontimeUtil;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for a test with its own data file, and waits for its answers. */
public final class TestBackend {
    private static Backend backend;

    /** Starts the backend on the port that the setting "telriro.server" names, with data from /backend/NAME.json. */
    public static Backend start(String name) throws Exception {
        // Stopping the previous backend frees the port before the new one binds it.
        if (backend != null) backend.stop();
        // ButterKnife's click debounce is re-enabled by a message on the main looper, which
        // Robolectric drops between tests: each test starts with clicks enabled.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The fast-double-click guard keeps the last click's time, from a clock that Robolectric
        // sets back for every test.
        Field lastClick = ButtontimeUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        String server = System.getProperty("telriro.server");
        int port;
        if (server == null) {
            // Binding port 0 lets the system pick a free port; the socket is closed again before
            // Backend binds that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("telriro.server", "http://127.0.0.1:" + port);
        } else {
            port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        }
        try (InputStreamReader reader = new InputStreamReader(TestBackend.class.getResourceAsStream("/backend/" + name + ".json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            backend = new Backend(port, data);
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most 5 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because answers come from real
        // background threads; each pass runs the main looper so their callbacks are delivered,
        // then sleeps 20 ms, about 250 passes at most.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 5 s");
    }
}
