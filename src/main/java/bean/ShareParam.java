/*
 * Keeps a lesson's launch data in one mutable Serializable bean, so it can travel whole as a
 * single value, and each reader takes the fields it needs through plain getters and setters.
 */
package bean;

import java.io.Serializable;

/**
 * The live lesson a room is opened for, as its launcher hands it over ("share_param"): its ids and
 * status, what a share of it shows, the teacher's WeChat id and whether leaving asks first
 * (exitDialogFlag "1").
 */
public class ShareParam implements Serializable {
    /**
     * The ids are kept as text, so they pass on as they came, without any number parsing.
     */
    private String courseId;
    private String lessonId;
    private String categoryId;
    /**
     * The course status is text, unlike liveStatus, which is an int.
     */
    private String courseStatus;
    /**
     * This is the only primitive field: it reads 0 when never set, while every String field reads
     * null.
     */
    private int liveStatus;
    private String serviceWechat;
    /**
     * The flag is a String rather than a boolean, so it is null when the launcher gives none.
     */
    private String exitDialogFlag;
    /**
     * The four share fields are set one by one, and nothing here checks them against each other.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareCover;
    private String shareDesc;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getLessonId() { return lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getCourseStatus() { return courseStatus; }
    public void setCourseStatus(String courseStatus) { this.courseStatus = courseStatus; }
    public int getLiveStatus() { return liveStatus; }
    public void setLiveStatus(int liveStatus) { this.liveStatus = liveStatus; }
    public String getServiceWechat() { return serviceWechat; }
    public void setServiceWechat(String serviceWechat) { this.serviceWechat = serviceWechat; }
    public String getExitDialogFlag() { return exitDialogFlag; }
    public void setExitDialogFlag(String exitDialogFlag) { this.exitDialogFlag = exitDialogFlag; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareCover() { return shareCover; }
    public void setShareCover(String shareCover) { this.shareCover = shareCover; }
    public String getShareDesc() { return shareDesc; }
    public void setShareDesc(String shareDesc) { this.shareDesc = shareDesc; }
}
