/*
 * Carries coupon-notice flags, a title and one user's icon, nickname, id and service figures as
 * Serializable fields, each with a plain getter and setter and no logic of its own.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

public class HomeCouponNoticeBean implements Serializable {
    private int serviceCount;
    private int serviceEvaluate;
    /**
     * showCouponNotice and showFreeTea stay raw ints with no boolean accessor, so whatever number
     * is stored is returned unchanged.
     */
    private int showCouponNotice;
    private int showFreeTea;
    private String showTitle;
    private String userIcon;
    /**
     * Unlike the id in TeacherInfoBean, this field declares no alternate JSON name, so Gson fills
     * it only from a key named userId.
     */
    private int userId;
    private String userNickname;

    public int getServiceCount() {
        return serviceCount;
    }

    public int getServiceEvaluate() {
        return serviceEvaluate;
    }

    public int getShowCouponNotice() {
        return showCouponNotice;
    }

    public int getShowFreeTea() {
        return showFreeTea;
    }

    public String getShowTitle() {
        return showTitle;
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

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setServiceEvaluate(int serviceEvaluate) {
        this.serviceEvaluate = serviceEvaluate;
    }

    public void setShowCouponNotice(int showCouponNotice) {
        this.showCouponNotice = showCouponNotice;
    }

    public void setShowFreeTea(int showFreeTea) {
        this.showFreeTea = showFreeTea;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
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
}
