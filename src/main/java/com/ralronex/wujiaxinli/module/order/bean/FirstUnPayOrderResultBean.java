package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The user's first unpaid order, as the server's /order/getFirstUnPayOrder gives it.
 */
public class FirstUnPayOrderResultBean implements Serializable {

    private int id;
    private String teacherIcon;
    private int residuePayTime;

    public int getId() {
        return id;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    /** Seconds left to pay. */
    public int getResiduePayTime() {
        return residuePayTime;
    }
}
