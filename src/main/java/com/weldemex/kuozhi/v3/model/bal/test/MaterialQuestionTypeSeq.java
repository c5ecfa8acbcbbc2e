package com.weldemex.kuozhi.v3.model.bal.test;

/**
 * A sub-question of a material question paired with the material (parent) it belongs to.
 */
public class MaterialQuestionTypeSeq extends QuestionTypeSeq {
    public QuestionTypeSeq parent;

    public MaterialQuestionTypeSeq(QuestionTypeSeq item, QuestionTypeSeq parent) {
        this.id = item.id;
        this.question = item.question;
        this.items = item.items;
        this.parent = parent;
    }
}
