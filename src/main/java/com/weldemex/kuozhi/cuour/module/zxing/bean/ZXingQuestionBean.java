package com.weldemex.kuozhi.cuour.module.zxing.bean;

/**
 * The question a scanned code stands for (api_v2/qrcode_question): code 0 with data, or another
 * code with msg. A question with a video names its mediaId (its address comes from
 * api_v2/get_question_video_url); a question page has its url, title and classroomId.
 */
public class ZXingQuestionBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mediaId;
        private String url;
        private String title;
        private int classroomId;

        public String getMediaId() {
            return mediaId;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getClassroomId() {
            return classroomId;
        }
    }
}
