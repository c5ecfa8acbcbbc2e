package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order conclusion (order): the service summary the listener wrote.
 */
public class OrderConclusion implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
