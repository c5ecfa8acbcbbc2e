/*
 * Describes one conversation entry in the message list, which the type-list adapter reads to fill
 * a row. It implements Serializable, and every field is a String, int or boolean, so any new field
 * must also be serializable to keep instances writable.
 */
package com.ralronex.wujiaxinli.module.homemessage.bean;

import java.io.Serializable;

public class MessageTypeResponse implements Serializable {

    /**
     * Four fixed conversation ids exposed for callers; this class does not compare against them
     * itself.
     */
    public static final String ID_ORDER = "qingban02";
    public static final String ID_SYSTEM = "qingban01";
    public static final String ID_STUDY = "qingban04";
    public static final String ID_ASSISTANT = "qingban03";

    private String conversationID;
    private int userType;
    private int msgType;
    private String imId;
    private String msgIcon;
    private String msgTitle;
    /**
     * Rendered as HTML in the row preview.
     */
    private String msgContent;
    /**
     * Passed through toSlashDate before display.
     */
    private String msgDate;
    private int userId;
    /**
     * Zero hides the row's unread badge.
     */
    private int unReadMsgCount;
    /**
     * Exposed through isPinned and setPinned; true shows the pinned tag.
     */
    private boolean isPinned;
    /**
     * Defaults to 1, so unless it is set to 0, the tag for non-zero user types stays hidden.
     */
    private int orderReceive = 1;
    /**
     * When non-null and non-empty, it is shown instead of msgTitle.
     */
    private String aliasName;

    public String getAliasName() {
        return aliasName;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getImId() {
        return imId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getOrderReceive() {
        return orderReceive;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOrderReceive(int orderReceive) {
        this.orderReceive = orderReceive;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
