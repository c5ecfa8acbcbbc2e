package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.util.List;

/**
 * A titled group of a course's chapters; expand is whether the list shows its chapters.
 */
public class ChapterGroup {
    private String chapterTitle;
    private boolean expand;
    private List<Chapter> chapterList;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<Chapter> getChapterList() {
        return chapterList;
    }
}
