package com.weldemex.kuozhi.cuour.module.myCoupon.bean;

import java.util.ArrayList;

/**
 * A coupon of the user's (see api.ApiService.listMyCoupons): its batch name, what it applies to,
 * its kind ("minus": money off, rate in yuan; "discount": rate as a discount) and its deadline in
 * milliseconds; and the answer of api/me/coupons, whose coupons list holds the rows.
 */
public class MyCouponBean {
    private ArrayList<MyCouponBean> coupons;
    private String batchName;
    private String targetName;
    private String type;
    private String rate;
    private long deadline;

    public ArrayList<MyCouponBean> getCoupons() {
        return coupons;
    }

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
