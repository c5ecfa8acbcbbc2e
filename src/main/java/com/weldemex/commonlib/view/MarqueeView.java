package com.weldemex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of text at a time, flipping to the next every flip interval (the home's news bar); a tap
 * tells the listener which line it was.
 */
public class MarqueeView extends ViewFlipper {

    private MarqueeItemClickListener itemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(MarqueeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the lines from the first; more than one line starts flipping. */
    public void startWithList(List<String> texts) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#323C32"));
            int position = i;
            textView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void stopFlip() {
        stopFlipping();
    }

    public interface MarqueeItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
