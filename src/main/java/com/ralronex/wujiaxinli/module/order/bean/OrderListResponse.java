/*
 * Holds a page of orders from the side of whoever takes them: records carries the rows and total
 * the count of all orders, with current alongside. Its Order rows follow
 * ConsultOrderListResponse.ConsultOrder, but they name the user who placed the order (id, IM id,
 * nickname, icon) instead of the listener. They carry showCallBack in place of the price, the used
 * time and the refund flag. Every field is read-only here.
 */
package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for order list (order): the orders a listener or supervisor takes.
 */
public class OrderListResponse implements Serializable {
    /** An order a listener or supervisor takes: the user who placed it, its state, service type and durations. */
    public static class Order implements Serializable {
        /**
         * The order's own id, distinct from userId, the user who placed it.
         */
        private int id;
        private int userId;
        private String userImId;
        private String createdTime;
        private int orderServeStatus;
        private int serviceType;
        private int primaryType;
        private int productType;
        private int summaryStatus;
        private String userNickName;
        private String userIcon;
        private int orderServeDuration;
        private int orderServeRemainDuration;
        private int showCallBack;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImId() {
            return userImId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getOrderServeStatus() {
            return orderServeStatus;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getPrimaryType() {
            return primaryType;
        }

        public int getProductType() {
            return productType;
        }

        public int getSummaryStatus() {
            return summaryStatus;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public int getOrderServeDuration() {
            return orderServeDuration;
        }

        public int getOrderServeRemainDuration() {
            return orderServeRemainDuration;
        }

        public int getShowCallBack() {
            return showCallBack;
        }
    }

    /**
     * The getters return the fields as they are, so a missing records stays null and callers must
     * check it before iterating.
     */
    private List<Order> records;
    private int total;
    private int current;

    public List<Order> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }
}
