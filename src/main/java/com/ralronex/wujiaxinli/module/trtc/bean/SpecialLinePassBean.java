package com.ralronex.wujiaxinli.module.trtc.bean;

/**
 * Sent with event 10087 when a call moved to the special (phone) line: the order and whether it
 * passed.
 */
public class SpecialLinePassBean {

    private String orderId;
    private boolean pass;

    public SpecialLinePassBean(String orderId, boolean pass) {
        this.orderId = orderId;
        this.pass = pass;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isPass() {
        return pass;
    }
}
