package com.weldemex.kuozhi.cuour.module.editphone.bean;

/**
 * Answer to checking whether the new phone number already has an account: isRepeat, and the
 * token the change sends back to merge the accounts.
 */
public class RepeatPhoneBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean repeat;
        private String repeatToken;

        public boolean isRepeat() {
            return repeat;
        }

        public String getRepeatToken() {
            return repeatToken;
        }
    }
}
