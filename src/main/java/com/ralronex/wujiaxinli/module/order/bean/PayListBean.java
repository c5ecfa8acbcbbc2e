package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * One way to pay in the pay list: its pay type and the name shown.
 */
public class PayListBean implements Serializable {

    private int payType;
    private String payName;

    public PayListBean(int payType, String payName) {
        this.payType = payType;
        this.payName = payName;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }
}
