package com.weldemex.kuozhi.cuour.module.course.bean;

import java.util.ArrayList;

/**
 * The courses given with a course (see api.ApiService.getNewCourse): the answer's items are the
 * given courses, each with its title and its lessons (courseLesson), each lesson with its id and
 * title.
 */
public class GiveCourseListBean {
    private int id;
    private String title;
    private ArrayList<GiveCourseListBean> items;
    private ArrayList<GiveCourseListBean> courseLesson;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<GiveCourseListBean> getItems() {
        return items;
    }

    public ArrayList<GiveCourseListBean> getCourseLesson() {
        return courseLesson;
    }
}
