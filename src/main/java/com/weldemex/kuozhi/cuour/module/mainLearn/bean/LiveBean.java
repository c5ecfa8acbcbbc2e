package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

import java.util.ArrayList;

/**
 * The live timetable: for a month the days that have lessons (dates, Unix seconds as text), for a
 * day its lessons (tasks), each lesson its id, title, times (Unix seconds), its class and whether it
 * has homework.
 */
public class LiveBean {
    private ArrayList<String> dates;
    private ArrayList<LiveBean> tasks;
    private int id;
    private String title;
    private long startTime;
    private long endTime;
    private int classroomId;
    private String classroomTitle;
    private String classroomPicture;
    private int hasHomework;

    public ArrayList<String> getDates() {
        return dates;
    }

    public ArrayList<LiveBean> getTasks() {
        return tasks;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public String getClassroomTitle() {
        return classroomTitle;
    }

    public String getClassroomPicture() {
        return classroomPicture;
    }

    public int getHasHomework() {
        return hasHomework;
    }
}
