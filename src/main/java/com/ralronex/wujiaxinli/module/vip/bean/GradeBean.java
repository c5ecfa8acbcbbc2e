/*
 * Holds one member grade: its icon, title, progress counts, lock and open flags, and the TaskBean
 * list for the grade. getGradeTextColor and getGradeTitle fill in defaults the first time they
 * find the field empty, and write that default back into the field.
 */
package com.ralronex.wujiaxinli.module.vip.bean;

import android.text.TextUtils;

import java.util.List;

public class GradeBean {
    private String gradeIcon;//等级icon
    private String gradeTitle;//等级标题：实习心理服务提供者、上课学员
    private String gradeTextColor;//等级标题颜色，没有传时为#2D66A3
    private int gradeType;//等级类型，1-实习心理服务提供者，其他-上课学员
    private String gradeSubTitle;//等级子标题
    /**
     * gradeFinish is the current count toward gradeFinishLine; for example, 3 and 5 mean three of
     * five done.
     */
    private int gradeFinish;//等级完成进度
    private int gradeFinishLine;//等级完成进度所需数量
    private String gradeImage;//等级图片
    private int gradeLockStatus;//等级解锁状态
    private int gradeOpenStatus;//等级开放状态

    /**
     * Uses the same TaskBean type that MemberLevelAdapter binds to rows.
     */
    private List<TaskBean> taskList;


    public int getGradeFinish() {
        return gradeFinish;
    }

    public int getGradeFinishLine() {
        return gradeFinishLine;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public String getGradeImage() {
        return gradeImage;
    }

    public int getGradeLockStatus() {
        return gradeLockStatus;
    }

    public int getGradeOpenStatus() {
        return gradeOpenStatus;
    }

    public String getGradeSubTitle() {
        return gradeSubTitle;
    }

    public String getGradeTextColor() {
        // isEmpty treats both null and "" as missing. The stored default then holds until
        // setGradeTextColor replaces it.
        if (TextUtils.isEmpty(gradeTextColor)) {
            gradeTextColor = "#2D66A3";
        }
        return gradeTextColor;
    }

    public String getGradeTitle() {
        if (TextUtils.isEmpty(gradeTitle)) {
            // gradeType 1 yields "实习心理服务提供者", and any other value, 0 included, yields "上课学员". The
            // chosen title is stored, so a later setGradeType does not change it.
            if (gradeType == 1) {
                gradeTitle = "实习心理服务提供者";
            } else {
                gradeTitle = "上课学员";
            }
        }
        return gradeTitle;
    }

    public int getGradeType() {
        return gradeType;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setGradeFinish(int gradeFinish) {
        this.gradeFinish = gradeFinish;
    }

    public void setGradeFinishLine(int gradeFinishLine) {
        this.gradeFinishLine = gradeFinishLine;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeImage(String gradeImage) {
        this.gradeImage = gradeImage;
    }

    public void setGradeLockStatus(int gradeLockStatus) {
        this.gradeLockStatus = gradeLockStatus;
    }

    public void setGradeOpenStatus(int gradeOpenStatus) {
        this.gradeOpenStatus = gradeOpenStatus;
    }

    public void setGradeSubTitle(String gradeSubTitle) {
        this.gradeSubTitle = gradeSubTitle;
    }

    public void setGradeTextColor(String gradeTextColor) {
        this.gradeTextColor = gradeTextColor;
    }

    public void setGradeTitle(String gradeTitle) {
        this.gradeTitle = gradeTitle;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }
}
