/*
 * Binds each lesson to a row of the live lesson list. The row first picks one of three states by
 * comparing the current time with the lesson's start and end seconds. The upcoming and live states
 * show a today badge and hide the study-progress views. The ended state shows attendance, replay
 * progress and a study button whose label depends on watch percentage and replay generation. Later
 * steps run for every state: they toggle the required tag and the homework, extra-class and
 * summary buttons, tint the divider of the row before lastIndex, and register child clicks for
 * three buttons.
 */
package com.weldemex.kuozhi.cuour.module.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.ralronex.common.widget.CircleProgressView;

import java.util.List;

import app.util.date.DateUtils;
import app.util.ImageLoader;

public class ClassroomLessonLiveAdapter extends BaseQuickAdapter<ClassroomLessonBean, BaseViewHolder> {
    /**
     * Holds the list given to the constructor, which is the same reference handed to the base
     * adapter.
     */
    public List<ClassroomLessonBean> data;
    /**
     * Marks the row whose divider turns white, at position lastIndex - 1. A value of 0 or less
     * leaves divider colours untouched. Callers set it through setLastIndex.
     */
    public int lastIndex;

    public ClassroomLessonLiveAdapter(@Nullable List<ClassroomLessonBean> data) {
        super(R.layout.item_classroom_live_list, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassroomLessonBean item) {
        TextView tvStudyType = helper.getView(R.id.tv_study_identification);
        TextView tvLiveStatus = helper.getView(R.id.tv_live_status);
        TextView tvTodayLiveType = helper.getView(R.id.tv_today_live_type);
        ImageView ivTodayLiveType = helper.getView(R.id.iv_today_live_type);
        View view = helper.getView(R.id.view);
        View view2 = helper.getView(R.id.view2);
        View view3 = helper.getView(R.id.view3);//状态那面的分割线
        TextView tvLiveWork = helper.getView(R.id.tv_live_work);
        CircleProgressView progressView = helper.getView(R.id.progress_view);
        TextView tvPercent = helper.getView(R.id.tv_percent);
        TextView tvStudyType2 = helper.getView(R.id.tv_study_type);//学习状态
        TextView tvCourseware = helper.getView(R.id.tv_courseware);
        TextView tvHomework = helper.getView(R.id.tv_homework);
        TextView tvIntroduction = helper.getView(R.id.tv_introduction);
        ImageView iv_replay_status = helper.getView(R.id.iv_replay_status);
        ImageView iv_replay_status1 = helper.getView(R.id.iv_replay_status1);
        helper.setText(R.id.tv_live_name, item.getTitle());
        helper.setText(R.id.tv_live_time, DateUtils.formatDateTime(true, item.getStartTime()) + "~" + DateUtils.formatDate(item.getEndTime(), "HH:mm"));
        // Times are in seconds, so millis are divided by 1000. The live range includes both its
        // start and end second.
        long currentToSeconds = System.currentTimeMillis() / 1000;
        // The upcoming and live branches hide the same set of progress views and differ only in
        // badge text, colour and image.
        if (currentToSeconds < item.getStartTime()) {
            //未开始
            tvLiveStatus.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
            iv_replay_status.setVisibility(View.GONE);
            iv_replay_status1.setVisibility(View.GONE);
            tvLiveWork.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            tvStudyType2.setVisibility(View.GONE);
            tvTodayLiveType.setVisibility(View.VISIBLE);
            ivTodayLiveType.setVisibility(View.VISIBLE);
            tvTodayLiveType.setText("即将开始");
            tvTodayLiveType.setTextColor(mContext.getResources().getColor(R.color.color_898D89));
           ivTodayLiveType.setImageResource(R.mipmap.icon_today_live_wait);
        } else if (currentToSeconds >= item.getStartTime() && currentToSeconds <= item.getEndTime()) {
            //直播中
            tvLiveStatus.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
            iv_replay_status.setVisibility(View.GONE);
            iv_replay_status1.setVisibility(View.GONE);
            tvLiveWork.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            tvStudyType2.setVisibility(View.GONE);
            tvTodayLiveType.setVisibility(View.VISIBLE);
            ivTodayLiveType.setVisibility(View.VISIBLE);
            tvTodayLiveType.setText("正在直播");
            tvTodayLiveType.setTextColor(mContext.getResources().getColor(R.color.color_FF8800));
            //播放动画
            ImageLoader.loadImage(mContext, R.color.white, R.drawable.today_living, ivTodayLiveType);
        } else {
            tvStudyType2.setVisibility(View.VISIBLE);
            tvTodayLiveType.setVisibility(View.GONE);
            ivTodayLiveType.setVisibility(View.GONE);
            // When isShowLearnTime is false, only the replay state is shown, with no progress or
            // attendance.
            if (item.isShowLearnTime()) {
                String totalReplay = item.getReplayTotalWatchTime();
                // The last character of the watch string is dropped before parsing, so "45%"
                // becomes 45. An empty string throws StringIndexOutOfBoundsException and a
                // non-number throws NumberFormatException.
                Integer percents = Integer.valueOf(totalReplay.substring(0, totalReplay.length() - 1));
                tvLiveStatus.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
                progressView.setPercent(percents);
                tvPercent.setText(item.getReplayTotalWatchTime());
                tvLiveWork.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                // Zero live minutes shows one of two messages, chosen by DateUtils.isWithin on the
                // end time converted to milliseconds together with 3. Any other value shows the
                // attended minutes.
                if (item.getLiveTotalWatchTime() == 0) {
                    boolean after24Hour = DateUtils.isWithin(item.getEndTime() * 1000L, 3);
                    if (after24Hour) {
                        helper.setText(R.id.tv_live_work, "观看时长生成中...");
                    } else {
                        helper.setText(R.id.tv_live_work, "直播未出勤");
                    }
                } else {
                    helper.setText(R.id.tv_live_work, "直播出勤 ：" + item.getLiveTotalWatchTime() + "分钟");
                }
                //观看完成度
                if (percents == 0) {
                    tvStudyType2.setText("观看回放");
                } else if (percents >= 100) {
                    tvStudyType2.setText("再次学习");
                } else {
                    tvStudyType2.setText("继续学习");
                }
                // Any replay status other than the two generated values overrides the label above
                // with the generating text and hides the percent. Because equals is called on the
                // status itself, a null status throws NullPointerException.
                if (item.getReplayStatus().equals("generated") || item.getReplayStatus().equals("videoGenerated")) {//已生成
                    iv_replay_status.setVisibility(View.GONE);
                    iv_replay_status1.setVisibility(View.GONE);
                } else {
                    tvPercent.setVisibility(View.GONE);
                    iv_replay_status.setVisibility(View.VISIBLE);
                    iv_replay_status1.setVisibility(View.GONE);
                    tvStudyType2.setText("正在生成");
                }
            } else {
                progressView.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                tvLiveWork.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // Here the generating state shows iv_replay_status1 rather than iv_replay_status,
                // the reverse of the branch above.
                if (item.getReplayStatus().equals("generated") || item.getReplayStatus().equals("videoGenerated")) {//已生成
                    iv_replay_status.setVisibility(View.GONE);
                    iv_replay_status1.setVisibility(View.GONE);
                    tvStudyType2.setText("观看回放");
                } else {
                    tvPercent.setVisibility(View.GONE);
                    iv_replay_status.setVisibility(View.GONE);
                    iv_replay_status1.setVisibility(View.VISIBLE);
                    tvStudyType2.setText("正在生成");
                }
            }
        }
        // This runs after the state branches, so a non-required lesson hides view3 even where the
        // ended branch made it visible.
        if (item.getIsRequired() == 1) {
            tvStudyType.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.GONE);
            tvStudyType.setVisibility(View.GONE);
        }
        if (item.isHasHomework()) {
            tvHomework.setVisibility(View.VISIBLE);
            // A null homework result leaves the label text unset here. Unrecognised values get the
            // generic homework label.
            if (item.getHasHomeworkResult() != null) {
                switch (item.getHasHomeworkResult()) {
                    case "doing":
                        tvHomework.setText("继续作业");
                        break;
                    case "undo":
                        tvHomework.setText("开始作业");
                        break;
                    case "finished":
                        tvHomework.setText("作业解析");
                        break;
                    default:
                        tvHomework.setText("作业");
                        break;
                }
            }
        } else {
            tvHomework.setVisibility(View.GONE);
        }
        if (item.isHasExtraClass()) {
            tvCourseware.setVisibility(View.VISIBLE);
        } else {
            tvCourseware.setVisibility(View.GONE);
        }
        // A summary_type of 1 labels the button as a mind map, and any other value labels it as a
        // summary.
        if (!TextUtils.isEmpty(item.getSummary())) {
            tvIntroduction.setVisibility(View.VISIBLE);
            if (item.getSummary_type() == 1) {
                tvIntroduction.setText("思维导图");
            } else {
                tvIntroduction.setText("概要");
            }
        } else {
            tvIntroduction.setVisibility(View.GONE);
        }
        // For example, lastIndex 5 makes the divider at position 4 white and the dividers at all
        // other positions grey.
        if (getLastIndex() > 0) {
            if (helper.getPosition() == getLastIndex() - 1) {
                view2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                view2.setBackgroundColor(mContext.getResources().getColor(R.color.color_E5E5E5));
            }
        }
        // These registrations route taps on the introduction, homework and courseware buttons to
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_introduction)
                .addOnClickListener(R.id.tv_homework)
                .addOnClickListener(R.id.tv_courseware);
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }
}
