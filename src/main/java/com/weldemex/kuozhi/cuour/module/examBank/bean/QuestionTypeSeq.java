package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;

import adapter.QuestionCardAdapter;

/**
 * One question of a paper in its place: its id, its type, the question itself, its result status
 * and the user's answer when the paper has been marked ("right", "wrong", "noAnswer" ...), and,
 * for a material question, its sub-questions (items).
 */
public class QuestionTypeSeq implements QuestionCardAdapter.CardQuestion {
    private int id;
    private QuestionType questionType;
    private String status;
    private Question question;
    private ArrayList<String> answer;
    private ArrayList<QuestionTypeSeq> items;

    public int getId() {
        return id;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public ArrayList<QuestionTypeSeq> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public Question getQuestion() {
        return question;
    }

    public ArrayList<String> getAnswer() {
        return answer;
    }
}
