package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order count (order).
 */
public class OrderCountResultBean implements Serializable {
}
