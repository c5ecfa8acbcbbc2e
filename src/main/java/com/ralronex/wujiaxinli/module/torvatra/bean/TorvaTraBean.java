package com.ralronex.wujiaxinli.module.torvatra.bean;

import java.io.Serializable;

/**
 * The answer of the server for torva tra (torvatra): one assessment with its cover, price, the
 * page that runs it and the page of its report.
 */
public class TorvaTraBean implements Serializable {
    private String title;
    private String imageList;
    private String goodsPrice;
    private boolean showPrice;
    private boolean vipGoods;
    private String testUrl;
    private String reportUrl;

    public String getTitle() {
        return title;
    }

    public String getImageList() {
        return imageList;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public boolean isVipGoods() {
        return vipGoods;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
