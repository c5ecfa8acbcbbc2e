package com.weldemex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon (a glyph or its text) in toolbars and entry rows.
 */
public class ESIconText extends AppCompatTextView {
    public ESIconText(Context context) {
        super(context);
    }

    public ESIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ESIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
