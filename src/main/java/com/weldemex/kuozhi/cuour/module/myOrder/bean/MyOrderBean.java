package com.weldemex.kuozhi.cuour.module.myOrder.bean;

import java.util.ArrayList;

/**
 * One order of the user (a row of "my orders"), and the answer of api/me/orders, whose orders list
 * holds the rows.
 */
public class MyOrderBean {
    private ArrayList<MyOrderBean> orders;
    private int id;
    private int targetId;
    private String sn;
    private String title;
    private String cover;
    /** The amount paid, in hundredths (1999 is 19.99). */
    private int pay_amount;
    private boolean member;
    private Status status;

    public ArrayList<MyOrderBean> getOrders() {
        return orders;
    }

    public int getId() {
        return id;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getPay_amount() {
        return pay_amount;
    }

    public boolean isMember() {
        return member;
    }

    public Status getStatus() {
        return status;
    }

    /** An order's state as the server names it, with the label the row shows. */
    public enum Status {
        created("待支付"), paying("支付中"), paid("已支付"), refunding("退款中"), refunded("已退款"),
        success("交易成功"), fail("交易失败"), finished("已完成"), closed("已关闭"), cancelled("已取消");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
