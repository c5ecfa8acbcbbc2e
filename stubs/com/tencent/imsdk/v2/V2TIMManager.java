// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; no server here.
package com.tencent.imsdk.v2;

import android.content.Context;

/**
 * Entry point of the IM stand-in. There is no IM server behind it, so a login always fails and
 * the status stays logged out; nobody is ever signed in on its own. Conversations and messages are
 * kept in memory by the managers below.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes handed to callbacks. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_NO_SERVER = 6010;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager(CONVERSATIONS);
    private static final V2TIMFriendshipManager FRIENDS = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager PUSH = new V2TIMOfflinePushManager();

    private boolean initialized;
    private int sdkAppID;
    private V2TIMSDKListener sdkListener;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDS;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return PUSH;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (context == null || sdkAppID == 0) {
            return false;
        }
        this.sdkAppID = sdkAppID;
        this.sdkListener = listener;
        this.initialized = true;
        return true;
    }

    public void unInitSDK() {
        initialized = false;
        sdkListener = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
    }

    public int getSDKAppID() {
        return sdkAppID;
    }

    /** Signing in needs the IM server, which is not there: the callback always gets an error. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code;
        String desc;
        if (!initialized) {
            code = ERR_SDK_NOT_INITIALIZED;
            desc = "sdk not initialized";
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            code = ERR_INVALID_PARAMETERS;
            desc = "userID or userSig is empty";
        } else {
            code = ERR_NO_SERVER;
            desc = "no IM server available";
        }
        if (sdkListener != null && initialized) {
            sdkListener.onConnectFailed(code, desc);
        }
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }

    boolean isLoggedIn() {
        return loginStatus == V2TIM_STATUS_LOGINED;
    }

    /** Sending goes through the server: without a login it fails. Returns the message ID or null. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return null;
        }
        V2TIMMessage message = V2TIMMessage.text(text);
        message.setSelf(true);
        message.setSender(loginUser);
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        MESSAGES.store(userID, message);
        if (callback != null) {
            callback.onSuccess(message);
        }
        return String.valueOf(message.getTimestamp());
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isLoggedIn()) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else {
            callback.onSuccess();
        }
    }
}
