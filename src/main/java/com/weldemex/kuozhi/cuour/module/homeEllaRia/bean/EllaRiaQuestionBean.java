package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import adapter.QuestionCardAdapter;

/**
 * One question of a free-topic paper: its id, its type and, once marked, its result status
 * ("right", "wrong", "noAnswer" ...).
 */
public class EllaRiaQuestionBean implements QuestionCardAdapter.CardQuestion {
    private int id;
    private EllaRiaQuestionTypeBean type;
    private String status;

    public int getId() {
        return id;
    }

    public EllaRiaQuestionTypeBean getType() {
        return type;
    }

    @Override
    public String getStatus() {
        return status;
    }
}
