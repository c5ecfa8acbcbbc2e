package com.ralronex.wujiaxinli.module.meditation.bean;

/**
 * The names of the sort, price and gender options chosen in the filter panel.
 */
public class FilterSelectedOptions {

    private final String sortTypeDesc;
    private final String priceTypeDesc;
    private final String genderDesc;

    public FilterSelectedOptions(String sortTypeDesc, String priceTypeDesc, String genderDesc) {
        this.sortTypeDesc = sortTypeDesc;
        this.priceTypeDesc = priceTypeDesc;
        this.genderDesc = genderDesc;
    }

    public String getSortTypeDesc() {
        return sortTypeDesc;
    }

    public String getPriceTypeDesc() {
        return priceTypeDesc;
    }

    public String getGenderDesc() {
        return genderDesc;
    }
}
