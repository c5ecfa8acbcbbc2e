package com.weldemex.kuozhi.cuour.module.homeword.bean;

/**
 * The user's daily word reminder (words_api/getRemindInfo): its time ("HH:mm").
 */
public class WordRemindInfoBean {

    private RemindInfo remind_info;

    public RemindInfo getRemind_info() {
        return remind_info;
    }

    public static class RemindInfo {
        private String remind_time;

        public String getRemind_time() {
            return remind_time;
        }
    }
}
