// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; its IM server is in memory, in the app's process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-memory IM server's one-to-one messages: each user's history with each other user, and
 * the listeners of the user signed in here, who are told of the messages that user gets. A message
 * sent to a user who is not signed in here waits in that user's history until they sign in.
 */
public class V2TIMMessageManager {
    private final V2TIMConversationManager conversations;
    private final Map<String, Map<String, List<V2TIMMessage>>> byUser = new HashMap<>();
    private Map<String, List<V2TIMMessage>> history = byUser.computeIfAbsent(null, k -> new HashMap<>());
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager(V2TIMConversationManager conversations) {
        this.conversations = conversations;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Up to count messages with userID older than lastMsg (or the newest ones), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<V2TIMMessage> all = history.get(userID);
            if (all != null) {
                int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(all.get(i));
                }
            }
        }
        callback.onSuccess(result);
    }

    /**
     * A message from fromUserID arriving (what the server would push): it is stored, its
     * conversation gets it as last message and one more unread, and the listeners are told.
     */
    public void onReceive(String fromUserID, V2TIMMessage message) {
        message.setSender(fromUserID);
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        V2TIMConversation conversation = store(fromUserID, message);
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(message);
        }
        conversations.notifyChanged(conversation, false);
    }

    /** The signed-in user's (null: the logged-out) histories and conversations become the ones the calls answer from. */
    void switchUser(String userID) {
        synchronized (this) {
            history = byUser.computeIfAbsent(userID, k -> new HashMap<>());
        }
        conversations.switchUser(userID);
    }

    /** from (signed in here) sends message to to: kept as from's, and delivered to to as theirs. */
    void send(String from, String to, V2TIMMessage message) {
        store(to, message);
        if (from.equals(to)) {
            return;
        }
        V2TIMMessage copy = message.receivedFrom(from);
        synchronized (this) {
            byUser.computeIfAbsent(to, k -> new HashMap<>()).computeIfAbsent(from, k -> new ArrayList<>()).add(copy);
        }
        conversations.receivedBy(to, from, copy);
    }

    V2TIMConversation store(String userID, V2TIMMessage message) {
        synchronized (this) {
            List<V2TIMMessage> all = history.get(userID);
            if (all == null) {
                all = new ArrayList<>();
                history.put(userID, all);
            }
            all.add(message);
        }
        boolean[] created = new boolean[1];
        V2TIMConversation conversation = conversations.obtainC2C(userID, created);
        conversation.setLastMessage(message);
        if (created[0]) {
            conversations.notifyChanged(conversation, true);
        }
        return conversation;
    }
}
