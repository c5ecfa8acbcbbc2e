package com.ralronex.baselib.widget.hintlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A search box's hint that turns through a list of hot words, one every three seconds when
 * asked to. getCurrentText() is the word shown, which a tap on the box searches for.
 */
public class AutoHintTextLayout extends FrameLayout {

    public static final long TURN_INTERVAL = 3000;

    private final TextView hintView;
    private final List<String> hints = new ArrayList<>();
    private int current;
    private boolean turning;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % hints.size();
            hintView.setText(hints.get(current));
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public AutoHintTextLayout(Context context) {
        this(context, null);
    }

    public AutoHintTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setSingleLine(true);
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(14);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /** Shows the first word; with autoTurn and more than one word, turns through them. */
    public void setHintList(List<String> hintList, boolean autoTurn) {
        removeCallbacks(turnRunnable);
        hints.clear();
        if (hintList != null) {
            hints.addAll(hintList);
        }
        current = 0;
        hintView.setText(hints.isEmpty() ? "" : hints.get(0));
        turning = autoTurn && hints.size() > 1;
        if (turning && isAttachedToWindow()) {
            postDelayed(turnRunnable, TURN_INTERVAL);
        }
    }

    /** The word shown, or "" when there is none. */
    public String getCurrentText() {
        return hints.isEmpty() ? "" : hints.get(current);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnRunnable);
            postDelayed(turnRunnable, TURN_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnRunnable);
        super.onDetachedFromWindow();
    }
}
