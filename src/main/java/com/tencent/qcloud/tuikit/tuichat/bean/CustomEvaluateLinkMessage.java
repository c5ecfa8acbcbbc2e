package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/**
 * JSON payload of the link that asks the user to evaluate a consultation order.
 */
public class CustomEvaluateLinkMessage implements Serializable {
    public String businessID;
    public String text;
    public String orderId;
}
