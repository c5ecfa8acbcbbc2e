package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order detail (order): the order's id.
 */
public class OrderDetailRequestBean implements Serializable {

    private int orderId;

    public OrderDetailRequestBean(int orderId) {
        this.orderId = orderId;
    }
}
