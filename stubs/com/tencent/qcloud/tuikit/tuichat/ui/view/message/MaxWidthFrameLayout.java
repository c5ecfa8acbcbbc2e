// Stand-in for TUIKit TUIChat's MaxWidthFrameLayout (a source module of Tencent's UI kit, not
// served): a message's content frame that is at most a share of the screen wide, unless a message
// kind lifts the cap.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaxWidthFrameLayout extends FrameLayout {
    private boolean closeMaxWidth;

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lifts the width cap: the content may take the whole width its parent gives. */
    public void setCloseMaxWidthMode() {
        closeMaxWidth = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MaxWidth.limit(this, widthMeasureSpec, closeMaxWidth), heightMeasureSpec);
    }
}
