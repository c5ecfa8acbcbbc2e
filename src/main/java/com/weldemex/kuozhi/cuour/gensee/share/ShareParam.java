package com.weldemex.kuozhi.cuour.gensee.share;

import java.io.Serializable;

/**
 * The lesson a recorded-session player plays ("share_param"): its course, lesson and class, the
 * BSY session and its token, where to resume (seconds) and the teacher's WeChat id.
 */
public class ShareParam implements Serializable {
    public String courseId;
    public String lessonId;
    public String classroomId;
    public String sessionId;
    public String sessionToken;
    public int seekPosition;
    public String teacherWechat;
}
