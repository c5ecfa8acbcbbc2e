/*
 * Binds a lesson video row: title, cover, an optional subject subtitle, the title split at a colon
 * into two extra labels, and a study-status label. The subtitle appears only when it is non-empty
 * and AppConfig enables it, and showing it limits the title to one line instead of two.
 */
package com.ralronex.ktfamilybc.learn.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.pickmedia.AppConfig;
import app.api.LessonVideo;

import java.util.List;

import app.util.ImageLoader;

public class VideoAdapter extends BaseQuickAdapter<LessonVideo, BaseViewHolder> {

    public VideoAdapter(@Nullable List<LessonVideo> data) {
        super(R.layout.fbc_item_home_video, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LessonVideo item) {
        TextView videoTitle = holder.getView(R.id.videoTitle);
        TextView subTitle = holder.getView(R.id.subTitle);
        String lessonTitle = item.getLessonTitle();
        videoTitle.setText(lessonTitle);
        ImageView videoImg = holder.getView(R.id.videoImg);
        ImageLoader.load(mContext, com.ralronex.baselib.R.drawable.base_default_img_bg, item.getMiddlePicture(), videoImg);

        // With the subtitle shown the title gets one line; otherwise it gets two.
        if (!TextUtils.isEmpty(item.getSubjectTitle())
                && AppConfig.isSubjectTitleEnabled()) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(item.getSubjectTitle());
            videoTitle.setMaxLines(1);
        } else {
            subTitle.setVisibility(View.GONE);
            videoTitle.setMaxLines(2);
        }

        // Both halves are cleared first, because the split may set neither.
        holder.setText(R.id.videoTitle1, "");
        holder.setText(R.id.videoTitle2, "");

        if (!TextUtils.isEmpty(lessonTitle)) {
            // The full-width colon is searched first, then the ASCII colon. For example, "Unit
            // 2:Sleep" splits at index 6 into "Unit 2" and "Sleep".
            int index = lessonTitle.indexOf("：");
            if (index == -1){
                index = lessonTitle.indexOf(":");
            }
            if (index > 0){
                holder.setText(R.id.videoTitle1, lessonTitle.substring(0, index));
            }

            if (index >= 0 && index != lessonTitle.length() - 1) {
                holder.setText(R.id.videoTitle2, lessonTitle.substring(index + 1));
            }
        }

        int learnStatus = item.getStudyStatus();//0未学习 1学习中 2已学完

        // Status 1 appends the rate string as given. A status outside 0 to 2 leaves the label
        // untouched, so it keeps whatever text the recycled row last had.
        if (learnStatus == 0) {
            holder.setText(R.id.videoStatus, "未学习");
        } else if (learnStatus == 1) {
            holder.setText(R.id.videoStatus, "已学" + item.getRate());
        } else if (learnStatus == 2) {
            holder.setText(R.id.videoStatus, "已学完");
        }

    }
}
