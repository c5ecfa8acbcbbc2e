/*
 * Binds a live-lesson row: title, teacher avatar, formatted start time, and one of three states.
 * The state comes from comparing the current time in seconds with the lesson's start and end: not
 * started, replay after the end, or live in between. Each bind first resets the living indicator,
 * done flag, watch-time labels and button stroke, so the not-started look is the base every state
 * builds on. Any exception while formatting or choosing the state is caught and printed, which
 * leaves the row partly bound.
 */
package com.ralronex.ktfamilybc.learn.layout;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;
import com.ralronex.baselib.widget.roundview.RoundTextView;

import app.api.LessonLive;

import java.util.Date;
import java.util.List;

import app.util.date.DateUtils;
import app.util.ImageLoader;

public class Live3Adapter extends BaseQuickAdapter<LessonLive, BaseViewHolder> {

    public Live3Adapter(@Nullable List<LessonLive> data) {
        super(R.layout.fbc_item_home_live3, data);
    }


    @Override
    public void convert(BaseViewHolder holder, LessonLive item) {
        holder.setText(R.id.liveTitle, item.getLessonTitle());

        ImageView teacherAvatarIv = holder.getView(R.id.teacherAvatarIv);
        ImageLoader.load(mContext, com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar, item.getTeacherAvatar(), teacherAvatarIv);

        View livingContainer = holder.getView(R.id.livingContainer);
        livingContainer.setVisibility(View.GONE);
        ImageView livingGifIv = holder.getView(R.id.livingGifIv);
        View doneFlag = holder.getView(R.id.doneFlag);
        try {
            // The start time is in seconds. Multiplying by 1000L gives long milliseconds for Date.
            long startTime = item.getStartTime() * 1000L;//10 -->13
            String time = DateUtils.format(new Date(startTime), "MM月dd日 HH:mm");

            holder.setText(R.id.liveTime, time);

            RoundTextView actionBtn = holder.getView(R.id.actionBtn);
            // Grey stroke by default; only the live state replaces it with green.
            actionBtn.getDelegate().setStrokeColor(Color.parseColor("#9AA5B8"));

            holder.setVisible(R.id.liveWatchTime, false);
            holder.setVisible(R.id.replayWatchTime, false);


            // The done flag starts visible but faded. Only a replay whose rate is exactly "100%"
            // makes it fully opaque.
            doneFlag.setVisibility(View.VISIBLE);
            doneFlag.setAlpha(0.3f);

            // Both comparisons use whole seconds, so a lesson starting at 1000 and ending at 4600
            // counts as live for every second from 1000 through 4600 inclusive.
            if (System.currentTimeMillis() / 1000 < item.getStartTime()) {//直播未开始
                actionBtn.setText("等待开课");
            } else {
                if (System.currentTimeMillis() / 1000 > item.getEndTime()) {//回放时间
                    // Only the statuses "generated" and "videoGenerated" count as a ready replay.
                    // Any other value, including null, shows the generating label.
                    if ((TextUtils.equals(item.getReplayStatus(), "generated") || TextUtils.equals(item.getReplayStatus(), "videoGenerated"))) {
                        actionBtn.setText("看回放");//观看回放视频
                    } else {
                        actionBtn.setText("正在生成");
                    }

                    holder.setVisible(R.id.replayWatchTime, true);
                    holder.setText(R.id.replayWatchTime, "学习进度：" + item.getRate());


                    holder.setVisible(R.id.liveWatchTime, true);
                    holder.setText(R.id.liveWatchTime, "直播观看：" + item.getLiveTotalWatchTime() + "分钟");

                    // This is an exact string match, so a rate such as "100.0%" leaves the flag
                    // faded.
                    if (TextUtils.equals("100%", item.getRate())) {
                        doneFlag.setAlpha(1f);
                    }

                } else {//直播时间
                    // While live, the animated indicator is loaded and shown, and the done flag is
                    // hidden.
                    Glide.with(livingGifIv).asGif().load(com.ralronex.ktfamilybc.R.mipmap.fbc_gif_living).into(livingGifIv);

                    livingContainer.setVisibility(View.VISIBLE);
                    doneFlag.setVisibility(View.GONE);

                    actionBtn.setText("进入教室");
                    actionBtn.getDelegate().setStrokeColor(mContext.getColor(com.ralronex.baselib.R.color.theme_green));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
