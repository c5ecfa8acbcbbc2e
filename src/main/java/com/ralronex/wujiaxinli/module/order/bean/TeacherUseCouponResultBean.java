package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for teacher use coupon (order): the coupons the goods can use and
 * those it can't.
 */
public class TeacherUseCouponResultBean implements Serializable {

    private List<CouponItemBean> canUseCouponList;
    private List<CouponItemBean> noUseCouponList;

    public List<CouponItemBean> getCanUseCouponList() {
        return canUseCouponList;
    }

    public List<CouponItemBean> getNoUseCouponList() {
        return noUseCouponList;
    }
}
