package com.ralronex.wujiaxinli.module.order.bean;

/**
 * A tab of the order pages: its title and the number shown beside it (0 shows none).
 */
public class IndicatorBean {
    private final String title;
    private int countNum;

    public IndicatorBean(String title, int countNum) {
        this.title = title;
        this.countNum = countNum;
    }

    public String getTitle() {
        return title;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
}
