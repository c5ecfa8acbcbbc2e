/*
 * Floating widget that inflates its own layout into itself and keeps the container and rounded
 * cover image for callers to use; setIconImage loads a remote image into the cover, passing a
 * default avatar resource along with the URL.
 */
package com.weldemex.commonlib.view.floatView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldemex.commonlib.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ImageLoader;

/**
 *  悬浮窗
 */
public class FloatView extends FloatRootView {

    public RoundedImageView coverImage;
    public ConstraintLayout floatLayout;

    public FloatView(@NonNull Context context) {
        super(context, null);
        View.inflate(context, R.layout.ktc_view_floating, this);
        floatLayout = findViewById(R.id.cl_float);
        coverImage = findViewById(R.id.iv_cover);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event != null) {
            event.getAction();
        }
        // Always true after the parent has seen the event, so this view keeps every touch sequence
        // it starts and views beneath it get none.
        return true;
    }

    public void setIconImage(String url) {
        ImageLoader.loadImage(context, R.drawable.icon_mine_def_avatar, url, coverImage);
    }
}
