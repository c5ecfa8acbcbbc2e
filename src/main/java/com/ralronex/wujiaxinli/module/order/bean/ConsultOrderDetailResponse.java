package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for consult order detail (order).
 */
public class ConsultOrderDetailResponse implements Serializable {
}
