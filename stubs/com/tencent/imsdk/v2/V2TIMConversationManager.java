// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; its IM server is in memory, in the app's process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conversation lists, kept in memory for each user (pinned first, then the newest last
 * message); the calls answer from the list of the user signed in last.
 */
public class V2TIMConversationManager {
    private final Map<String, List<V2TIMConversation>> byUser = new HashMap<>();
    private List<V2TIMConversation> conversations = byUser.computeIfAbsent(null, k -> new ArrayList<>());
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** One page of count conversations from position nextSeq (0 for the first page). */
    public synchronized void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (nextSeq < 0 || count <= 0) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
            return;
        }
        List<V2TIMConversation> sorted = sorted();
        int from = (int) Math.min(nextSeq, sorted.size());
        int to = Math.min(from + count, sorted.size());
        List<V2TIMConversation> page = new ArrayList<>(sorted.subList(from, to));
        // The callback runs before this method returns, on the caller's thread and inside this
        // lock, unlike the real SDK, which calls back asynchronously once its server answers.
        callback.onSuccess(new V2TIMConversationResult(page, to, to >= sorted.size()));
    }

    public synchronized void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation conversation = find(conversationID);
        if (conversation == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
        } else {
            callback.onSuccess(conversation);
        }
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(find(conversationID));
        }
        if (callback == null) {
            return;
        }
        if (removed) {
            callback.onSuccess();
        } else {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation conversation;
        synchronized (this) {
            conversation = find(conversationID);
        }
        if (conversation == null) {
            if (callback != null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
            }
            return;
        }
        conversation.setPinned(isPinned);
        if (callback != null) {
            callback.onSuccess();
        }
        notifyChanged(conversation, false);
    }

    /** The signed-in user's list (null: the logged-out one) becomes the one the calls answer from. */
    synchronized void switchUser(String userID) {
        conversations = byUser.computeIfAbsent(userID, k -> new ArrayList<>());
    }

    /** The conversation with userID, made when it does not exist yet. */
    synchronized V2TIMConversation obtainC2C(String userID, boolean[] created) {
        return obtain(conversations, userID, created);
    }

    /** A message that owner (not signed in here) got from userID: last message, one more unread. */
    synchronized void receivedBy(String owner, String userID, V2TIMMessage message) {
        V2TIMConversation conversation = obtain(byUser.computeIfAbsent(owner, k -> new ArrayList<>()), userID, new boolean[1]);
        conversation.setLastMessage(message);
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
    }

    private static V2TIMConversation obtain(List<V2TIMConversation> list, String userID, boolean[] created) {
        V2TIMConversation conversation = null;
        for (V2TIMConversation c : list) {
            if (c.getConversationID().equals("c2c_" + userID)) {
                conversation = c;
            }
        }
        created[0] = conversation == null;
        if (conversation == null) {
            conversation = new V2TIMConversation(userID);
            list.add(conversation);
        }
        return conversation;
    }

    void notifyChanged(V2TIMConversation conversation, boolean isNew) {
        List<V2TIMConversation> changed = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(changed);
            } else {
                listener.onConversationChanged(changed);
            }
        }
    }

    private V2TIMConversation find(String conversationID) {
        for (V2TIMConversation conversation : conversations) {
            if (conversation.getConversationID().equals(conversationID)) {
                return conversation;
            }
        }
        return null;
    }

    private List<V2TIMConversation> sorted() {
        List<V2TIMConversation> list = new ArrayList<>(conversations);
        Collections.sort(list, (a, b) -> {
            if (a.isPinned() != b.isPinned()) {
                return a.isPinned() ? -1 : 1;
            }
            return Long.compare(time(b), time(a));
        });
        return list;
    }

    private static long time(V2TIMConversation conversation) {
        V2TIMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getTimestamp();
    }
}
