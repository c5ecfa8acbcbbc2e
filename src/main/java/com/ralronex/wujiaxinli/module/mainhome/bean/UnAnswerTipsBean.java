package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * A call to the listener that went unanswered: its state (0 still unanswered), who called and
 * how many seconds ago, and the order it belongs to.
 */
public class UnAnswerTipsBean implements Serializable {

    private int callStatus;
    private String userId;
    private String imId;
    private int orderId;
    private String userIcon;
    private String nickName;
    private int pastTime;

    public int getCallStatus() {
        return callStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPastTime() {
        return pastTime;
    }
}
