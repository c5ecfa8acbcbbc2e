package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for order conclusion (order).
 */
public class OrderConclusion implements Serializable {
}
