/*
 * Adapts android.widget.Scroller to ScrollerEngine, delegating each method one-to-one to a wrapped
 * instance. That instance is created from the given context and interpolator. It mirrors
 * OverScrollerScroller so either can be plugged in; the only behavioural difference is in fling,
 * which drops the overscroll distances.
 */
package widget.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerScroller implements ScrollerEngine {

    public Scroller scroller;

    public ScrollerScroller(Context context, Interpolator interpolator) {
        scroller = new Scroller(context, interpolator);
    }

    // Scroller has no overscroll support, so overX and overY are ignored.
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public int getFinalY() {
        return scroller.getFinalY();
    }

    /**
     * As with the OverScroller variant, TargetApi silences the lint check but adds no runtime
     * version guard.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    @Override
    public void abortAnimation() {
        scroller.abortAnimation();
    }

    @Override
    public int getFinalX() {
        return scroller.getFinalX();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    /**
     * Returns true while scrolling continues and refreshes the current position. The caller is
     * expected to read getCurrX and getCurrY after each call.
     */
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
