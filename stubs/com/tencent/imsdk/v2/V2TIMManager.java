// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; its IM server is in memory, in the app's process.
package com.tencent.imsdk.v2;

import android.content.Context;

/**
 * Entry point of the IM stand-in. Its IM server is in memory, in the app's process: a login with
 * the IM id and token that the app's server issued signs that user in (an empty one is refused;
 * nobody is signed in on its own), and the managers below keep each user's conversations and
 * messages and deliver what one user sends to the other.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes handed to callbacks. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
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

    /** Starts the SDK for the app sdkAppID; the in-memory server serves this one app, whatever its ID. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (context == null) {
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
        MESSAGES.switchUser(null);
    }

    public int getSDKAppID() {
        return sdkAppID;
    }

    /** Signs userID in with the token (userSig) the app's server issued for it. */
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
            loginStatus = V2TIM_STATUS_LOGINED;
            loginUser = userID;
            MESSAGES.switchUser(userID);
            if (sdkListener != null) {
                sdkListener.onConnectSuccess();
            }
            if (callback != null) {
                callback.onSuccess();
            }
            return;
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
        MESSAGES.switchUser(null);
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

    /** Sends text from the signed-in user to userID (without a login it fails). Returns the message ID or null. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return null;
        }
        if (userID == null || userID.isEmpty()) {
            if (callback != null) {
                callback.onError(ERR_INVALID_PARAMETERS, "userID is empty");
            }
            return null;
        }
        V2TIMMessage message = V2TIMMessage.text(text);
        message.setSelf(true);
        message.setSender(loginUser);
        message.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
        MESSAGES.send(loginUser, userID, message);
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
