package com.weldemex.kuozhi.v3.model.bal.test;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question in its place on a paper; a material question holds its sub-questions in items.
 */
public class QuestionTypeSeq implements Serializable {
    public int id;
    public Question question;
    public ArrayList<QuestionTypeSeq> items = new ArrayList<>();
}
