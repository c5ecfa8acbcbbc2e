package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;

import adapter.QuestionCardAdapter;

/**
 * The user's answer to one question while a paper is done: the chosen or written parts, and
 * whether it has been answered. A report fills its cards with empty ones.
 */
public class Answer implements QuestionCardAdapter.CardAnswer {
    public ArrayList<Object> data = new ArrayList<>();
    public boolean isAnswer;

    @Override
    public boolean isAnswered() {
        return isAnswer;
    }
}
