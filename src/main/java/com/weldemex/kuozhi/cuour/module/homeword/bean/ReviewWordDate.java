package com.weldemex.kuozhi.cuour.module.homeword.bean;

/**
 * The months a word book's review can cover (/words_api/dayPlanReviewDate): start and end as
 * "year.month".
 */
public class ReviewWordDate {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
