package com.ralronex.wujiaxinli.module.mycoupon.bean;

import java.io.Serializable;

/**
 * The answer of the server for coupon list (mycoupon).
 */
public class CouponListResultBean implements Serializable {
}
