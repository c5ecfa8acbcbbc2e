package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order detail (order).
 */
public class OrderDetailRequestBean implements Serializable {
}
