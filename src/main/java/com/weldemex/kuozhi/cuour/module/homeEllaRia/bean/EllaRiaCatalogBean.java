package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.HashMap;

/**
 * A free-topic exam's catalog (api/plugins/specialExam/exam/{id}): how many questions of each
 * kind, the total score, and the time allowed in minutes (0: no limit).
 */
public class EllaRiaCatalogBean {
    private int id;
    private HashMap<EllaRiaQuestionTypeBean, Integer> counts;
    private String score;
    private int length;

    public HashMap<EllaRiaQuestionTypeBean, Integer> getCounts() {
        return counts;
    }

    public String getScore() {
        return score;
    }

    public int getLength() {
        return length;
    }
}
