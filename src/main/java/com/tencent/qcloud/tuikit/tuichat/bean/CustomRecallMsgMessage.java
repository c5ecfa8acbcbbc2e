/*
 * Gson-mapped recall payload holding separate display texts for the sender and the receiver.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class CustomRecallMsgMessage implements Serializable {
    public String businessID = "recall_msg";
    public int version = 0;
    public String fromUserShowMsg;
    public String toUserShowMsg;
}
