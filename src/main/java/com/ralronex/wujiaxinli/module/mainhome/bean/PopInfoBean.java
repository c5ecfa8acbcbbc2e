/*
 * Describes one pop-up: its image, close and expiry settings, login state, jump target and type.
 * showType drives four boolean helpers that group the type numbers, and getTeacherInfo turns the
 * jumpInfo JSON into a TeacherInfoBean on demand.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class PopInfoBean implements Serializable {

    private int canClose; //是否可关闭
    private int expSecond; //弹窗过期时长，单位秒
    private String jumpInfo;
    private int jumpType; //点击跳转类型
    private int loginStatus; //登录状态
    private String popupId; //弹窗id
    private String showImg; //弹框图片
    private int showPopup; //是否展示弹框
    private int showType; //弹窗类型
    private TeacherInfoBean teacherInfo;

    /**
     * For showType 5 the helpers give no dismiss animation but do give enter scaling, half coupon
     * and countdown. For types 0 and 1, all four helpers return false.
     */
    public boolean enableDismissAnim() {
        return showType == 2 || showType == 4;
    }

    public boolean enableEnterScaleAnim() {
        return showType == 2 || showType == 3 || showType == 4 || showType == 5;
    }

    public int getCanClose() {
        return canClose;
    }

    public int getExpSecond() {
        return expSecond;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getPopupId() {
        return popupId;
    }

    public String getShowImg() {
        return showImg;
    }

    public int getShowPopup() {
        return showPopup;
    }

    public int getShowType() {
        return showType;
    }

    public TeacherInfoBean getTeacherInfo() {
        // Parsing runs only while nothing is cached and jumpInfo has text, so a value given
        // through setTeacherInfo is never replaced.
        if (teacherInfo == null && !TextUtils.isEmpty(jumpInfo)) {
            TeacherInfoBean infoBean = new Gson().fromJson(jumpInfo, TeacherInfoBean.class);
            // A parse without a nickname is discarded. The method then returns null and parses
            // jumpInfo again on every call until a nickname is present.
            if (!TextUtils.isEmpty(infoBean.getUserNickname())) {
                this.teacherInfo = infoBean;
            }
        }
        return teacherInfo;
    }

    public boolean isHalfCoupon() {
        return showType == 4 || showType == 5;
    }

    public boolean isShowCountDown() {
        return showType == 3 || showType == 5;
    }

    public void setCanClose(int canClose) {
        this.canClose = canClose;
    }

    public void setExpSecond(int expSecond) {
        this.expSecond = expSecond;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }
}
