package com.weldemex.kuozhi.cuour.module.examBank.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The papers of a question-bank course (api_v2/course/{courseId}/tests): its chapters, each with
 * its lessons (papers). A lesson carries the user's paper result, if any, and latest 1 when it is
 * the one done last; a chapter carries chapterLatest 1 when it holds that lesson. The mock-exam
 * list flattens chapters and lessons into rows of item type 1 (chapter) and 2 (paper), with the
 * chapter index as tag.
 */
public class ExamListBean implements MultiItemEntity {

    private int id;
    private String title;
    private int courseId;
    private int mediaId;
    private int latest;
    private int chapterLatest;
    private TestpaperResult testpaperResult;
    private ArrayList<ExamListBean> chapters;
    private List<ExamListBean> lessons;
    private int itemType;
    private int tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public int getLatest() {
        return latest;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }

    public int getChapterLatest() {
        return chapterLatest;
    }

    public TestpaperResult getTestpaperResult() {
        return testpaperResult;
    }

    public void setTestpaperResult(TestpaperResult testpaperResult) {
        this.testpaperResult = testpaperResult;
    }

    public ArrayList<ExamListBean> getChapters() {
        return chapters;
    }

    public List<ExamListBean> getLessons() {
        return lessons;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
