package com.ralronex.wujiaxinli.module.mycoupon.bean;

/**
 * A tab of the coupon page: its title (with the count), its id ("0" usable, "1" not usable) and
 * the coupon type it lists.
 */
public class CouponTabBean {
    private final String title;
    private final String id;
    private final int couponType;

    public CouponTabBean(String title, String id, int couponType) {
        this.title = title;
        this.id = id;
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getCouponType() {
        return couponType;
    }
}
