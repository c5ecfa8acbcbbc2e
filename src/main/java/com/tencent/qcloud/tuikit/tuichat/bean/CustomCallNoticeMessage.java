/*
 * Gson-mapped payload of a call-notice custom message, carrying the chat text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class CustomCallNoticeMessage implements Serializable {
    public String businessID = "callNotice101";
    public int version = 0;
    public String text;
}
