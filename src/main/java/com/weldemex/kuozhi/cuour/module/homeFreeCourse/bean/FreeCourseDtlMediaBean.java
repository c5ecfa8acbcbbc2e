package com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean;

/**
 * A free lesson's video (api.ApiService.getFreeCourseMedia): the task and its play address.
 */
public class FreeCourseDtlMediaBean {
    private int taskId;
    private String videoUri;

    public int getTaskId() {
        return taskId;
    }

    public String getVideoUri() {
        return videoUri;
    }
}
