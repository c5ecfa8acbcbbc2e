package com.weldemex.kuozhi.v3.cuour;

import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable holder mapping each question type to its sequence list. Being a HashMap, its
 * iteration order is undefined.
 */
public class ExamBankCollection implements Serializable {

    private HashMap<QuestionType, ArrayList<QuestionTypeSeq>> items;

    public void setItems(HashMap<QuestionType, ArrayList<QuestionTypeSeq>> items) {
        this.items = items;
    }

    public HashMap<QuestionType, ArrayList<QuestionTypeSeq>> getItems() {
        return items;
    }
}
