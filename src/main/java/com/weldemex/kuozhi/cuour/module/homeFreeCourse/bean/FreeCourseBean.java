package com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean;

import java.util.ArrayList;

/**
 * A free course (api/freeCourses, api/Decorations/{type}/FreeCourses): its course id, title, cover,
 * learners, and its numbers of chapters (0 when it has none) and lessons; a list answer holds the
 * courses in freeCourses.
 */
public class FreeCourseBean {

    private int courseId;
    private String title;
    private String cover;
    private String studentNum;
    private int chapterNum;
    private int lessonNum;
    private ArrayList<FreeCourseBean> freeCourses;

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public ArrayList<FreeCourseBean> getFreeCourses() {
        return freeCourses;
    }
}
