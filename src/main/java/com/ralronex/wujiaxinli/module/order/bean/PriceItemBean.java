package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * One of a listener's service packages: its goods id, titles and tag, the service minutes, the
 * price now and before, its discount (type 1 a rate, 2 an amount off), whether it is the first
 * order's free package, and the list's selection (select 1).
 */
public class PriceItemBean implements Serializable {

    private int goodId;
    private String goodsTitle;
    private String serviceTitle;
    private String goodsTag;
    private String serviceMark;
    private int serviceTime;
    private double servicePrice;
    private double oldServicePrice;
    private int discountType;
    private double discountInfo;
    private int firstOrder;
    private boolean pareExercise;
    private int select;
    /** The kind of goods (talk time, package, ...), as the order is made for it. */
    private int goodType;

    public int getGoodId() {
        return goodId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public String getServiceMark() {
        return serviceMark;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public double getOldServicePrice() {
        return oldServicePrice;
    }

    public int getDiscountType() {
        return discountType;
    }

    public double getDiscountInfo() {
        return discountInfo;
    }

    public int getFirstOrder() {
        return firstOrder;
    }

    public boolean isPareExercise() {
        return pareExercise;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getGoodType() {
        return goodType;
    }
}
