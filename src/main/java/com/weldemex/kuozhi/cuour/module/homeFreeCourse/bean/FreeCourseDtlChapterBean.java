package com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A free course's catalog (api.ApiService.listFreeCourseChapters): its chapters (items) with their
 * lessons, each lesson a task with its title and courseware, and how often the course was
 * consulted (visitTotal).
 */
public class FreeCourseDtlChapterBean {
    private int taskId;
    private String title;
    private ArrayList<FreeCourseDtlChapterBean> items;
    private List<FreeCourseDtlChapterBean> lessons;
    private Courseware courseware;
    private int visitTotal;

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FreeCourseDtlChapterBean> getItems() {
        return items;
    }

    public List<FreeCourseDtlChapterBean> getLessons() {
        return lessons;
    }

    public Courseware getCourseware() {
        return courseware;
    }

    public int getVisitTotal() {
        return visitTotal;
    }

    /**
     * A lesson's courseware: a task of its own (taskType "ppt" for slides).
     */
    public static class Courseware {
        private int taskId;
        private String taskType;
        private String title;

        public int getTaskId() {
            return taskId;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }
    }
}
