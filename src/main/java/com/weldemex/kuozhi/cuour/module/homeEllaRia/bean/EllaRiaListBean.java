package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * The free-topic exams of a practice mode (api/plugins/specialExam/exams): the answer's modes are
 * the groups (chapters), each with its exams. An exam's resultStatus is "none" (not started),
 * "finished", or anything else for an exam left half done (examResultId names that attempt);
 * finishPercent is the part done, lastest 1 marks the exam done last. The mode list flattens modes
 * and exams into rows of item type 1 (mode) and 2 (exam), with the mode index as tag.
 */
public class EllaRiaListBean implements MultiItemEntity {
    private ArrayList<EllaRiaListBean> modes;
    private ArrayList<EllaRiaListBean> exams;
    private int id;
    private String name;
    private String resultStatus;
    private int examResultId;
    private String finishPercent;
    private int lastest;
    private int passStatus;
    private int itemType;
    private int tag;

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

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setExamResultId(int examResultId) {
        this.examResultId = examResultId;
    }

    public String getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(String finishPercent) {
        this.finishPercent = finishPercent;
    }

    public int getLastest() {
        return lastest;
    }

    public void setLastest(int lastest) {
        this.lastest = lastest;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
