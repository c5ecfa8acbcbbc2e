package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * What the order page learns about the goods just chosen: its id, how many of the user's coupons
 * it can use, and the free coupon among them (0: none).
 */
public class CheckedGoodsInfoBean implements Serializable {

    private final String goodId;
    private final int canUseCoupon;
    private final int freeCouponId;

    public CheckedGoodsInfoBean(String goodId, int canUseCoupon, int freeCouponId) {
        this.goodId = goodId;
        this.canUseCoupon = canUseCoupon;
        this.freeCouponId = freeCouponId;
    }

    public String getGoodId() {
        return goodId;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public int getFreeCouponId() {
        return freeCouponId;
    }
}
