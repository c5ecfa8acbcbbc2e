package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for listen order detail (order).
 */
public class ListenOrderDetailResponse implements Serializable {
}
