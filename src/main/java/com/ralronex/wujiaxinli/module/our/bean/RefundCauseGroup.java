package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for refund cause group (our).
 */
public class RefundCauseGroup implements Serializable {
}
