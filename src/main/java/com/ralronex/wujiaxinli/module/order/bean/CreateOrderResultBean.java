package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for create order (order).
 */
public class CreateOrderResultBean implements Serializable {
}
