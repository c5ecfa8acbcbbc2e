/*
 * Binds each lesson to a meeting row: its title, a start-to-end time range, the booking state, and
 * a status badge. The badge's text, stroke colour and text colour come from comparing the current
 * time in seconds with the lesson's start and end times.
 */
package com.weldemex.kuozhi.cuour.module.classroom.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.ralronex.baselib.widget.roundview.RoundTextView;

import java.util.List;

import app.util.date.DateUtils;

public class ClassroomCaseMeetingAdapter extends BaseQuickAdapter<ClassroomLessonBean, BaseViewHolder> {
    public ClassroomCaseMeetingAdapter(@Nullable List<ClassroomLessonBean> data) {
        super(R.layout.item_classroom_case_meeting, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassroomLessonBean item) {
        RoundTextView tvTodayLiveType = (RoundTextView) helper.getView(R.id.tv_today_live_type);
        helper.setText(R.id.tv_live_name, item.getTitle());
        helper.setText(R.id.tv_live_time, DateUtils.formatDateTime(true, item.getStartTime()) + "~" + DateUtils.formatDate(item.getEndTime(), "HH:mm"));
        // TextUtils.isEmpty treats null and empty alike, so either one shows the not-booked label
        // and no time is appended.
        if (!TextUtils.isEmpty(item.getReserveTime()))
            helper.setText(R.id.tv_meeting_state, "已预约:" + item.getReserveTime());
        else
            helper.setText(R.id.tv_meeting_state, "未预约");
        //直播中 R.color.es_green, 其他R.color.color_898D89
        int color = mContext.getColor(R.color.es_green);
        // Start and end times are compared as seconds, so the current millis are divided by 1000.
        // With start 1000 and end 4600, a now of 4600 is still live and 4601 is ended, because the
        // live range includes both ends.
        long currentToSeconds = System.currentTimeMillis() / 1000;
        if (currentToSeconds < item.getStartTime()) {
            //未开始
            tvTodayLiveType.setText("未开始");
            color = mContext.getColor(R.color.color_898D89);
        } else if (currentToSeconds >= item.getStartTime() && currentToSeconds <= item.getEndTime()) {
            //直播中
            tvTodayLiveType.setText("直播中");
        } else {
            tvTodayLiveType.setText("已结束");
            // The ended and not-started states switch to grey; only the live state keeps the
            // green set above. The stroke and the text share this colour.
            color = mContext.getColor(R.color.color_898D89);
        }
        //设置边框颜色
        tvTodayLiveType.getDelegate().setStrokeColor(color);
        tvTodayLiveType.setTextColor(color);
    }
}
