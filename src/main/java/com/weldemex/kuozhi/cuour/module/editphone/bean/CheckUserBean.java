package com.weldemex.kuozhi.cuour.module.editphone.bean;

/**
 * The signed-in user's state as the server checks it: whether the nickname must change (the
 * server's nickname check says why in shumeiError) and whether the user has an MBA class.
 */
public class CheckUserBean {
    private String isNeedChangeNickname;
    private String nickname;
    private String shumeiError;
    private boolean hasMba;

    public String getIsNeedChangeNickname() {
        return isNeedChangeNickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShumeiError() {
        return shumeiError;
    }

    public boolean getHasMba() {
        return hasMba;
    }
}
