package com.ralronex.wujiaxinli.module.videobjy.bean;

/**
 * A tab under the course video: its title and whether it is the reflections (comment) page
 * rather than the chapter list.
 */
public class VideoTabBean {
    private final String title;
    private final boolean comment;

    public VideoTabBean(String title, boolean comment) {
        this.title = title;
        this.comment = comment;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComment() {
        return comment;
    }
}
