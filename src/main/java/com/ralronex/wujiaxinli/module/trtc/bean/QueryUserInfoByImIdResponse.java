/*
 * Carries the user profile looked up by IM id. The service stores it as userInfo: endCall reports
 * usage only when it is present, and its userType decides whether the speaker-or-super flag is
 * raised when the countdown starts.
 */
package com.ralronex.wujiaxinli.module.trtc.bean;

public class QueryUserInfoByImIdResponse {
    private int bizSourceApp;
    private int orderReceive;
    private int shelfStatus;
    private String userIcon;
    private int userId;
    private String userNickname;
    /**
     * Values 0 and 2 make startCountDown set Status.IS_SPEAKER_OR_SUPER_CALLED to true; other
     * values leave that flag unchanged.
     */
    private int userType;

    public int getBizSourceApp() {
        return bizSourceApp;
    }

    public int getOrderReceive() {
        return orderReceive;
    }

    public int getShelfStatus() {
        return shelfStatus;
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

    public int getUserType() {
        return userType;
    }

    public void setBizSourceApp(int bizSourceApp) {
        this.bizSourceApp = bizSourceApp;
    }

    public void setOrderReceive(int orderReceive) {
        this.orderReceive = orderReceive;
    }

    public void setShelfStatus(int shelfStatus) {
        this.shelfStatus = shelfStatus;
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

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
