/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The conversation's messages: the
 * listeners are kept; no agent is on the other side, so no message arrives and none is unread.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    private final List<MessageListener> listeners = new ArrayList<>();

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public int getUnreadMsgsCount() {
        return 0;
    }
}
