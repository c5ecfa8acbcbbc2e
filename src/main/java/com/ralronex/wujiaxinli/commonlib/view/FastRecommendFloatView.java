package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralronex.wujiaxinli.R;

/**
 * The floating "fast recommendation" button over the listener list: expanded it shows its word
 * beside the icon, collapsed (while the list scrolls) only the icon.
 */
public class FastRecommendFloatView extends FrameLayout {

    private final View label;

    public FastRecommendFloatView(Context context) {
        this(context, null);
    }

    public FastRecommendFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_fast_recommend_float, this, true);
        label = findViewById(R.id.tv_fast_recommend);
    }

    public void setExpanded(boolean expanded) {
        label.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
