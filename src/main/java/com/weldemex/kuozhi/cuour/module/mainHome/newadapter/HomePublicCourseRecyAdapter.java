/*
 * Fills home-page course rows in two layouts, picked by item view type 1 or 2, that are bound in
 * the same way. The constructor maps each type to its layout, and the library's convert callback
 * casts each item to LiveCourseBean and passes it to bindCourseItem. That method sets the title,
 * teacher name, time range and rounded avatar, and registers child clicks for the row and the
 * status label. It then sets the status icon, teacher views and status label from the course's
 * live-status string and reservation flag.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.newadapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.DensityUtils;
import com.weldemex.commonlib.util.DateUtil;
import app.util.ImageLoader;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;

import java.util.List;

/**
 * The data list is raw, but every element must be a LiveCourseBean because convert casts each one
 * without a check.
 */
public class HomePublicCourseRecyAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any other element type throws ClassCastException here, while the row is being bound.
        bindCourseItem(helper, (LiveCourseBean) item);
    }

    public HomePublicCourseRecyAdapter(@Nullable List data) {
        super(data);
        // The type each item reports picks its layout: type 1 inflates item_home_public_course1
        // and type 2 inflates item_home_public_course.
        addItemType(1, R.layout.item_home_public_course1);
        addItemType(2, R.layout.item_home_public_course);
    }

    /**
     * Type 1 takes the first branch and every other type takes the else branch. The two branches
     * differ only in the order of some visibility calls, which does not change the result.
     */
    protected void bindCourseItem(BaseViewHolder holder, LiveCourseBean courseItem) {
        // Each lookup below assumes both layouts declare the same view ids.
        if (holder.getItemViewType() == 1) {
            ImageView liceCourseStatus = holder.getView(R.id.iv_liceCourse_status);
            TextView liveCourseStatus = holder.getView(R.id.tv_liveCourse_status);
            ImageView teacherIv = holder.getView(R.id.iv_live);
            TextView teacherTv = holder.getView(R.id.tv_live);
            TextView course_time = holder.getView(R.id.tv_course_time);
            // Taps on the whole row and on the status label are reported through the adapter's
            // item-child-click listener, so the host can tell the two apart by view id.
            holder.addOnClickListener(R.id.rl_livecourse_item)
                    .addOnClickListener(R.id.tv_liveCourse_status);
            holder.setText(R.id.tv_liveCourse_title, courseItem.getTitle());
            holder.setText(R.id.tv_teacher_name, courseItem.getNickName());
            // Start and end times are formatted together into one label by DateUtil.
            course_time.setText(DateUtil.formatCourseTime(courseItem.getStartTime(), courseItem.getEndTime()));
            // The avatar URL is loaded with icon_home_free_course passed alongside it, and the
            // corner radius of 20 dp is converted to pixels for the screen density.
            ImageLoader.loadRoundImage(mContext, R.mipmap.icon_home_free_course, courseItem.getSmallAvatar(),
                    (ImageView) holder.getView(R.id.iv_liceCourse_image), DensityUtils.dp2px(mContext, 20.0F));
            // A null or unmatched status sets none of the status views, so a recycled row keeps
            // whatever those views showed for its previous item.
            if (courseItem.getLiveStatus() != null) {
                switch (courseItem.getLiveStatus()) {
                    // For an upcoming course the status icon and teacher views are hidden, and
                    // only the label shows the reservation state. A reserved course uses a fixed
                    // text in color_CACFCA, and an unreserved one uses the reserve string in
                    // color_0DD280.
                    case "appointment":
                        liceCourseStatus.setVisibility(View.GONE);
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        if (courseItem.isReserve()) {
                            liveCourseStatus.setText("已预约");
                            // Resource id 0 clears any background the label had.
                            liveCourseStatus.setBackgroundResource(0);
                            liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_CACFCA));
                        } else {
                            liveCourseStatus.setText(mContext.getResources().getText(R.string.reserve));
                            liveCourseStatus.setBackgroundResource(0);
                            liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        }
                        break;
                    // A course that is live shows the status icon, loaded from the live drawable
                    // with a white color resource passed as well, and a fixed label in
                    // color_0DD280.
                    case "living":
                        liceCourseStatus.setVisibility(View.VISIBLE);
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        ImageLoader.loadImageResource(mContext, R.color.white, R.drawable.live, liceCourseStatus);
                        liveCourseStatus.setText("直播中");
                        liveCourseStatus.setBackgroundResource(0);
                        liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        break;
                    // For a replay, unlike the other cases, the label's background is left
                    // untouched, and only its text and color are set.
                    case "replay":
                        liceCourseStatus.setVisibility(View.GONE);
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        liveCourseStatus.setText("回放");
                        liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        break;
                }
            }
        } else {
            ImageView liceCourseStatus = holder.getView(R.id.iv_liceCourse_status);
            TextView liveCourseStatus = holder.getView(R.id.tv_liveCourse_status);
            ImageView teacherIv = holder.getView(R.id.iv_live);
            TextView teacherTv = holder.getView(R.id.tv_live);
            TextView course_time = holder.getView(R.id.tv_course_time);
            holder.addOnClickListener(R.id.rl_livecourse_item)
                    .addOnClickListener(R.id.tv_liveCourse_status);
            holder.setText(R.id.tv_liveCourse_title, courseItem.getTitle());
            holder.setText(R.id.tv_teacher_name, courseItem.getNickName());
            course_time.setText(DateUtil.formatCourseTime(courseItem.getStartTime(), courseItem.getEndTime()));
            ImageLoader.loadRoundImage(mContext, R.mipmap.icon_home_free_course, courseItem.getSmallAvatar(),
                    (ImageView) holder.getView(R.id.iv_liceCourse_image), DensityUtils.dp2px(mContext, 20.0F));
            if (courseItem.getLiveStatus() != null) {
                switch (courseItem.getLiveStatus()) {
                    case "appointment":
                        liceCourseStatus.setVisibility(View.GONE);
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        if (courseItem.isReserve()) {
                            liveCourseStatus.setText("已预约");
                            liveCourseStatus.setBackgroundResource(0);
                            liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_CACFCA));
                        } else {
                            liveCourseStatus.setText(mContext.getResources().getText(R.string.reserve));
                            liveCourseStatus.setBackgroundResource(0);
                            liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        }
                        break;
                    case "living":
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        liceCourseStatus.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageResource(mContext, R.color.white, R.drawable.live, liceCourseStatus);
                        liveCourseStatus.setText("直播中");
                        liveCourseStatus.setBackgroundResource(0);
                        liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        break;
                    case "replay":
                        teacherIv.setVisibility(View.GONE);
                        teacherTv.setVisibility(View.GONE);
                        liceCourseStatus.setVisibility(View.GONE);
                        liveCourseStatus.setText("回放");
                        liveCourseStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                        break;
                }
            }
        }
    }
}
