package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;

import adapter.QuestionCardAdapter;

/**
 * The user's answer to one free-topic question: the chosen or written parts and whether it has
 * been answered. A report fills its cards with empty ones.
 */
public class EllaRiaQuestionAnswerBean implements QuestionCardAdapter.CardAnswer {
    public ArrayList<Object> data = new ArrayList<>();
    public boolean isAnswer;

    @Override
    public boolean isAnswered() {
        return isAnswer;
    }
}
