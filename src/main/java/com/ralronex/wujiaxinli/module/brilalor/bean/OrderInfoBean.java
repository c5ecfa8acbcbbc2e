package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * One order on the listener's work board: who booked it and when it is served.
 */
public class OrderInfoBean implements Serializable {
    private int id;
    private String userNickname;
    private String serviceTime;

    public int getId() {
        return id;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getServiceTime() {
        return serviceTime;
    }
}
