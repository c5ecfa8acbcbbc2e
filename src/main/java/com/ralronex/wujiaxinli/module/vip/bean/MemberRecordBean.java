package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;

/**
 * One change of the user's VIP membership (opened, renewed, expired): what changed, when, and
 * the membership's end after it.
 */
public class MemberRecordBean implements Serializable {
    private String recordTitle;
    private String createTime;
    private String memberEndTime;

    public String getRecordTitle() {
        return recordTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }
}
