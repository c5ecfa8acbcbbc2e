package com.weldemex.kuozhi.cuour.module.myCoupon.bean;

/**
 * A coupon of the user's (see api.ApiService.listMyCoupons): its batch name, what it applies to,
 * its kind ("minus": money off, rate in yuan; "discount": rate as a discount) and its deadline in
 * milliseconds.
 */
public class MyCouponBean {
    private String batchName;
    private String targetName;
    private String type;
    private String rate;
    private long deadline;

    public String getBatchName() {
        return batchName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getType() {
        return type;
    }

    public String getRate() {
        return rate;
    }

    public long getDeadline() {
        return deadline;
    }
}
