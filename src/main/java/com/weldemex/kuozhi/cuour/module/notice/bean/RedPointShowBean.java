package com.weldemex.kuozhi.cuour.module.notice.bean;

/**
 * How many unseen activity and report notices the user has: the red dots of the mine tab.
 */
public class RedPointShowBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int activeRedPointTotal;
        private int reportRedPointTotal;

        public int getActiveRedPointTotal() {
            return activeRedPointTotal;
        }

        public int getReportRedPointTotal() {
            return reportRedPointTotal;
        }
    }
}
