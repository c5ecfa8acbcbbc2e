/*
 * Draws a loading spinner of 12 capsule-shaped ticks around the centre, each drawn with a higher
 * alpha than the one before. A ValueAnimator turns it in 30° steps, and each step triggers a
 * redraw. start and stop attach and detach this drawable as the animator's update listener.
 */
package app.ui.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends BaseIconDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public int rotationAngle = 0;

    public ValueAnimator animator;
    public Path ticksPath = new Path();

    public LoadingSpinnerDrawable() {
        super();

        // Counts linearly from 30 to 3600 over 10 seconds, then restarts forever. That is ten full
        // turns per cycle, or one turn per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();

        // The tick radius is width / 22, with a minimum of 1. Width 44 gives a radius of 2.
        float tickRadius = Math.max(1f, (float) width / 22f);

        if (cachedWidth != width || cachedHeight != height) {
            ticksPath.reset();

            // A single tick lies at the right edge, centred vertically: two circles joined by a
            // rectangle 2r tall. With width 44 and r 2, it spans x 32 to 44. Rotated copies of it
            // make the ring.
            ticksPath.addCircle(width - tickRadius, (float) height / 2, tickRadius, Path.Direction.CW);
            ticksPath.addRect(width - (5 * tickRadius), (float) height / 2 - tickRadius,
                    width - tickRadius, (float) height / 2 + tickRadius, Path.Direction.CW);
            ticksPath.addCircle(width - (5 * tickRadius), (float) height / 2, tickRadius, Path.Direction.CW);

            cachedWidth = width;
            cachedHeight = height;
        }

        // The translation and rotations below must be undone by restore, or they would build up
        // on the caller's canvas.
        canvas.save();
        canvas.translate(bounds.left, bounds.top);

        // The rotations add up. The first tick is drawn at rotationAngle + 30°, and each later one
        // another 30° further, so 12 ticks cover the full circle.
        canvas.rotate(rotationAngle, (float) width / 2, (float) height / 2);

        for (int i = 0; i < 12; ++i) {
            // Alpha grows with i, starting at 5 * 255 / 15 = 85 for the first tick.
            paint.setAlpha((5 + i) * 255 / 15);

            canvas.rotate(30, (float) width / 2, (float) height / 2);
            canvas.drawPath(ticksPath, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();

        // Rounds down to a multiple of 30 so the spinner jumps one tick at a time. For example,
        // 1234 becomes 1230.
        rotationAngle = (value / 30) * 30;

        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps a second update listener from being added while the animator is running.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // stop does nothing unless the animator is running. Otherwise it removes every listener,
        // including this one, before cancelling.
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
