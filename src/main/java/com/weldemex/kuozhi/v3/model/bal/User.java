package com.weldemex.kuozhi.v3.model.bal;

/**
 * The signed-in user as the v3 screens show it.
 */
public class User {
    public String nickname;
    public String mediumAvatar;
    public String createdTime;
    public String mobile;

    public String getMediumAvatar() {
        return mediumAvatar;
    }
}
