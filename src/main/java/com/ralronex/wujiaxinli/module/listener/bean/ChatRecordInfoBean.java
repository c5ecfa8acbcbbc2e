package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * The server's answer for a stored chat record of a consultation: whether the user may send
 * (canIm, 0 not), how many messages remain, the chat's type and when the order's service ends.
 */
public class ChatRecordInfoBean implements Serializable {

    private int canIm;
    private int surplusCount;
    private int chatType;
    private String orderServeExpireTime;

    public int getCanIm() {
        return canIm;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public int getChatType() {
        return chatType;
    }

    public String getOrderServeExpireTime() {
        return orderServeExpireTime;
    }
}
