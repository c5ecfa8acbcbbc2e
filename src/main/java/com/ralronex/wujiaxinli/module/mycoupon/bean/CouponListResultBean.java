package com.ralronex.wujiaxinli.module.mycoupon.bean;

import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

import java.io.Serializable;

/**
 * The answer of the server for coupon list (mycoupon): a page of coupons and the user's counts of
 * usable and unusable coupons.
 */
public class CouponListResultBean implements Serializable {

    private RecordsBean couponList;
    private Integer totalCanUseCount;
    private Integer totalCanNoUseCount;

    public RecordsBean getCouponList() {
        return couponList;
    }

    public Integer getTotalCanUseCount() {
        return totalCanUseCount;
    }

    public Integer getTotalCanNoUseCount() {
        return totalCanNoUseCount;
    }

    public static class RecordsBean extends PageBean<CouponItemBean> {
    }
}
