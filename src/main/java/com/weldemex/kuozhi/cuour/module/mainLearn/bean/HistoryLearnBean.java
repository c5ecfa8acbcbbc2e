package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A learn-history page (see api.ApiService.listHistoryStudy): the entries stand under
 * "histories", each a lesson (id, title) of a classroom or course (target id, title, cover, type),
 * with its course id and how its synopsis is shown (summary_type 1: a web page).
 */
public class HistoryLearnBean {
    public ArrayList<HistoryLearnBean> histories;
    private int id;
    private String title;
    private int targetId;
    private String targetTitle;
    private String targetCover;
    private String targetType;
    private String courseId;
    private int summary_type;

    public List<HistoryLearnBean> getHistories() {
        return histories;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetCover() {
        return targetCover;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getSummary_type() {
        return summary_type;
    }
}
