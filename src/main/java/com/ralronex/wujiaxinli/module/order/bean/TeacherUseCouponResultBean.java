package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for teacher use coupon (order).
 */
public class TeacherUseCouponResultBean implements Serializable {
}
