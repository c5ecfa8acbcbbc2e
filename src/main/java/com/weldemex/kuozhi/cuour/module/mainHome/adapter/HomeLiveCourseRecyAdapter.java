/*
 * Binds live-course items into a home-screen list. convert delegates to bindLiveCourse, which
 * registers child clicks and then renders either an empty placeholder for id -1 or a course card.
 * On that card the counter, time line, live indicator and action button depend on the live status.
 * Clicks on the whole item, the action button and the share icon are reported through the
 * adapter's child-click listener, so the hosting screen decides what each does. Rows are recycled,
 * so visibility and button styling are set again on each bind.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.date.DateUtils;

public class HomeLiveCourseRecyAdapter extends BaseQuickAdapter<LiveCourseBean, BaseViewHolder> {

    public HomeLiveCourseRecyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseBean item) {
        bindLiveCourse(helper, item);
    }

    protected void bindLiveCourse(BaseViewHolder helper, final LiveCourseBean item) {
        View divider = helper.getView(R.id.divider);
        // The divider shows only on the first row and is hidden explicitly elsewhere because views
        // are reused.
        if (helper.getLayoutPosition() == 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        // Registered on every bind, placeholders included; on a placeholder row the button and
        // share icon are gone, so only the item itself can be clicked.
        helper.addOnClickListener(R.id.rl_livecourse_item)
                .addOnClickListener(R.id.btn_live)
                .addOnClickListener(R.id.iv_share);
        ImageView imgShare = helper.getView(R.id.iv_share);
        ImageView gifView = helper.getView(R.id.img_live);
        RoundedImageView imgLivecourse = helper.getView(R.id.iv_livecourse_cover);
        TextView tvLearnNum = helper.getView(R.id.tv_livecourse_num);
        TextView tvCourseName = helper.getView(R.id.tv_livecourse_name);
        LinearLayout llLive = helper.getView(R.id.ll_live);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView btnLive = helper.getView(R.id.btn_live);
        // The live icon is loaded on each bind regardless of status, with white as the
        // placeholder.
        ImageLoader.loadResource(mContext, R.color.white, R.drawable.icon_live, gifView);
        // An id of -1 marks a placeholder card: every text, button and share view is hidden, and
        // the empty-state image replaces the cover.
        if (item.getId() == -1) {
            imgShare.setVisibility(View.GONE);
            tvLearnNum.setVisibility(View.GONE);
            tvCourseName.setVisibility(View.GONE);
            llLive.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            btnLive.setVisibility(View.GONE);
            ImageLoader.loadResource(mContext, R.drawable.bg_home_livecourse_no, R.drawable.bg_home_livecourse_no, imgLivecourse);
        } else {
            imgShare.setVisibility(View.VISIBLE);
            tvLearnNum.setVisibility(View.VISIBLE);
            tvCourseName.setVisibility(View.VISIBLE);
            // The middle picture URL is loaded with the default course drawable as its
            // placeholder.
            ImageLoader.loadUrl(mContext, R.drawable.bg_home_livecourse_def, item.getMiddlePicture(), imgLivecourse);

            helper.setText(R.id.tv_livecourse_name, item.getTitle());
            btnLive.setVisibility(View.VISIBLE);
            // Each status decides the counter, the time line, the live indicator and the button
            // look. "appointment" shows the reservation count and start time, "living" shows the
            // indicator and learner count, and "replay" shows the learner count and start time.
            switch (item.getLiveStatus()) {
                case "appointment":
                    llLive.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvLearnNum.setText(item.getReserveNum());
                    // A reserved course gets a gray outlined button with gray text and an
                    // unreserved one a green outlined button, so a recycled row always has both
                    // its colour and background reset.
                    if (item.isReserve()) {
                        btnLive.setText(mContext.getResources().getText(R.string.already_reserve));
                        btnLive.setBackgroundResource(R.drawable.rect_12_line_gray_livecourse);
                        btnLive.setTextColor(0xffc1c1c1);

                    } else {
                        btnLive.setText(mContext.getResources().getText(R.string.reserve));
                        btnLive.setTextColor(mContext.getResources().getColor(R.color.es_green));
                        btnLive.setBackgroundResource(R.drawable.rect_12_line_green);

                    }
                    // The start time is shown to the minute in the yyyy-MM-dd HH:mm pattern;
                    // replays use the same formatting.
                    tvTime.setText(DateUtils.formatDate(item.getStartTime(), "yyyy-MM-dd HH:mm"));
                    break;
                case "living":
                    llLive.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    tvLearnNum.setText(item.getLearnedNum());
                    btnLive.setText(mContext.getResources().getText(R.string.join_classroom));
                    btnLive.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnLive.setBackgroundResource(R.drawable.rect_12_solid_yellow);
                    break;
                case "replay":
                    llLive.setVisibility(View.GONE);
                    tvTime.setVisibility(View.VISIBLE);
                    tvLearnNum.setText(item.getLearnedNum());
                    btnLive.setText(mContext.getResources().getText(R.string.playback));
                    btnLive.setTextColor(mContext.getResources().getColor(R.color.es_green));
                    btnLive.setBackgroundResource(R.drawable.rect_12_line_green);
                    tvTime.setText(DateUtils.formatDate(item.getStartTime(), "yyyy-MM-dd HH:mm"));
                    break;
            }
        }
    }
}
