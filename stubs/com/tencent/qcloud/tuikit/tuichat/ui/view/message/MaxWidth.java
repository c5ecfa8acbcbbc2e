// Part of the TUIChat stand-in (MaxWidthLinearLayout, MaxWidthFrameLayout): the width cap of a
// message bubble, two thirds of the screen's width.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.view.View;

final class MaxWidth {
    private MaxWidth() {
    }

    static int limit(View view, int widthMeasureSpec, boolean closed) {
        if (closed) {
            return widthMeasureSpec;
        }
        int max = view.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > max) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        return widthMeasureSpec;
    }
}
