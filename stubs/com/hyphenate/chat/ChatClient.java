/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The client signs in with the user
 * and token that the app's server issued (an empty one is refused) and keeps that state; there is
 * no chat server behind it.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient instance = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private String user;

    public static ChatClient getInstance() {
        return instance;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public void loginWithToken(String userName, String token, Callback callback) {
        if (userName == null || userName.isEmpty() || token == null || token.isEmpty()) {
            callback.onError(202, "user or token empty");
            return;
        }
        user = userName;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
