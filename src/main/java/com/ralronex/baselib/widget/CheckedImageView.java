/*
 * Switches its image drawable between the checked and unchecked items of a selector by pushing a
 * state set onto the image.
 */
package com.ralronex.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image whose drawable follows a checked state (state_checked in a selector). */
public class CheckedImageView extends AppCompatImageView {

    /**
     * setImageState with merge true adds these to the view's own states; the empty UNCHECKED set
     * drops state_checked, so the selector falls back to its default item.
     */
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] UNCHECKED = {};

    public CheckedImageView(Context context) {
        super(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedState(boolean checked) {
        setImageState(checked ? CHECKED : UNCHECKED, true);
    }
}
