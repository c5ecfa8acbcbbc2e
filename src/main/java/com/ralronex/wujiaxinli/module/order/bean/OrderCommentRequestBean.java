package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The request the app sends for order comment (order).
 */
public class OrderCommentRequestBean implements Serializable {
}
