package com.weldemex.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.weldemex.kuozhi.R;

/**
 * The bar a player shows while a gesture changes its volume or brightness: an icon telling which
 * and the level (0-100). It hides itself a second after the last change.
 */
public class ChangeBarView extends LinearLayout {

    private final ImageView icon;
    private final ProgressBar bar;
    private final Runnable hide = () -> setVisibility(GONE);

    public ChangeBarView(Context context) {
        this(context, null);
    }

    public ChangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_change_bar, this, true);
        icon = findViewById(R.id.iv_change_icon);
        bar = findViewById(R.id.pb_change);
    }

    /** volume true: the level is the volume, else the brightness. */
    public void setProgress(int progress, boolean volume) {
        icon.setImageResource(volume ? R.drawable.ic_change_volume : R.drawable.ic_change_brightness);
        bar.setProgress(progress);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }

    public int getProgress() {
        return bar.getProgress();
    }
}
