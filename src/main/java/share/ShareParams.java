/*
 * Carries a recorded lesson's details between screens as one Serializable bean. Every field is a
 * String except the resume time. Each field is filled through its setter after the no-argument
 * constructor. Fields left unset read back as null, or 0 for the resume time.
 */
package share;

import java.io.Serializable;

/**
 * The recorded lesson a replay room is opened for, as its launcher hands it over ("share_param"):
 * its ids, the user, where to resume (seconds), the number of students, the teacher's WeChat id,
 * its kind ("video" or a replay) and what a share of it shows.
 */
public class ShareParams implements Serializable {
    private String courseId;
    private String lessonId;
    private String classroomId;
    private String userId;
    /**
     * This is the only numeric field, in whole seconds; it stays 0 when the launcher never sets
     * it.
     */
    private int resumeSeconds;
    /**
     * The count is held as text, so it reaches the screen in whatever form the launcher gave it.
     */
    private String studentCount;
    private String teacherWechat;
    private String videoType;
    private String courseStatus;
    /**
     * The share image's address and the three poster lines below make up the share card; each
     * stays null unless it is set.
     */
    private String shareImageUrl;
    private String posterTitle;
    private String posterSubtitle;
    private String posterDetail;

    /**
     * The accessors are plain, with no checks: setters accept null and any value, negative seconds
     * included.
     */
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getLessonId() { return lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public String getClassroomId() { return classroomId; }
    public void setClassroomId(String classroomId) { this.classroomId = classroomId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getResumeSeconds() { return resumeSeconds; }
    public void setResumeSeconds(int resumeSeconds) { this.resumeSeconds = resumeSeconds; }
    public String getStudentCount() { return studentCount; }
    public void setStudentCount(String studentCount) { this.studentCount = studentCount; }
    public String getTeacherWechat() { return teacherWechat; }
    public void setTeacherWechat(String teacherWechat) { this.teacherWechat = teacherWechat; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getCourseStatus() { return courseStatus; }
    public void setCourseStatus(String courseStatus) { this.courseStatus = courseStatus; }
    public String getShareImageUrl() { return shareImageUrl; }
    public void setShareImageUrl(String shareImageUrl) { this.shareImageUrl = shareImageUrl; }
    public String getPosterTitle() { return posterTitle; }
    public void setPosterTitle(String posterTitle) { this.posterTitle = posterTitle; }
    public String getPosterSubtitle() { return posterSubtitle; }
    public void setPosterSubtitle(String posterSubtitle) { this.posterSubtitle = posterSubtitle; }
    public String getPosterDetail() { return posterDetail; }
    public void setPosterDetail(String posterDetail) { this.posterDetail = posterDetail; }
}
