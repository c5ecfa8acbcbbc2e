package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;

/**
 * A paper: its full score, its time limit in minutes (0: untimed) and, in its metas, the order in
 * which its question types come.
 */
public class Testpaper {
    private double score;
    private int limitedTime;
    private Metas metas;

    public double getScore() {
        return score;
    }

    public int getLimitedTime() {
        return limitedTime;
    }

    public Metas getMetas() {
        return metas;
    }

    public static class Metas {
        private ArrayList<QuestionType> questionTypeSeq;

        public ArrayList<QuestionType> getQuestionTypeSeq() {
            return questionTypeSeq;
        }
    }
}
