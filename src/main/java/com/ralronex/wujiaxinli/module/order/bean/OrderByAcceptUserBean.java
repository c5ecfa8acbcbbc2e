package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order by accept user (order).
 */
public class OrderByAcceptUserBean implements Serializable {
}
