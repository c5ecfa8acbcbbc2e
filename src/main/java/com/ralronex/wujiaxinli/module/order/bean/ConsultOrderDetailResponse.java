/*
 * Holds one consult order as private fields with getters only, so the object can be read but never
 * changed once it is filled. Counts, durations and status codes are ints, while prices and times
 * are strings passed on unparsed. Comments come as a list of the nested OrderComment type. Refund
 * steps come as RefundBean, the row type RefundRecyclerAdapter draws.
 */
package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for consult order detail (order): the order's number, state (0 unpaid,
 * 1 not served, 2 not rated, 3 ended, 4 refunding, 5 closed, 6 refunded), kind, listener, times,
 * durations, prices, coupon, comments and refund steps.
 */
public class ConsultOrderDetailResponse implements Serializable {
    private int id;
    private int userId;
    private String orderSn;
    /**
     * orderServeStatus is a plain int code. The class defines no constants for it, so callers
     * compare against the numbers directly.
     */
    private int orderServeStatus;
    private int primaryType;
    private int serviceType;
    private String userName;
    private String userIcon;
    /**
     * residuePayTime and the duration fields carry no unit in this class, so check what the server
     * sends before turning them into minutes or seconds.
     */
    private int residuePayTime;
    private int orderDuration;
    private int orderServeDuration;
    private int orderServeUsedDuration;
    private int orderServeRemainDuration;
    /**
     * The name servicBeginTime is spelled this way in both the field and its getter. All four
     * times are strings with no format fixed here.
     */
    private String servicBeginTime;
    private String orderServeExpireTime;
    private String orderServeFinishTime;
    private String orderRefundFinishTime;
    private int couponStatus;
    private String couponName;
    /**
     * All five amounts are strings, so any sum or comparison needs the caller to parse them first.
     */
    private String orderProPrice;
    private String orderDiscountPrice;
    private String orderPayPrice;
    private String orderUsedAmount;
    private String orderRemainAmount;
    private int summaryStatus;
    /**
     * Both lists have no initializer, so they stay null unless filled. Check for null before
     * iterating.
     */
    private List<OrderComment> orderComment;
    private List<RefundBean> refundList;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getOrderServeStatus() {
        return orderServeStatus;
    }

    public int getPrimaryType() {
        return primaryType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getResiduePayTime() {
        return residuePayTime;
    }

    public int getOrderDuration() {
        return orderDuration;
    }

    public int getOrderServeDuration() {
        return orderServeDuration;
    }

    public int getOrderServeUsedDuration() {
        return orderServeUsedDuration;
    }

    public int getOrderServeRemainDuration() {
        return orderServeRemainDuration;
    }

    public String getServicBeginTime() {
        return servicBeginTime;
    }

    public String getOrderServeExpireTime() {
        return orderServeExpireTime;
    }

    public String getOrderServeFinishTime() {
        return orderServeFinishTime;
    }

    public String getOrderRefundFinishTime() {
        return orderRefundFinishTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getOrderProPrice() {
        return orderProPrice;
    }

    public String getOrderDiscountPrice() {
        return orderDiscountPrice;
    }

    public String getOrderPayPrice() {
        return orderPayPrice;
    }

    public String getOrderUsedAmount() {
        return orderUsedAmount;
    }

    public String getOrderRemainAmount() {
        return orderRemainAmount;
    }

    public int getSummaryStatus() {
        return summaryStatus;
    }

    public List<OrderComment> getOrderComment() {
        return orderComment;
    }

    public List<RefundBean> getRefundList() {
        return refundList;
    }

    /** A comment on the order: the user's rating and text (type 0) or a message (type 1). */
    public static class OrderComment implements Serializable {
        /**
         * All three fields are read-only. commentType picks between the two kinds, so read it
         * before relying on commentLevel.
         */
        private int commentType;
        private int commentLevel;
        private String commentContent;

        public int getCommentType() {
            return commentType;
        }

        public int getCommentLevel() {
            return commentLevel;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}
