package com.weldemex.kuozhi.cuour.module.homewordlist.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a word book's chapter list (ChapterWordBookAdapter): a chapter's header (item type 1,
 * its chapter_name) or one of its words (type 2).
 */
public class ChapterRecyclerWordBean extends DayPlanWordBookAllBean.ListBean.WordListBean implements MultiItemEntity {
    private int itemType;
    private String chapter_name;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getChapter_name() {
        return chapter_name;
    }
}
