/*
 * Mutable account record for a user, read and written field by field through plain getters and
 * setters, and filled from JSON by Gson as the annotation on mobile shows. It carries identity,
 * several login and IM tokens, membership state and display flags. Only userServeStatus starts at
 * a non-zero value, and toString prints only a subset of the fields.
 */
package com.ralronex.wujiaxinli.module.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息
 */
public class UserBean {

    /**
     * Int flags such as auditPass and isService stay 0 until set, so an unset flag reads the same
     * as a server value of 0.
     */
    private int auditPass;
    private String customerInfo;
    private String huanxinImUser;
    private String huanxinToken;
    private String imToken;
    private String imUser;
    private String inviteUrl;
    private int isFirstReceive;
    private int isService;
    private int memberLever;
    private int memberOverdueStatus;
    /**
     * Kept as a raw String; nothing in this class parses it.
     */
    private String memberValidity;
    /**
     * Gson fills mobile from a JSON key named either mobile or phone and writes it back out under
     * mobile; if both keys appear, the one read last is kept.
     */
    @SerializedName(alternate = "phone", value = "mobile")
    private String mobile;
    private String mobileAes;
    private int orderReceive;
    private int showGrade;
    private int showStudyCenter;
    private int userId;
    /**
     * Holds whatever list is passed in or parsed, and is null when the JSON has no such key.
     */
    private List<String> teacherFiled;
    private String userAutograph;
    private int userType;
    private String userBirthday;
    private String userIcon;
    private String userNickname;
    private String userToken;
    /**
     * Starts at 1 rather than 0, so a record that never receives this value reads as 1. Gson keeps
     * this default when the key is missing, because the implicit no-argument constructor runs the
     * initializer.
     */
    private int userServeStatus = 1;

    public int getAuditPass() {
        return auditPass;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getHuanxinImUser() {
        return huanxinImUser;
    }

    public String getHuanxinToken() {
        return huanxinToken;
    }

    public String getImToken() {
        return imToken;
    }

    public String getImUser() {
        return imUser;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getIsFirstReceive() {
        return isFirstReceive;
    }

    public int getIsService() {
        return isService;
    }

    public int getMemberLever() {
        return memberLever;
    }

    public int getMemberOverdueStatus() {
        return memberOverdueStatus;
    }

    public String getMemberValidity() {
        return memberValidity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileAes() {
        return mobileAes;
    }

    public int getOrderReceive() {
        return orderReceive;
    }

    public int getShowGrade() {
        return showGrade;
    }

    public int getShowStudyCenter() {
        return showStudyCenter;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<String> getTeacherFiled() {
        return teacherFiled;
    }

    public String getUserAutograph() {
        return userAutograph;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getUserServeStatus() {
        return userServeStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setAuditPass(int auditPass) {
        this.auditPass = auditPass;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setHuanxinImUser(String huanxinImUser) {
        this.huanxinImUser = huanxinImUser;
    }

    public void setHuanxinToken(String huanxinToken) {
        this.huanxinToken = huanxinToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setIsFirstReceive(int isFirstReceive) {
        this.isFirstReceive = isFirstReceive;
    }

    public void setIsService(int isService) {
        this.isService = isService;
    }

    public void setMemberLever(int memberLever) {
        this.memberLever = memberLever;
    }

    public void setMemberOverdueStatus(int memberOverdueStatus) {
        this.memberOverdueStatus = memberOverdueStatus;
    }

    public void setMemberValidity(String memberValidity) {
        this.memberValidity = memberValidity;
    }

    /**
     * Setting mobile leaves mobileAes untouched; the two fields are set independently.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileAes(String mobileAes) {
        this.mobileAes = mobileAes;
    }

    public void setOrderReceive(int orderReceive) {
        this.orderReceive = orderReceive;
    }

    public void setShowGrade(int showGrade) {
        this.showGrade = showGrade;
    }

    public void setShowStudyCenter(int showStudyCenter) {
        this.showStudyCenter = showStudyCenter;
    }

    /**
     * Stores the caller's list reference as it is, so later edits to that list are seen through
     * getTeacherFiled.
     */
    public void setTeacherFiled(List<String> teacherFiled) {
        this.teacherFiled = teacherFiled;
    }

    public void setUserAutograph(String userAutograph) {
        this.userAutograph = userAutograph;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserServeStatus(int userServeStatus) {
        this.userServeStatus = userServeStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Prints the identity, profile, token, IM, phone and membership fields but leaves out
        // auditPass, customerInfo, isFirstReceive, isService, orderReceive, showGrade,
        // showStudyCenter and teacherFiled. A null String prints as 'null' inside the quotes.
        return "UserBean{" +
                "userId=" + userId +
                ", userType=" + userType +
                ", userIcon='" + userIcon + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", userServeStatus=" + userServeStatus +
                ", userToken='" + userToken + '\'' +
                ", inviteUrl='" + inviteUrl + '\'' +
                ", userBirthday='" + userBirthday + '\'' +
                ", imUser='" + imUser + '\'' +
                ", imToken='" + imToken + '\'' +
                ", huanxinImUser='" + huanxinImUser + '\'' +
                ", huanxinToken='" + huanxinToken + '\'' +
                ", mobile='" + mobile + '\'' +
                ", mobileAes='" + mobileAes + '\'' +
                ", userAutograph='" + userAutograph + '\'' +
                ", memberLever=" + memberLever +
                ", memberOverdueStatus=" + memberOverdueStatus +
                ", memberValidity='" + memberValidity + '\'' +
                '}';
    }
}
