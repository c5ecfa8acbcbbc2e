package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.List;

/**
 * The home's free question banks (exams): the answer holds the list (exams), each exam its id,
 * title, mode and the user's result so far (examResult; none when never started).
 */
public class EllaRiaHomeBean {
    private List<EllaRiaHomeBean> exams;
    private int id;
    private int modeId;
    private String title;
    private ExamResult examResult;

    public List<EllaRiaHomeBean> getExams() {
        return exams;
    }

    public int getId() {
        return id;
    }

    public int getModeId() {
        return modeId;
    }

    public String getTitle() {
        return title;
    }

    public ExamResult getExamResult() {
        return examResult;
    }

    /** The user's attempt: its id, status ("none", "doing", "finished") and the part done (0 to 1). */
    public static class ExamResult {
        private int id;
        private String status;
        private double finishPercent;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public double getFinishPercent() {
            return finishPercent;
        }
    }
}
