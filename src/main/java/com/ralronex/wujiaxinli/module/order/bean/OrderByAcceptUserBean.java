package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order by accept user (order): whether the user has an order with
 * this counsellor (a call order, a text order), the counsellor's kind (acceptUserType 0 a
 * listener, 1 a practice partner, 2 a supervisor) and the order's teacher; the order, the user it
 * is with (acceptUserId) and whether that user takes orders (orderReceive 1).
 */
public class OrderByAcceptUserBean implements Serializable {

    private int haveOrder;
    private int haveTextOrder;
    private int acceptUserType;
    private int teaUserId;
    private int orderId;
    private int acceptUserId;
    private int orderReceive;

    public int getHaveOrder() {
        return haveOrder;
    }

    public int getHaveTextOrder() {
        return haveTextOrder;
    }

    public int getAcceptUserType() {
        return acceptUserType;
    }

    public int getTeaUserId() {
        return teaUserId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getAcceptUserId() {
        return acceptUserId;
    }

    public int getOrderReceive() {
        return orderReceive;
    }
}
