package com.weldemex.kuozhi.v3.cuour;

import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Serializable holder mapping each question type to its sequence list, in the server's order.
 */
public class ExamBankCollection implements Serializable {

    private LinkedHashMap<QuestionType, ArrayList<QuestionTypeSeq>> items;

    public void setItems(LinkedHashMap<QuestionType, ArrayList<QuestionTypeSeq>> items) {
        this.items = items;
    }

    public HashMap<QuestionType, ArrayList<QuestionTypeSeq>> getItems() {
        return items;
    }
}
