package com.weldemex.kuozhi.cuour.module.homewordlist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the day plan's word list (DayPlanWordBookAdapter): a day's header (item type 1, its
 * create_time) or one of its words (type 2).
 */
public class DayPlanRecyclerWordBean extends DayPlanWordBookAllBean.ListBean.WordListBean implements MultiItemEntity {
    private int itemType;
    private String create_time;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCreate_time() {
        return create_time;
    }
}
