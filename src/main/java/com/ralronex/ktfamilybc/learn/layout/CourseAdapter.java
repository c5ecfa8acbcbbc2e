/*
 * Binds a course row: name, lesson counts, learned percentage, required tag, cover, and an action
 * button styled by that percentage. The percentage is computed once and drives the label, the
 * progress bar and the button's three states. The title is also split at its first colon into two
 * labels.
 */
package com.ralronex.ktfamilybc.learn.layout;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;
import com.ralronex.baselib.widget.roundview.RoundTextView;

import app.api.Course;

import java.util.List;

import roundview.RoundViewDelegate;
import app.util.ImageLoader;

public class CourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseAdapter(@Nullable List<Course> data) {
        super(R.layout.fbc_item_home_course, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Course item) {
        holder.setText(R.id.courseName, item.getTitle());
        holder.setText(R.id.lessonNum, "共" + item.getLessonNum() + "节 · 已学" + item.getLearnLessonNum() + "节");
        // Learned length × 100 / total length, capped at 100 and truncated. For example, 45 of 60
        // gives 75.0, shown as 75, and 90 of 60 gives 150, capped to 100. Float division means a
        // zero total gives 100 when anything was learned, and 0 when nothing was, because NaN
        // casts to 0.
        int rate = (int) Math.min(item.getLearnLength() * 100f / item.getTotalLength(), 100.0f);
        holder.setText(R.id.learnProgressTv, "已学习：" + rate + "%");
        ProgressBar progressBar = holder.getView(R.id.learnProgressBar);
        progressBar.setProgress(rate);
        holder.setVisible(R.id.requiredTag, item.getIsRequired() == 1);

        ImageView courseImage = holder.getView(R.id.courseImage);
        ImageLoader.load(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, item.getMiddlePicture(), courseImage);

        RoundTextView actionBtn = holder.getView(R.id.actionBtn);
        RoundViewDelegate delegate = actionBtn.getDelegate();
        // Every branch sets text, text color, background and stroke, so a recycled row keeps
        // nothing from its last state. Finished rows get a green stroke, while the others get a
        // transparent one.
        if (rate >= 100) {
            int greenColor = mContext.getColor(com.ralronex.baselib.R.color.theme_green);
            actionBtn.setText("已学完");
            actionBtn.setTextColor(Color.WHITE);
            delegate.setBackgroundColor(greenColor);
            delegate.setStrokeColor(greenColor);
        } else if (rate > 0) {
            int greenColor = mContext.getColor(com.ralronex.baselib.R.color.theme_green);
            actionBtn.setText("继续学习");
            actionBtn.setTextColor(Color.WHITE);
            delegate.setBackgroundColor(greenColor);
            delegate.setStrokeColor(Color.TRANSPARENT);
        } else {
            int color9aa5b8 = mContext.getColor(com.ralronex.baselib.R.color.color_9aa5b8);
            actionBtn.setText("去学习");
            actionBtn.setTextColor(Color.WHITE);
            delegate.setBackgroundColor(color9aa5b8);
            delegate.setStrokeColor(Color.TRANSPARENT);
        }

        //标题
        String courseTitle = item.getTitle();
        // Both halves are cleared first, because the split below may set neither.
        holder.setText(R.id.videoTitle1, "");
        holder.setText(R.id.videoTitle2, "");
        if (!TextUtils.isEmpty(courseTitle)) {
            // The full-width colon is searched first; the ASCII colon is tried only when none is
            // found.
            int index = courseTitle.indexOf("：");
            if (index == -1){
                index = courseTitle.indexOf(":");
            }

            // A colon at index 0 leaves the first half empty.
            if (index > 0){
                holder.setText(R.id.videoTitle1, courseTitle.substring(0, index));
            }

            // For example, "Part1：Intro" has the colon at index 5 and gives "Part1" and "Intro". A
            // trailing colon leaves the second half empty, and no colon leaves both halves empty.
            if (index >= 0 && index != courseTitle.length() - 1) {
                holder.setText(R.id.videoTitle2, courseTitle.substring(index + 1));
            }
        }


    }
}
