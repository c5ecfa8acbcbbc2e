package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

/**
 * One of the user's live lessons (see api.ApiService): the lesson, its classroom and its start and
 * end in seconds.
 */
public class CourseLiveBean {
    private String id;
    private String classroomId;
    private String title;
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public String getClassroomId() {
        return classroomId;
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
}
