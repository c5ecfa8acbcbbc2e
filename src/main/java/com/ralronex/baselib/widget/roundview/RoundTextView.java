package com.ralronex.baselib.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import roundview.RoundViewDelegate;

/**
 * A TextView whose background (fill and stroke colours) is painted by its RoundViewDelegate.
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
