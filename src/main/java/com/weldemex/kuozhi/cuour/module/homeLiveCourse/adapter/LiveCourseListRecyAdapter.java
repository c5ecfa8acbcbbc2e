/*
 * Binds each LiveCourseBean to one row of a BaseQuickAdapter list. It fills in the title, time
 * span and lead lecturer's nickname, then uses the course's live status string to choose the
 * counter text, whether the live badge shows, and the status button's label, enabled state and
 * colour. Taps on the whole row and on the status button are registered as child clicks, so the
 * hosting screen handles both through the adapter's child-click listener.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;

import java.util.List;

import app.util.date.DateUtils;
import app.util.ImageLoader;

public class LiveCourseListRecyAdapter extends BaseQuickAdapter<LiveCourseBean, BaseViewHolder> {

    public LiveCourseListRecyAdapter(int layoutResId, @Nullable List<LiveCourseBean> data) {
        super(layoutResId,data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCourseBean item) {
        TextView tv_title = helper.getView(R.id.tv_liveCourse_title);
        TextView tv_count = helper.getView(R.id.tv_liveCourse_count);
        TextView tv_time = helper.getView(R.id.tv_course_time);
        Button tv_status = helper.getView(R.id.tv_liveCourse_status);
        ImageView iv_live = helper.getView(R.id.iv_live);
        TextView tv_live = helper.getView(R.id.tv_live);

        tv_time.setText(DateUtils.formatCourseTime(item.getStartTime(), item.getEndTime()));
        helper.setText(R.id.tv_teacher_name,item.getMainLecturer().getNickname());
        // Registering both ids on every bind lets the listener tell a row tap from a status-button
        // tap by view id.
        helper.addOnClickListener(R.id.rl_livecourse_item).addOnClickListener(R.id.tv_liveCourse_status);

        tv_title.setText(item.getTitle());
        // Only "replay", "living" and "appointment" are handled; any other string matches no case,
        // so the counter, badge and button keep whatever an earlier bind set on this recycled row.
        switch (item.getLiveStatus()){
            // A replay hides the live badge, counts learners and keeps the playback button enabled
            // in green.
            case "replay":
                iv_live.setVisibility(View.GONE);
                tv_live.setVisibility(View.GONE);
                tv_count.setText("共"+item.getLearnedNum()+"人已学习");
                tv_status.setText(mContext.getResources().getText(R.string.playback));
                tv_status.setEnabled(true);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                break;
            // A live course is the only case that shows the badge views, and its count also comes
            // from getLearnedNum, inserted into the people_class_now format string.
            case "living":
                iv_live.setVisibility(View.VISIBLE);
                tv_live.setVisibility(View.VISIBLE);
                ImageLoader.loadDrawable(mContext, R.color.white, R.drawable.live, iv_live);
                tv_count.setText(String.format(mContext.getResources().getString(R.string.people_class_now),item.getLearnedNum()));
                tv_status.setText(mContext.getResources().getText(R.string.now_study));
                tv_status.setEnabled(true);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                break;
            // Appointments count reservations rather than learners.
            case "appointment":
                iv_live.setVisibility(View.GONE);
                tv_live.setVisibility(View.GONE);
                tv_count.setText("已预约"+item.getReserveNum()+"人");
                // An already reserved course gets a disabled grey button, so taps on it no longer
                // fire a click; otherwise the reserve button stays enabled in green.
                if (item.isReserve()) {
                    tv_status.setText(mContext.getResources().getText(R.string.already_reserve));
                    tv_status.setEnabled(false);
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.color_CACFCA));
                } else {
                    tv_status.setText(mContext.getResources().getText(R.string.reserve));
                    tv_status.setEnabled(true);
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
                }
                break;
        }
    }
}
