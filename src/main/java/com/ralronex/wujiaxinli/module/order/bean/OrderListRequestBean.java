package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order list (order): the kind of orders (orderType "1" listen,
 * "2" supervision), the tab (type: 0 all, 1 unfinished, 2 finished, 3 without summary) and the
 * page.
 */
public class OrderListRequestBean implements Serializable {
    private String orderType;
    private int type;
    private int page;
    private int pageSize;

    public OrderListRequestBean(String orderType, int type, int page, int pageSize) {
        this.orderType = orderType;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }
}
