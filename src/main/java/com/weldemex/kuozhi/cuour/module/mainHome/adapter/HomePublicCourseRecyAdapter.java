/*
 * Binds live course cards: title, teacher, a time range from DateUtils.formatCourseTime, and a
 * status text plus an optional live icon chosen by the item's live status string. When the adapter
 * holds a single item, the card is stretched to full width. The card and the status text report
 * taps to the adapter's child-click listener, so the owning screen decides what each tap does.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;

import java.util.List;

import app.util.date.DateUtils;
import app.util.ImageLoader;

public class HomePublicCourseRecyAdapter extends BaseQuickAdapter<LiveCourseBean, BaseViewHolder> {
    public HomePublicCourseRecyAdapter(@LayoutRes int layoutResId, @Nullable List<LiveCourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveCourseBean item) {
        // getItemCount counts every adapter item, including any header or footer, so this runs
        // only when that total is exactly 1.
        if (getItemCount() == 1) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rl_livecourse_item).getLayoutParams();
            // If the view has no layout parameters yet, a fresh set is created: match-parent
            // width, wrap-content height.
            if (layoutParams == null)
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            helper.getView(R.id.rl_livecourse_item).setLayoutParams(layoutParams);
        }
        ImageView imgStatus = helper.getView(R.id.iv_liceCourse_status);
        TextView tvStatus = helper.getView(R.id.tv_liveCourse_status);
        TextView tvTime = helper.getView(R.id.tv_course_time);
        helper.addOnClickListener(R.id.rl_livecourse_item).addOnClickListener(R.id.tv_liveCourse_status);
        helper.setText(R.id.tv_liveCourse_title, item.getTitle());
        helper.setText(R.id.tv_teacher_name, item.getNickName());
        tvTime.setText(DateUtils.formatCourseTime(item.getStartTime(), item.getEndTime()));
        // Color and icon are reset on every bind because holders are recycled; after this, only a
        // reserved appointment changes the color and only the living case shows the icon.
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_0DD280));
        imgStatus.setVisibility(View.GONE);
        if (item.getLiveStatus() != null) {
            // A String switch calls equals on its value and throws on null, hence the null check
            // above; a status outside the three cases leaves the status text as it was.
            switch (item.getLiveStatus()) {
                case "living":
                    imgStatus.setVisibility(View.VISIBLE);
                    ImageLoader.loadDrawable(mContext, R.color.white, R.drawable.live, imgStatus);
                    tvStatus.setText("直播中");
                    break;
                case "appointment":
                    // isReserve picks between the reserved label in color_CACFCA and the reserve
                    // string resource in the default color_0DD280.
                    if (item.isReserve()) {
                        tvStatus.setText("已预约");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_CACFCA));
                    } else {
                        tvStatus.setText(mContext.getResources().getText(R.string.reserve));
                    }

                    break;
                case "replay":
                    tvStatus.setText("回放");
                    break;
            }
        }
    }
}
