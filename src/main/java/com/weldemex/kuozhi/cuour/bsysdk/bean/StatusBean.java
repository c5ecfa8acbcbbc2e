package com.weldemex.kuozhi.cuour.bsysdk.bean;

/** A lesson's learning state as the server answers it. */
public class StatusBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
