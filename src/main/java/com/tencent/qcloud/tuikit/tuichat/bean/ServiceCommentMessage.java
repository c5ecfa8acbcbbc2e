package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/**
 * JSON payload of the service evaluation card: its heads, whether the order is evaluated yet
 * ("0": not yet), the matching result ("2": matched) and the order it is about.
 */
public class ServiceCommentMessage implements Serializable {
    public String businessID;
    public String mainHead;
    public String subHead;
    public String isEvaluate;
    public String result;
    public String orderId;
}
