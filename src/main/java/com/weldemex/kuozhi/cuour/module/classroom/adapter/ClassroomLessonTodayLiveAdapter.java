/*
 * Binds today's live lessons into list rows. Each row shows the title and formatted start time. It
 * then picks one of three states (upcoming, replay or live) by comparing the current time with the
 * lesson's start and end, and shows a required-study marker for flagged lessons. convert hands
 * every item to bindLiveItem, which fills a recycled item_classroom_today_live row.
 */
package com.weldemex.kuozhi.cuour.module.classroom.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.List;

import app.util.date.DateUtils;

/**
 * 课表今日直播页面 列表
 */
public class ClassroomLessonTodayLiveAdapter extends BaseQuickAdapter<ClassroomLessonBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ClassroomLessonBean item) {
        bindLiveItem(helper,item);
    }
    /**
     * Takes a raw List, whose items must be ClassroomLessonBean because convert receives them
     * typed that way.
     */
    public ClassroomLessonTodayLiveAdapter(@Nullable List data) {
        super(R.layout.item_classroom_today_live,data);
    }

    protected void bindLiveItem(BaseViewHolder helper, ClassroomLessonBean item) {
        helper.setText(R.id.tv_live_name,item.getTitle());
        helper.setText(R.id.tv_live_time, DateUtils.formatDateTime(true,item.getStartTime()));
        ImageView iv_today_live_type = helper.getView(R.id.iv_today_live_type);
        TextView tv_study_identification = helper.getView(R.id.tv_study_identification);
        TextView tv_today_live_type = helper.getView(R.id.tv_today_live_type);
        View view = helper.getView(R.id.view);
        View view3 = helper.getView(R.id.view3);
        TextView tv_live_status = helper.getView(R.id.tv_live_status);

        // The time is in seconds, so start and end are compared as Unix seconds. With start 1000
        // and end 4600, a time of 900 gives upcoming, 2000 gives live and 5000 gives replay.
        long currentTime = System.currentTimeMillis() / 1000L;
        if (currentTime < item.getStartTime()) {
            view.setVisibility(View.GONE);
            tv_live_status.setVisibility(View.GONE);
            tv_today_live_type.setText("即将开始");
            tv_today_live_type.setTextColor(mContext.getResources().getColor(R.color.color_898D89));
            iv_today_live_type.setImageResource(R.mipmap.icon_today_live_wait);
        } else if (currentTime < item.getStartTime() || currentTime > item.getEndTime()) {
            view.setVisibility(View.VISIBLE);
            tv_live_status.setVisibility(View.VISIBLE);
            tv_today_live_type.setText("观看回放");
            tv_today_live_type.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
            iv_today_live_type.setImageResource(R.mipmap.icon_today_replay);
        } else {
            view.setVisibility(View.GONE);
            tv_live_status.setVisibility(View.GONE);
            tv_today_live_type.setText("正在直播");
            // The live state loads today_living through ImageLoader with white as its colour
            // argument, where the other two states call setImageResource.
            ImageLoader.loadResource(mContext,R.color.white,R.drawable.today_living,iv_today_live_type);
            tv_today_live_type.setTextColor(mContext.getResources().getColor(R.color.color_FF8800));
        }
        // Only 1 shows the marker and its divider. Any other value hides both, which recycled rows
        // need.
        if (item.getIsRequired() == 1) {
            view3.setVisibility(View.VISIBLE);
            tv_study_identification.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.GONE);
            tv_study_identification.setVisibility(View.GONE);
        }
    }
}
