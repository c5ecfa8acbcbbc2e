/*
 * Carries one bought item as private fields with getters only, so callers can read it but never
 * change it. Price, validity and times are kept as text, and the two flags are plain booleans that
 * are false unless filled.
 */
package com.ralronex.wujiaxinli.module.mycourse.bean;

import java.io.Serializable;

/**
 * The answer of the server for my course (mycourse): one bought course or meditation with its
 * order and validity.
 */
public class MyCourseBean implements Serializable {
    private String courseId;
    private String goodsId;
    private String courseTitle;
    private String courseImg;
    private String orderSn;
    /**
     * orderPrice is a string, so any sum or comparison needs the caller to parse it first.
     */
    private String orderPrice;
    private String termValidity;
    private String empowerTime;
    private boolean showPrice;
    private boolean vipGoods;

    public String getCourseId() {
        return courseId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getTermValidity() {
        return termValidity;
    }

    public String getEmpowerTime() {
        return empowerTime;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public boolean isVipGoods() {
        return vipGoods;
    }
}
