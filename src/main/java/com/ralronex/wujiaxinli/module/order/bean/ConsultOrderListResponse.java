/*
 * Holds one page of the orders the user placed, as the order list receives it. records carries the
 * rows and total the count of all orders; the list compares total with the rows loaded so far to
 * decide whether another page exists. Each row is a read-only ConsultOrder, and no field here has
 * a setter.
 */
package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for consult order list (order): the orders the user placed.
 */
public class ConsultOrderListResponse implements Serializable {
    /** An order the user placed with a listener or supervisor: its state, service type, durations in minutes (remaining in seconds) and price. */
    public static class ConsultOrder implements Serializable {
        private int id;
        /**
         * The listener's id, which the list uses to open the chat, the listener's page, the refund
         * request and the recommendation of another listener.
         */
        private String teacherId;
        private String createdTime;
        /**
         * The list's main button depends on it: 1 opens chat or call, 2 opens the rating page, and
         * any other value opens the order's details.
         */
        private int orderServeStatus;
        /**
         * The list passes serviceType 0 to the chat page as is_check_voice true.
         */
        private int serviceType;
        private int primaryType;
        private int productType;
        private int summaryStatus;
        private String teacherNickName;
        private String teacherIcon;
        private int orderServeDuration;
        private int orderServeUsedDuration;
        private int orderServeRemainDuration;
        private String orderPayPrice;
        private int showRefund;
        private String bizSourceApp;

        public int getId() {
            return id;
        }

        public String getTeacherId() {
            return teacherId;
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

        public String getTeacherNickName() {
            return teacherNickName;
        }

        public String getTeacherIcon() {
            return teacherIcon;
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

        public String getOrderPayPrice() {
            return orderPayPrice;
        }

        public int getShowRefund() {
            return showRefund;
        }

        public String getBizSourceApp() {
            return bizSourceApp;
        }
    }

    /**
     * The list treats null records as an empty page. Together with total it sets hasMore: page 2
     * of size 10 with 7 records gives 17 loaded, so a total of 17 means no further page.
     */
    private List<ConsultOrder> records;
    private int total;

    public List<ConsultOrder> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
