package com.ralronex.wujiaxinli.module.login.bean;

import java.io.Serializable;

/**
 * The credentials a voice call joins its room with: the room token and the user it is for.
 */
public class RTCRoomInfo implements Serializable {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
