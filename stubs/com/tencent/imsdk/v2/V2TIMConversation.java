// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; its IM server is in memory, in the app's process.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private String userID;
    private String showName;
    private String faceUrl;
    private int unreadCount;
    private boolean pinned;
    private V2TIMMessage lastMessage;

    /** A one-to-one conversation with userID; its ID is "c2c_" + userID, as the callers expect. */
    public V2TIMConversation(String userID) {
        this.conversationID = "c2c_" + userID;
        this.type = V2TIM_C2C;
        this.userID = userID;
        this.showName = userID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(V2TIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }
}
