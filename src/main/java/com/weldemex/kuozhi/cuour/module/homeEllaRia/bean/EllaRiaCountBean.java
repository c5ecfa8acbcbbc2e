package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

/**
 * The user's question-bank totals for a category: questions done and the share answered right.
 */
public class EllaRiaCountBean {
    private String total;
    private String accuracy;

    public String getTotal() {
        return total;
    }

    public String getAccuracy() {
        return accuracy;
    }
}
