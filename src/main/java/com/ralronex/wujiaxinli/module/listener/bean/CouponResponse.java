package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * The user's confiding coupons for a listener: which coupon and how many are left.
 */
public class CouponResponse implements Serializable {

    private String couponId;
    private int couponNum;

    public String getCouponId() {
        return couponId;
    }

    public int getCouponNum() {
        return couponNum;
    }
}
