/*
 * Quick-adapter over a lesson's files that fills only each row's title; the caller picks the row
 * layout, which must contain a tv_title view.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import java.util.List;

/**
 * One row per file of a lesson, showing its title.
 */
public class LessonFileRecyAdapter extends BaseQuickAdapter<LessonFileBean, BaseViewHolder> {

    /**
     * data may be null; the base adapter then starts empty.
     */
    public LessonFileRecyAdapter(int layoutResId, @Nullable List<LessonFileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonFileBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
