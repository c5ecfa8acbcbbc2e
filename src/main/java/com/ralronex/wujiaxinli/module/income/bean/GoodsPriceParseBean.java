package com.ralronex.wujiaxinli.module.income.bean;

import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for goods price (income): the listener's goods with their default
 * prices, and the prices the listener has set (goodId and servicePrice).
 */
public class GoodsPriceParseBean implements Serializable {

    private List<PriceItemBean> goodsList;
    private List<PriceItemBean> teacherPrice;

    public List<PriceItemBean> getGoodsList() {
        return goodsList;
    }

    public List<PriceItemBean> getTeacherPrice() {
        return teacherPrice;
    }
}
