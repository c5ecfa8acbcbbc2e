package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A marked free-topic paper (api/plugins/specialExam/me/examResult/{id}): its exam and result ids,
 * the paper's length (0: untimed), the time used in seconds, the score, the share of right
 * answers, and its questions by type.
 */
public class EllaRiaTestPaperBean {
    private int examId;
    private int examResultId;
    private int length;
    private int usedTime;
    private String score;
    private String correctRate;
    private HashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> questions;

    public int getExamId() {
        return examId;
    }

    public int getExamResultId() {
        return examResultId;
    }

    public int getLength() {
        return length;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public String getScore() {
        return score;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public HashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> getQuestions() {
        return questions;
    }
}
