package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * A coupon of the user: its kind, name, amount off, the spend it needs, when it is valid and, once
 * it can no longer be used, why.
 */
public class CouponItemBean implements Serializable {
    private String couponId;
    private String couponCategory;
    private String couponName;
    private double couponPrice;
    private String couponLimit;
    private String couponTime;
    private String couponStatus;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponCategory() {
        return couponCategory;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public String getCouponLimit() {
        return couponLimit;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public String getCouponStatus() {
        return couponStatus;
    }
}
