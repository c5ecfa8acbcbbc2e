package com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean;

import java.util.ArrayList;

/**
 * The open (live) courses: the answer holds the list (openCourses), each lesson its id, course,
 * title, teacher, times ("yyyy-MM-dd HH:mm:ss"), live status ("appointment", "living", "replay"),
 * whether the user reserved it, how many reserved or learned it, its main lecturer and its
 * picture.
 */
public class LiveCourseBean {
    private ArrayList<LiveCourseBean> openCourses;
    private int id;
    private int courseId;
    private String title;
    private String nickName;
    private String startTime;
    private String endTime;
    private String liveStatus;
    private boolean reserve;
    private String middlePicture;
    private String reserveNum;
    private String learnedNum;
    private Lecturer mainLecturer;

    public ArrayList<LiveCourseBean> getOpenCourses() {
        return openCourses;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public boolean isReserve() {
        return reserve;
    }

    public void setReserve(boolean reserve) {
        this.reserve = reserve;
    }

    public String getReserveNum() {
        return reserveNum;
    }

    public String getLearnedNum() {
        return learnedNum;
    }

    public Lecturer getMainLecturer() {
        return mainLecturer;
    }

    public String getMiddlePicture() {
        return middlePicture;
    }

    public static class Lecturer {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
