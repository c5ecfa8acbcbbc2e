/*
 * Rebuilds one reused clip path on every draw, so a change of size applies on the next frame.
 */
package com.weldemex.kuozhi.v3.view.circleImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture cut to the largest circle that fits.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // A 200×100 view gets a circle centred at (100, 50) with radius 50.
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must come before super.onDraw so that the picture is drawn inside it; the
        // background is drawn before onDraw and is not clipped.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
