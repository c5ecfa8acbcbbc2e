package com.weldemex.kuozhi.cuour.module.jpush.bean;

/**
 * A push notification's payload: n_extras says what it is about ("live": a classroom's lesson;
 * "notice": an announcement page and its id).
 */
public class NoticeMessageBean {

    private NExtras n_extras;

    public NExtras getN_extras() {
        return n_extras;
    }

    public static class NExtras {
        private String type;
        private String url;
        private String notice_id;
        private String classroom_id;
        private String classroom_title;
        private String lesson_id;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public String getClassroom_id() {
            return classroom_id;
        }

        public String getClassroom_title() {
            return classroom_title;
        }

        public String getLesson_id() {
            return lesson_id;
        }
    }
}
