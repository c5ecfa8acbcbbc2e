package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order count (order): how many listen orders are unfinished and
 * how many lack their summary.
 */
public class OrderCountResultBean implements Serializable {
    private int listenUnFinishCount;
    private int listenUnSummarizeCount;

    public int getListenUnFinishCount() {
        return listenUnFinishCount;
    }

    public int getListenUnSummarizeCount() {
        return listenUnSummarizeCount;
    }
}
