package com.ralronex.baselib.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn on a rounded shape whose fill colour the code sets (status labels, the unread
 * dot, the pay button).
 */
public class ShapeTextView extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics()));
        if (getBackground() == null) {
            setBackground(shape);
        }
    }

    /** Fills the shape with the colour and shows the shape as the background. */
    public void setSolidColor(int color) {
        shape.setColor(color);
        setBackground(shape);
    }
}
