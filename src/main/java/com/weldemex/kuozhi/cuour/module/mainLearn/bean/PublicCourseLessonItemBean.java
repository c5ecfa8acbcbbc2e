/*
 * Read-only Gson model of one public lesson. The outer bean only wraps the lesson, renamed from
 * the JSON key data, and DataX carries the lesson's fields along with a nested MainLecturer. The
 * fields have no setters, so their values come only from deserialization, and any key the answer
 * lacks leaves null, 0 or false.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What the server answers for this call (see api.ApiService): a public lesson under "data", with
 * its live and replay status, its main lecturer, its times (Unix seconds), cover, summary (HTML)
 * and whether the user has reserved it.
 */
public class PublicCourseLessonItemBean {
    /**
     * Maps the JSON key data onto dataX; the other fields use their own names as keys.
     */
    @SerializedName("data")
    private DataX dataX;

    public DataX getDataX() {
        return dataX;
    }

    public static class DataX {
        private String id;
        private String courseId;
        private String title;
        /**
         * Kept as text, exactly as the server sends it; no arithmetic is done on it here.
         */
        private String length;
        private long startTime;
        private long endTime;
        private String largePicture;
        private String summary;
        /**
         * The getter is named isIsReserve; a missing key reads as false.
         */
        private boolean isReserve;
        private String liveStatus;
        private String replayStatus;
        private String middlePicture;
        private int learnedNum;
        /**
         * Null when the answer has no lecturer, so check it before reading the nickname or avatar.
         */
        private MainLecturer mainLecturer;

        public String getId() {
            return id;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getLength() {
            return length;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getLargePicture() {
            return largePicture;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isIsReserve() {
            return isReserve;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getReplayStatus() {
            return replayStatus;
        }

        public String getMiddlePicture() {
            return middlePicture;
        }

        public int getLearnedNum() {
            return learnedNum;
        }

        public MainLecturer getMainLecturer() {
            return mainLecturer;
        }
    }

    public static class MainLecturer {
        private String nickname;
        private String largeAvatar;

        public String getNickname() {
            return nickname;
        }

        public String getLargeAvatar() {
            return largeAvatar;
        }
    }
}
