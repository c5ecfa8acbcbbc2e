package com.weldemex.kuozhi.cuour.module.mainLearn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LiveBean;

import java.util.List;

import app.util.date.DateUtils;

/**
 * A lesson of the live timetable: its class (tap: the class), title and time, and its buttons:
 * enter the lesson, its files, and its homework (or, without homework, its courseware).
 */
public class LiveRecyAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    /** Where the timetable was opened from (1: the app's own timetable). */
    public final int source;

    public LiveRecyAdapter(int layoutResId, @Nullable List<LiveBean> data, int source) {
        super(layoutResId, data);
        this.source = source;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        helper.setText(R.id.tv_class_name, item.getClassroomTitle());
        helper.setText(R.id.tv_live_title, item.getTitle());
        helper.setText(R.id.tv_live_time, DateUtils.format(item.getStartTime() * 1000, "HH:mm")
                + "-" + DateUtils.format(item.getEndTime() * 1000, "HH:mm"));
        helper.setText(R.id.tv_open_2, mContext.getString(item.getHasHomework() == 1
                ? R.string.kuozhi_live_homework : R.string.show_document));
        helper.addOnClickListener(R.id.ll_class_name)
                .addOnClickListener(R.id.tv_open)
                .addOnClickListener(R.id.tv_open_1)
                .addOnClickListener(R.id.tv_open_2);
    }
}
