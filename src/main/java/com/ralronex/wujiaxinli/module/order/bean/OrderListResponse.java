package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order list (order).
 */
public class OrderListResponse implements Serializable {
}
