/*
 * Wraps page content in a frame that draws a rectangular outline on top of its children and can
 * fade that outline out. Each draw takes the outline colour from JazzyViewPager.outlineColor and
 * its opacity from outlineAlpha. start() animates outlineAlpha from 1 down to 0 over half a second
 * by re-posting a runnable once per frame.
 */
package com.weldemex.commonlib.view.jazzyviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import app.util.DensityUtils;

public class OutlineContainer extends FrameLayout implements Animatable {

    private Paint paint;
    private long startTime;
    /**
     * Outline opacity as a fraction; it is scaled to 0–255 at draw time, so 1 draws it fully
     * opaque and 0 hides it.
     */
    private float outlineAlpha = 1.0f;
    private static final long FRAME_DELAY_MS = 16;
    private static final long DURATION_MS = 500;
    private boolean running = false;

    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0f));
        paint.setColor(0xFF33E5B5);
        paint.setStyle(Paint.Style.STROKE);
        // The 10dp padding keeps children away from the edges, leaving a band where the 2dp
        // stroke, drawn 5dp in, does not cover them.
        int padding = DensityUtils.dp2px(getContext(), 10.0f);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the outline above the children.
        super.dispatchDraw(canvas);
        final Rect r;
        int p = DensityUtils.dp2px(getContext(), 5.0f);
        if (paint.getColor() != JazzyViewPager.outlineColor)
            paint.setColor(JazzyViewPager.outlineColor);
        // Alpha is set after the colour because setColor also replaces the paint's alpha; for
        // example, outlineAlpha 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (255 * outlineAlpha));
        r = new Rect(p, p, getMeasuredWidth() - p, getMeasuredHeight() - p);
        canvas.drawRect(r, paint);
    }

    private final Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Cubic ease-out: f(1)=1, f(0.5)=0.875, f(0)=0, so the outline dims slowly at first
            // and quickly near the end.
            return (t - 1) * (t - 1) * (t - 1) + 1;
        }
    };
    private final Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            final long t = AnimationUtils.currentAnimationTimeMillis() - startTime;
            if (t >= DURATION_MS) {
                outlineAlpha = 0;
                invalidate();
                stop();
                return;
            }
            // Elapsed time becomes the fraction remaining before easing; for example, 250ms of 500
            // gives 0.5 and alpha 0.875.
            outlineAlpha = interpolator.getInterpolation(1.0f - ((float) t / DURATION_MS));
            invalidate();
            postDelayed(animateRunnable, FRAME_DELAY_MS);
        }
    };

    public void setOutlineAlpha(float a) {
        this.outlineAlpha = a;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
    @Override
    public void start() {
        // Calling start() while a fade is running is ignored, so the start time is not reset.
        if (running)
            return;
        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(animateRunnable);
    }
    @Override
    public void stop() {
        if (!running)
            return;
        running = false;
    }

}
