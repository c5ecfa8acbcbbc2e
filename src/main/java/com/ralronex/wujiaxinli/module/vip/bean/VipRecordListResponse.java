package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for vip record list (vip): one page of membership changes and the
 * number of pages.
 */
public class VipRecordListResponse implements Serializable {
    private List<MemberRecordBean> records;
    private int pages;

    public List<MemberRecordBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
