package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for listen order detail (order): one order seen from the listener's or
 * supervisor's side (the user who placed it, its number, state, service and durations).
 */
public class ListenOrderDetailResponse implements Serializable {

    private int id;
    private int userId;
    private String userNickName;
    private String orderSn;
    private String createdTime;
    private int orderServeStatus;
    private int serviceType;
    private int productType;
    private int orderServeDuration;
    private int orderServeRemainDuration;
    private int summaryStatus;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getOrderServeStatus() {
        return orderServeStatus;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getProductType() {
        return productType;
    }

    public int getOrderServeDuration() {
        return orderServeDuration;
    }

    public int getOrderServeRemainDuration() {
        return orderServeRemainDuration;
    }

    public int getSummaryStatus() {
        return summaryStatus;
    }
}
