package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;

/**
 * A page of the user's wrong or collected free-topic questions
 * (api/plugins/specialExam/questionIncorrects, questionFavors): the questions of the page and how
 * many there are in all.
 */
public class EllaRiaMyQuestionBean {
    private ArrayList<EllaRiaQuestionBean> questions;
    private int totalRecordCount;

    public ArrayList<EllaRiaQuestionBean> getQuestions() {
        return questions;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }
}
