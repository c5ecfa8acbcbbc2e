package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for teacher produce (order): the counsellor shown on the order page,
 * the goods groups, the package offer's title, the user's remaining practice minutes and how many
 * coupons fit; the page keeps the goods and coupon chosen in it.
 */
public class TeacherProduceResultBean implements Serializable {

    private String userIcon;
    private String userNickname;
    private String userAutograph;
    private String practiceRemainMinutes;
    private String choiceTitle;
    private int canUseCoupon;
    private List<PricePageBean> goodsTagList;
    private PriceItemBean priceItemBean;
    private CouponItemBean couponItemBean;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAutograph() {
        return userAutograph;
    }

    public String getPracticeRemainMinutes() {
        return practiceRemainMinutes;
    }

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public List<PricePageBean> getGoodsTagList() {
        return goodsTagList;
    }

    public PriceItemBean getPriceItemBean() {
        return priceItemBean;
    }

    public void setPriceItemBean(PriceItemBean priceItemBean) {
        this.priceItemBean = priceItemBean;
    }

    public CouponItemBean getCouponItemBean() {
        return couponItemBean;
    }

    public void setCouponItemBean(CouponItemBean couponItemBean) {
        this.couponItemBean = couponItemBean;
    }
}
