package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows an icon glyph, such as the toolbar's advisory icon.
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
