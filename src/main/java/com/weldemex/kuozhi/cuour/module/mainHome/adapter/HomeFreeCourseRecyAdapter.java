/*
 * Binds free course cards: the cover image with a default drawable as placeholder, the title, a
 * student count and a lesson summary, the last two built from format string resources.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader;

public class HomeFreeCourseRecyAdapter extends BaseQuickAdapter<FreeCourseBean, BaseViewHolder> {

    public HomeFreeCourseRecyAdapter(int layoutResId, @Nullable List<FreeCourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FreeCourseBean item) {
        RoundedImageView imageView = helper.getView(R.id.iv_freecourse_cover);
        ImageLoader.loadImage(mContext, R.drawable.bg_home_freecourse_def, item.getCover(), imageView);
        helper.setText(R.id.tv_freecourse_name, item.getTitle());
        // The student count fills the single placeholder of learn_people_num, so that resource
        // must contain a matching format specifier.
        helper.setText(R.id.tv_freeCourse_people, String.format(mContext.getResources().getString(R.string.learn_people_num), item.getStudentNum()));
        // A chapter count of 0 picks the lessons-only format. Any other value picks the
        // two-argument format, filled chapters first: for 3 chapters and 12 lessons, 3 fills the
        // first placeholder and 12 the second.
        if (item.getChapterNum() == 0) {
            helper.setText(R.id.tv_freecourse_class_num, String.format(mContext.getResources().getString(R.string.lesson_num), item.getLessonNum()));
        } else
            helper.setText(R.id.tv_freecourse_class_num, String.format(mContext.getResources().getString(R.string.chapter_and_lesson_num), item.getChapterNum(), item.getLessonNum()));
    }
}
