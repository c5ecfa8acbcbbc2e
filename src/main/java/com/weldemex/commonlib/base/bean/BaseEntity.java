package com.weldemex.commonlib.base.bean;

import java.io.Serializable;

/**
 * The server's answer envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 is success; some
 * answers carry the text under "message" instead of "msg". A view model that hands on its own
 * outcome in an entity marks it with setSuccess.
 */
public class BaseEntity<T> implements Serializable {
    private int code;
    private String msg;
    private String message;
    private T data;
    private transient Boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg != null ? msg : message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success != null ? success : code == 0;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
