package com.weldemex.kuozhi.v3.model.bal.test;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question: its stem (HTML), type, options (metas, choice types), right answer (option
 * indexes for choice types, 1 or 0 for determine, the texts for fill) and analysis.
 */
public class Question implements Serializable {
    public int id;
    public QuestionType type;
    public String stem;
    public ArrayList<String> metas = new ArrayList<>();
    public ArrayList<String> answer = new ArrayList<>();
    public String analysis;
}
