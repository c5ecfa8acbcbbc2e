package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order list (order).
 */
public class OrderListRequestBean implements Serializable {
}
