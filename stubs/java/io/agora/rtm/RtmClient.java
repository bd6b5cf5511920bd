/*
 * Stand-in for the live room's messaging SDK (peer messages), which is not rebuilt here. Clients
 * exist in this process only: a message to a peer reaches, on the main thread, the listener of the
 * client logged in here under that peer's id, or nobody.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RtmClient {
    private static final Map<String, RtmClient> LOGGED_IN = new HashMap<>();
    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId) {
        this.userId = userId;
        LOGGED_IN.put(userId, this);
    }

    public void logout() {
        if (userId != null && LOGGED_IN.get(userId) == this) LOGGED_IN.remove(userId);
        userId = null;
    }

    public void sendMessageToPeer(String peerId, String text) {
        RtmClient peer = LOGGED_IN.get(peerId);
        // A peer not logged in here silently loses the message; Agora's SDK reports an unreachable
        // peer to the send callback instead.
        if (peer == null) return;
        String from = userId;
        new Handler(Looper.getMainLooper()).post(() -> peer.listener.onMessageReceived(text, from));
    }
}
