/*
 * Holds the order details returned for a room lookup. BaseCalledService reads the order id, the
 * practice and listen-type flags and the remaining duration from it. These decide whether a
 * countdown runs and whether usage is reported when the call ends.
 */
package com.ralronex.wujiaxinli.module.trtc.bean;

public class QueryOrderInfoByRoomResponse {

    private int listenType;
    private int orderId;
    /**
     * 订单结束剩余时长
     */
    private int orderServeRemainDuration;
    /**
     * Copied into the service's practice field; endCall reports usage only when both this and
     * listenType are 0.
     */
    private int practice;
    private int stuUserId;

    private int surplusTime;
    private int teaUserId;
    private int zixunId;


    public int getListenType() {
        return listenType;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderServeRemainDuration() {
        return orderServeRemainDuration;
    }

    public int getPractice() {
        return practice;
    }

    public int getStuUserId() {
        return stuUserId;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public int getTeaUserId() {
        return teaUserId;
    }

    public int getZixunId() {
        return zixunId;
    }

    public void setListenType(int listenType) {
        this.listenType = listenType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderServeRemainDuration(int orderServeRemainDuration) {
        this.orderServeRemainDuration = orderServeRemainDuration;
    }

    public void setPractice(int practice) {
        this.practice = practice;
    }

    public void setStuUserId(int stuUserId) {
        this.stuUserId = stuUserId;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setTeaUserId(int teaUserId) {
        this.teaUserId = teaUserId;
    }

    public void setZixunId(int zixunId) {
        this.zixunId = zixunId;
    }
}
