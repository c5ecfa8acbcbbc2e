package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for create order (order): the new order's id, number and pay state
 * (0 unpaid).
 */
public class CreateOrderResultBean implements Serializable {
    private String orderId;
    private String orderSn;
    private int payStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
