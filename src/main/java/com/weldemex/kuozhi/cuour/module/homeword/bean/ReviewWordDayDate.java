package com.weldemex.kuozhi.cuour.module.homeword.bean;

import java.util.List;

/**
 * The days of one month with words to review (/words_api/dayPlanMonthDay): "yyyy-MM-dd" each.
 */
public class ReviewWordDayDate {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
