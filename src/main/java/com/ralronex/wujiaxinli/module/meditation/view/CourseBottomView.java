package com.ralronex.wujiaxinli.module.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

import app.util.PriceFormatter;

/**
 * The bottom bar of the meditation or course detail page: one button (tv_start) that reads
 * "start" when the user may play the course (owned, free, or member-free for a member) and
 * offers the price or the membership otherwise. A tap goes to the bottom click listener.
 */
public class CourseBottomView extends FrameLayout {

    public interface OnBottomClickListener {
        void onBottomClick();
    }

    private final TextView startView;
    private OnBottomClickListener listener;

    public CourseBottomView(Context context) {
        this(context, null);
    }

    public CourseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startView = new TextView(context);
        startView.setId(R.id.tv_start);
        startView.setGravity(Gravity.CENTER);
        startView.setTextColor(context.getColor(R.color.white));
        startView.setBackgroundResource(R.drawable.wujia_orange_button_bg);
        startView.setPadding(0, 30, 0, 30);
        addView(startView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        startView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomClick();
            }
        });
    }

    public void setBottomClickListener(OnBottomClickListener listener) {
        this.listener = listener;
    }

    public void bindData(CourseBean courseBean, boolean isVip, int type) {
        String action = type == 2 ? "开始学习" : "开始收听";
        boolean memberCourse = 1 == courseBean.getMemberFree() || 1 == courseBean.getMemberExclusive();
        double price = 0;
        try {
            price = Double.parseDouble(courseBean.getCoursePrice());
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        if (1 == courseBean.getEmpowerStatus() || price == 0 || (memberCourse && isVip)) {
            startView.setText(action);
        } else if (memberCourse && 1 != courseBean.getIspay()) {
            startView.setText("开通会员" + action);
        } else {
            startView.setText("¥" + PriceFormatter.formatPrice(courseBean.getCoursePrice()) + " 购买");
        }
    }
}
