package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order comment tag (order).
 */
public class OrderCommentTag implements Serializable {
}
