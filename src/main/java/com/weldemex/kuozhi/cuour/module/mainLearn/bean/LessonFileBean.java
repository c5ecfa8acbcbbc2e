package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

import java.util.List;

/**
 * A lesson's files (see api.ApiService.getLessonMaterial): the answer holds them under "data",
 * each with its id, its course and its title.
 */
public class LessonFileBean {
    private List<LessonFileBean> data;
    private int id;
    private int courseId;
    private String title;

    public List<LessonFileBean> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
