/*
 * Plain holder of the signed-in user's fields; id, token, nickname, smallAvatar and hasMba have
 * setters, while pureMobile, smsToken and regTimeStr can only be read through this class.
 */
package com.weldemex.commonlib.bean;

/**
 * The signed-in user as the sign-in calls return it.
 */
public class UserBean {

    private String id;
    /**
     * Kept next to id so callers that make authorised requests can read both from one object.
     */
    private String token;
    private String nickname;
    private String smallAvatar;
    private String pureMobile;
    private String smsToken;
    private boolean hasMba;
    /** When the user signed up, as the mine tab shows it. */
    private String regTimeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public void setSmallAvatar(String smallAvatar) {
        this.smallAvatar = smallAvatar;
    }

    public String getPureMobile() {
        return pureMobile;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public boolean isHasMba() {
        return hasMba;
    }

    public void setHasMba(boolean hasMba) {
        this.hasMba = hasMba;
    }

    public String getRegTimeStr() {
        return regTimeStr;
    }
}
