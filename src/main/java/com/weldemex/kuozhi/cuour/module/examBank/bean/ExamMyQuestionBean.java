package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;

/**
 * A page of the user's wrong or collected questions of one type: the page's questions, how many
 * it holds (total) and how many there are in all (totalCount).
 */
public class ExamMyQuestionBean {

    private ArrayList<Question> incorrects;
    private int total;
    private int totalCount;

    public ArrayList<Question> getIncorrects() {
        return incorrects;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
