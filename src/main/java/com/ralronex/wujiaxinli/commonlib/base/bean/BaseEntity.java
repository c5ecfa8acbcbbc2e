package com.ralronex.wujiaxinli.commonlib.base.bean;

import java.io.Serializable;

/**
 * The server's answer envelope: a code (0 is success), a message and the data.
 */
public class BaseEntity<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
