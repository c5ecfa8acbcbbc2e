/*
 * Plain data holder with one getter and one setter for each field. It pairs a teacher and a
 * student by user id and IM account strings, and adds an order id and several integer counters; no
 * value is checked or derived.
 */
package com.ralronex.wujiaxinli.module.login.bean;

public class TeacherImInfoResponse {

    /**
     * String fields stay null until their setter runs, so callers reading the IM account strings
     * must expect null as well as text.
     */
    private String huanxinImId;
    /**
     * Int fields start at 0, so an order id or counter that was never set reads as 0, the same as
     * a real zero.
     */
    private int orderId;
    private int orderServeRemainDuration;
    private int practice;
    private int provider;
    private String stuHuanxinImId;
    private String stuImUser;
    private int stuUserId;
    /**
     * surplusTime and orderServeRemainDuration have independent setters, and nothing here keeps
     * the two in step.
     */
    private int surplusTime;
    private int teaUserId;
    private String teacherImUser;

    public String getHuanxinImId() {
        return huanxinImId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderServeRemainDuration() {
        return orderServeRemainDuration;
    }

    public int getPractice() {
        return practice;
    }

    public int getProvider() {
        return provider;
    }

    public String getStuHuanxinImId() {
        return stuHuanxinImId;
    }

    public String getStuImUser() {
        return stuImUser;
    }

    public int getStuUserId() {
        return stuUserId;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public int getTeaUserId() {
        return teaUserId;
    }

    public String getTeacherImUser() {
        return teacherImUser;
    }

    public void setHuanxinImId(String huanxinImId) {
        this.huanxinImId = huanxinImId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderServeRemainDuration(int orderServeRemainDuration) {
        this.orderServeRemainDuration = orderServeRemainDuration;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setStuHuanxinImId(String stuHuanxinImId) {
        this.stuHuanxinImId = stuHuanxinImId;
    }

    public void setStuImUser(String stuImUser) {
        this.stuImUser = stuImUser;
    }

    public void setStuUserId(int stuUserId) {
        this.stuUserId = stuUserId;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setTeaUserId(int teaUserId) {
        this.teaUserId = teaUserId;
    }

    public void setTeacherImUser(String teacherImUser) {
        this.teacherImUser = teacherImUser;
    }
}
