package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;

/**
 * A listener's comment on a course: who wrote it and when, its text, and its likes (how many, and
 * whether the user liked it, 1, or not, 0).
 */
public class CommentBean implements Serializable {
    private int id;
    private String userNickname;
    private String userIcon;
    private String subTime;
    private String commentContent;
    private int praiseCount;
    private int praiseStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getSubTime() {
        return subTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
