/*
 * A Realm row for one live lesson's replay download, keyed by its vod id; the live download list
 * (DownloadLiveAdapter) reads its names, status and percent. The stored fields persist through
 * Realm, while the selection flag is kept only in memory for the list's edit mode.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.bean;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * A live lesson's replay queued for download by its vod id, listed on the download page's live
 * tab. status is a VodDownLoadStatus code, percent the downloaded share.
 */
public class GenseeVodDownloadBean extends RealmObject {

    /**
     * Primary key: each vod id has at most one row.
     */
    @PrimaryKey
    private String vodId;
    private int lessonId;
    private String lessonName;
    private int courseId;
    private int classroomId;
    private String classroomName;
    private String localPath;
    private String videoType;
    private String videoTypeExt;
    private String userNumber;
    /**
     * Boxed so the column can hold null; getBjyGroupId reads null as 0.
     */
    private Integer bjyGroupId;
    /**
     * The downloaded share that DownloadLiveAdapter passes to the progress bar and the status
     * text.
     */
    private int percent;
    /**
     * Boxed as well; getStatus reads null as 0 before DownloadLiveAdapter compares it with the
     * downloader's status codes.
     */
    private Integer status;
    /**
     * Not stored by Realm, so selection is never written to the database.
     */
    @Ignore
    private boolean select;

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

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

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoTypeExt() {
        return videoTypeExt;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getBjyGroupId() {
        return bjyGroupId == null ? 0 : bjyGroupId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
