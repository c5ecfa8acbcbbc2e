package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for consult order list (order).
 */
public class ConsultOrderListResponse implements Serializable {
}
