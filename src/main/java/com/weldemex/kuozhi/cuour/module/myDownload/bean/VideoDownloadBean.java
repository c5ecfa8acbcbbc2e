/*
 * A Realm row for one video lesson's download, keyed by lesson id and listed by
 * DownloadVideoAdapter. For a provider that AuthHelper supports, progress and state are what the
 * adapter shows; for other lessons the adapter ignores both and reads the lesson's M3U8 model
 * instead. The selection flag lives only in memory for the list's edit mode.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A video lesson queued for download (DownloadLauncher), listed on the download page. One row per
 * lesson; progress and state are those of the provider's own downloader (AuthHelper), the row's
 * selection is only the page's.
 */
public class VideoDownloadBean extends RealmObject {

    /**
     * Primary key: one row per lesson, and also the key the adapter uses to look up M3U8 models.
     */
    @PrimaryKey
    private int lessonId;
    private String lessonName;
    private int courseId;
    private String courseName;
    private int classroomId;
    private String classroomName;
    private int length;
    private String providerType;
    private String videoTypeExt;
    /**
     * A percent that the adapter passes to the progress bar and to the running and paused texts.
     */
    private int progress;
    /**
     * A DownloadState index; the adapter reads it through DownloadState.values(), whose positions
     * equal the codes, so values from 0 to 4 are the ones it can read.
     */
    private int state;
    /**
     * Not stored by Realm, so selection is never written to the database.
     */
    @Ignore
    private boolean select;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getVideoTypeExt() {
        return videoTypeExt;
    }

    public void setVideoTypeExt(String videoTypeExt) {
        this.videoTypeExt = videoTypeExt;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
