package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;

/**
 * The free-topic exams of a practice mode (api/plugins/specialExam/exams): the answer's modes are
 * the groups (chapters), each with its exams. An exam's resultStatus is "none" (not started),
 * "finished", or anything else for an exam left half done (examResultId names that attempt).
 */
public class EllaRiaListBean {
    private ArrayList<EllaRiaListBean> modes;
    private ArrayList<EllaRiaListBean> exams;
    private int id;
    private String name;
    private String resultStatus;
    private int examResultId;

    public ArrayList<EllaRiaListBean> getModes() {
        return modes;
    }

    public ArrayList<EllaRiaListBean> getExams() {
        return exams;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public int getExamResultId() {
        return examResultId;
    }
}
