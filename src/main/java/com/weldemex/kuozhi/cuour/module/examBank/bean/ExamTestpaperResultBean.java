package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A marked paper (api_v2/examination_result/{id}), or an attempt just started: the user's result
 * (its id, score, right answers, time used in seconds), the paper (question count, time limit in
 * minutes) and its questions by type, in the server's order.
 */
public class ExamTestpaperResultBean {
    private TestpaperResultBean testpaperResult;
    private TestpaperBean testpaper;
    private LinkedHashMap<QuestionType, ArrayList<QuestionTypeSeq>> items;

    public TestpaperResultBean getTestpaperResult() {
        return testpaperResult;
    }

    public TestpaperBean getTestpaper() {
        return testpaper;
    }

    public HashMap<QuestionType, ArrayList<QuestionTypeSeq>> getItems() {
        return items;
    }

    public static class TestpaperResultBean {
        private int id;
        private String score;
        private int rightItemCount;
        private String usedTime;

        public int getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public int getRightItemCount() {
            return rightItemCount;
        }

        public String getUsedTime() {
            return usedTime;
        }
    }

    public static class TestpaperBean {
        private int itemCount;
        private int limitedTime;

        public int getItemCount() {
            return itemCount;
        }

        public int getLimitedTime() {
            return limitedTime;
        }
    }
}
