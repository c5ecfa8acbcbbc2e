/*
 * Binds one reserved consultation per row: teacher name, signature and avatar, then a start time
 * parsed once and used twice. It decides whether the cancel button shows and what the time button
 * says. If the time string does not match the pattern, the time stays null and both time checks
 * are skipped, so the cancel button's visibility is left untouched. Taps on the time button and
 * the cancel button go to the adapter's child-click callback.
 */
package com.ralronex.ktfamilybc.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.qbbenefit.data.ReservedTeacherInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.ImageLoader;

/**
 * 首页老师预约
 */
public class MainHomeConsultAdapter extends BaseQuickAdapter<ReservedTeacherInfo, BaseViewHolder> {

    protected MainHomeConsultAdapter() {
        super(0);
    }

    @Override
    public void convert(final BaseViewHolder helper, ReservedTeacherInfo item) {
        helper.setText(R.id.teacherName, item.getTeacherName());
        helper.setText(R.id.teacherSign, item.getTeacherautograph());
        ImageView teacherAvatar = helper.getView(R.id.teacherAvatar);
        ImageLoader.load(mContext, com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar, item.getTeacherIcon(), teacherAvatar);


        Date time = null;
        try {
            //解析时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The text must match "yyyy-MM-dd HH:mm:ss". Any other shape throws ParseException,
            // which is only printed, and time stays null.
            time = simpleDateFormat.parse(item.getZixunTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (time != null) {
            long diff = time.getTime() - System.currentTimeMillis();
            // The button is hidden as soon as the start time is now or past, and shown only while
            // the start still lies ahead.
            if (diff <= 0) {//过期
                helper.setVisible(R.id.cancelReserve, false);
            } else {
                helper.setVisible(R.id.cancelReserve, true);
            }
        }


        RoundTextView reserveTime = helper.getView(R.id.reserveTime);

        // Green text and no stroke are set on every bind, so a recycled row never keeps the
        // enter-room styling of another item.
        reserveTime.setTextColor(mContext.getColor(com.ralronex.baselib.R.color.theme_green));
        reserveTime.getDelegate().setStrokeColor(Color.TRANSPARENT);

        // Status 2 shows the ended label whatever the time is.
        if (item.getZixunStatus() == 2) {
            reserveTime.setText("已结束");
        } else {
            reserveTime.setText(item.getShowTime());
            // This check is true from five minutes (300000 ms) before the start onward, including
            // after it. For example, a start 4 minutes away gives 240000 <= 300000, so the row
            // switches to the enter-room label.
            if (time != null && time.getTime() - System.currentTimeMillis() <= 5 * 60 * 1000L) {
                reserveTime.setText("进入咨询室");
                reserveTime.setTextColor(Color.WHITE);
                reserveTime.getDelegate().setStrokeColor(mContext.getColor(com.ralronex.baselib.R.color.theme_green));
            }
        }

        helper.addOnClickListener(R.id.reserveTime);
        helper.addOnClickListener(R.id.cancelReserve);


    }
}
