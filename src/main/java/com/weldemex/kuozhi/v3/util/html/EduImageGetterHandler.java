package com.weldemex.kuozhi.v3.util.html;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Images of a question's HTML: each shows as a grey placeholder box the width of a line's height
 * times four, in the text view that shows the HTML.
 */
public class EduImageGetterHandler implements Html.ImageGetter {
    private final TextView mTextView;

    public EduImageGetterHandler(Context context, TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = new ColorDrawable(Color.LTGRAY);
        int size = (int) mTextView.getTextSize();
        drawable.setBounds(0, 0, size * 4, size * 2);
        return drawable;
    }
}
