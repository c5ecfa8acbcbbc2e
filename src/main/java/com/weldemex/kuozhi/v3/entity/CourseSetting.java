package com.weldemex.kuozhi.v3.entity;

/**
 * The school's course settings: customChapterEnable "1" when courses use their own chapter names.
 */
public class CourseSetting {
    private String customChapterEnable;

    public String getCustomChapterEnable() {
        return customChapterEnable;
    }
}
