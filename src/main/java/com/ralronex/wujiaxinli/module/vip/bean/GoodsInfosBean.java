package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;

/**
 * One membership good on sale: its name, the card it opens, the list and discount prices, the
 * coupon that gives the discount and its picture.
 */
public class GoodsInfosBean implements Serializable {
    private int goodsId;
    private int cardId;
    private String goodsName;
    private double goodsPrice;
    private double discountPrice;
    private String couponId;
    private String goodsImg;

    public int getGoodsId() {
        return goodsId;
    }

    public int getCardId() {
        return cardId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}
