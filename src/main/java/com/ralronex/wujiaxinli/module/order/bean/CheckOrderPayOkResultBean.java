package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for check order pay ok (order).
 */
public class CheckOrderPayOkResultBean implements Serializable {
}
