package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/**
 * JSON payload of the first-order free coupon: its title and the two texts of its body.
 */
public class CustomFirstOrderFreeCouponMessage implements Serializable {
    public String businessID;
    public String title;
    public String text;
    public String text1;
}
