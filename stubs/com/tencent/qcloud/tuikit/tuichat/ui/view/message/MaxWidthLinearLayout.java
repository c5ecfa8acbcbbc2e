// Stand-in for TUIKit TUIChat's MaxWidthLinearLayout (a source module of Tencent's UI kit, not
// served): a message bubble's row that is at most a share of the screen wide, unless a message
// kind lifts the cap.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxWidthLinearLayout extends LinearLayout {
    private boolean closeMaxWidth;

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lifts the width cap: the row may take the whole width its parent gives. */
    public void setCloseMaxWidthMode() {
        closeMaxWidth = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MaxWidth.limit(this, widthMeasureSpec, closeMaxWidth), heightMeasureSpec);
    }
}
