/*
 * Plain mutable holder for one chat party's alias, IM account, user id, user type and
 * order-receive value, read and written only through its getters and setters. Every field except
 * orderReceive starts at the Java default, null or 0, until its setter runs.
 */
package com.ralronex.wujiaxinli.module.listener.bean;

public class ChatInfoBean {

    private String aliasName;
    private String imUser;
    private int orderReceive = 1; //默认1
    private int userId;
    private int userType;

    public String getAliasName() {
        return aliasName;
    }

    public String getImUser() {
        return imUser;
    }

    public int getOrderReceive() {
        return orderReceive;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setOrderReceive(int orderReceive) {
        this.orderReceive = orderReceive;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
