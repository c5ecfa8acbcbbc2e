package com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean;

import java.util.List;

/**
 * A courseware task (api.ApiService.getCourseTaskDetail): the addresses of its slide images.
 */
public class FreeCourseDtlDocBean {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }
}
