/*
 * Creates one FloatView per manager, adds it to the activity's content frame sized to its content
 * at the bottom end corner, and offers chained setters that change that view.
 */
package com.weldemex.commonlib.view.floatView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldemex.commonlib.R;

/**
 * Puts a FloatView over an activity's content, at its bottom end, and sets it up.
 */
public class FloatViewManager {

    public final FloatView floatView;

    public FloatViewManager(Activity activity) {
        floatView = new FloatView(activity);
        // FrameLayout parameters carry the gravity that places the view in the bottom end corner
        // of the content frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
    }

    /**
     * An empty url keeps the placeholder picture.
     */
    public FloatViewManager setIcon(String url) {
        // Both null and empty become null for setIconImage.
        floatView.setIconImage(TextUtils.isEmpty(url) ? null : url);
        return this;
    }

    public FloatViewManager setText(String text) {
        TextView textView = floatView.findViewById(R.id.tv_float_text);
        textView.setText(text);
        return this;
    }

    /**
     * The view's width and height in pixels.
     */
    public FloatViewManager setSize(int size) {
        // getLayoutParams is not null here because the constructor added the view with parameters.
        // Width and height take the same value, so 120 gives a 120 by 120 px square.
        ViewGroup.LayoutParams params = floatView.getLayoutParams();
        params.width = size;
        params.height = size;
        floatView.setLayoutParams(params);
        return this;
    }

    public FloatViewManager setDraggable(boolean draggable) {
        floatView.setDraggable(draggable);
        return this;
    }

    public FloatView getFloatView() {
        return floatView;
    }
}
