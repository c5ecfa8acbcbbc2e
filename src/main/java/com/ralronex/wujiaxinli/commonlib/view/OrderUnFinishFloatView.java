/*
 * Inflates its own layout into this frame, holds the avatar and countdown views, and routes a
 * click anywhere on the frame to one listener. Callers supply the avatar URL and a countdown
 * string that is already formatted. The view itself neither counts down nor formats time.
 */
package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;

import app.util.ImageLoader;

/**
 * The floating reminder of an unpaid order: the listener's avatar and the time left to pay. A tap
 * tells the OnInnerClickListener, which opens the order.
 */
public class OrderUnFinishFloatView extends FrameLayout {

    public interface OnInnerClickListener {
        void onInnerClick();
    }

    private final ImageView teacherIcon;
    private final TextView countdownText;
    private OnInnerClickListener listener;

    public OrderUnFinishFloatView(Context context) {
        this(context, null);
    }

    public OrderUnFinishFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_order_un_finish_float, this, true);
        teacherIcon = findViewById(R.id.iv_un_pay_teacher_icon);
        countdownText = findViewById(R.id.tv_un_pay_countdown);
        // The whole view is the tap target. While no listener is set, taps do nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onInnerClick();
            }
        });
    }

    public void setTeacherIcon(String url) {
        // The default avatar resource is passed to the loader together with the URL.
        ImageLoader.loadRecommend(getContext(), R.drawable.icon_mine_def_avatar, url, teacherIcon);
    }

    public void setCountdownText(String text) {
        // The text is shown exactly as given, so the caller must refresh it for the countdown to
        // move.
        countdownText.setText(text);
    }

    public void setOnInnerClickListener(OnInnerClickListener listener) {
        this.listener = listener;
    }
}
