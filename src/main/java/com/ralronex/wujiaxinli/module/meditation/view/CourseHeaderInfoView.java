/*
 * Builds its children in code, stacked vertically: a fixed-height cover image, then three text
 * lines in the order title, subtitle, count. bindData fills them from a CourseBean, and type only
 * picks the wording of the count line.
 */
package com.ralronex.wujiaxinli.module.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

/**
 * The head of the meditation or course detail page: cover, title, subtitle and the counts
 * (listens for a meditation, learners for a course, and the chapters).
 */
public class CourseHeaderInfoView extends LinearLayout {

    private final ImageView coverView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView countView;
    private int type;

    public CourseHeaderInfoView(Context context) {
        this(context, null);
    }

    public CourseHeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cover height is 180 dp turned into pixels by the screen density, e.g. 540 px at density
        // 3. The width fills the parent.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * getResources().getDisplayMetrics().density)));
        titleView = addText(context, 18);
        subTitleView = addText(context, 14);
        countView = addText(context, 12);
    }

    /**
     * Adds one full-width text line at the given size in sp. Its padding values are raw pixels,
     * not scaled by density.
     */
    private TextView addText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(context.getColor(R.color.color_1a2b3e));
        tv.setPadding(30, 8, 30, 8);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** 0 meditation, 2 course. */
    public void setType(int type) {
        this.type = type;
    }

    public void bindData(int type, CourseBean courseBean) {
        this.type = type;
        titleView.setText(courseBean.getCourseTitle());
        subTitleView.setText(courseBean.getCourseSubTitle());
        // Type 2 reads as learners and any other value as listens. For example, type 2 with 120
        // listens and 8 chapters shows "120人学习 · 8节".
        String count = type == 2 ? courseBean.getListenCount() + "人学习" : courseBean.getListenCount() + "次收听";
        countView.setText(count + " · " + courseBean.getChapterCount() + "节");
        // Glide shows img_course_default while the cover loads, and the request is tied to
        // coverView's lifecycle.
        Glide.with(coverView).load(courseBean.getCourseImg()).placeholder(R.drawable.img_course_default).into(coverView);
    }
}
