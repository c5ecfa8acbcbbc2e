/*
 * Carries the fields the server sends for one course, plus a few values that the client sets
 * itself. Almost every member is a plain getter. A few setters (id, goodsId, indexTypeTmp,
 * empowerStatus, pause, collect) let a screen change the bean in place instead of fetching it
 * again.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * A course (meditation, audio or video): what the lists and the detail page show, its price and
 * the user's rights to it (empowerStatus 1 owned, ispay 1 paid, member free or exclusive), its
 * chapter, and whether the user collected it. indexTypeTmp is the list it was opened from.
 */
public class CourseBean implements Serializable {

    private int id;
    /**
     * goodsId is text, while id is an int; the two are kept apart and are never converted into
     * each other here.
     */
    private String goodsId;
    private int indexTypeTmp;
    private String courseTitle;
    private String courseSubTitle;
    private String courseImg;
    private String courseTag;
    private String courseContent;
    private int contentType;
    private String contentImg;
    /**
     * The price is text and is shown as given; no number is parsed from it here.
     */
    private String coursePrice;
    private boolean listShowPrice;
    private boolean vipGoods;
    /**
     * Counts and durations also arrive as text, so any arithmetic on them needs its own parsing.
     */
    private String listenCount;
    private String totalTime;
    private String chapterCount;
    /**
     * Reads 0 when the answer has no current chapter, since that is the int default.
     */
    private int currentChapterId;
    /**
     * There are two shapes of the chapter data: a flat list and a grouped list. Nothing here fills
     * them, so either stays null when the answer lacks it, and callers must check before
     * iterating.
     */
    private java.util.List<Chapter> chapters;
    private java.util.List<ChapterGroup> chapterGroup;
    /**
     * Marked transient, so Java serialization skips it, and a copy rebuilt from that form always
     * reads false.
     */
    private transient boolean pause;
    /**
     * The rights come as raw ints rather than booleans. Of them, only empowerStatus has a setter,
     * so it is the only one that can be changed locally.
     */
    private int empowerStatus;
    private int ispay;
    private int memberFree;
    private int memberExclusive;
    private int userMemberStatus;
    private boolean auditionStatus;
    private boolean collect;
    /**
     * interests and the share fields are passed along as given; nothing here checks or builds
     * them.
     */
    private String interests;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    private String shareUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getIndexTypeTmp() {
        return indexTypeTmp;
    }

    public void setIndexTypeTmp(int indexTypeTmp) {
        this.indexTypeTmp = indexTypeTmp;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseSubTitle() {
        return courseSubTitle;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseTag() {
        return courseTag;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public boolean getListShowPrice() {
        return listShowPrice;
    }

    public boolean isVipGoods() {
        return vipGoods;
    }

    public String getListenCount() {
        return listenCount;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public java.util.List<Chapter> getChapters() {
        return chapters;
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public int getEmpowerStatus() {
        return empowerStatus;
    }

    public void setEmpowerStatus(int empowerStatus) {
        this.empowerStatus = empowerStatus;
    }

    /** Whether the page opened the course with its audio paused (kept by the page, not sent). */
    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public java.util.List<ChapterGroup> getChapterGroup() {
        return chapterGroup;
    }

    public int getIspay() {
        return ispay;
    }

    public int getMemberFree() {
        return memberFree;
    }

    public int getMemberExclusive() {
        return memberExclusive;
    }

    public int getUserMemberStatus() {
        return userMemberStatus;
    }

    public boolean isAuditionStatus() {
        return auditionStatus;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Writable, unlike most fields, so the bean can mirror a changed collect state without
     * reloading the course.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getInterests() {
        return interests;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
