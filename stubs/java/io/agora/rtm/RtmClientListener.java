/*
 * Stand-in for the live room's messaging SDK (see RtmClient): the receiver of peer messages.
 */
package io.agora.rtm;

public interface RtmClientListener {
    void onMessageReceived(String text, String peerId);
}
