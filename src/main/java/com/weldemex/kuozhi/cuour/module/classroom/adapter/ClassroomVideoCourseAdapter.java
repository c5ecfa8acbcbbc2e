/*
 * Binds a classroom's video courses to a list, one row per course built from
 * item_classroom_video_course. BaseQuickAdapter keeps the list and calls convert for each row it
 * shows, so convert decides alone what a row displays.
 */
package com.weldemex.kuozhi.cuour.module.classroom.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomVideoCourse;

import java.util.List;

/**
 * A classroom's video courses, one row each: the course's title.
 */
public class ClassroomVideoCourseAdapter extends BaseQuickAdapter<ClassroomVideoCourse.ItemsBean, BaseViewHolder> {

    public ClassroomVideoCourseAdapter(@Nullable List<ClassroomVideoCourse.ItemsBean> data) {
        // Every row uses this one layout, so changing it changes all rows.
        super(R.layout.item_classroom_video_course, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassroomVideoCourse.ItemsBean item) {
        // The title is the only field shown; the id and cover stay on the item for whoever handles
        // the click.
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
