package app.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Expand touch area utils.
 */
public class TouchAreaUtils {

    public static void expandTouchArea(final View view, final int pixelsInDp) {
        expandTouchAreaRect(view, pixelsInDp, pixelsInDp, pixelsInDp, pixelsInDp);
    }

    /**
     * Expand touch area: increase from current view outward by the given pixels.
     *
     * @param view        View.
     * @param top         Top increase.
     * @param bottom      Bottom increase.
     * @param left        Left increase.
     * @param right       Right increase.
     */
    public static void expandTouchAreaRect(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Expand touch area: increase from current view outward.
     *
     * @param view        View.
     * @param pixelsInDp  Increase size in dp.
     */
    public static void expandTouchAreaDp(final View view, final int pixelsInDp) {
        final int px = DensityUtils.dp2px(view.getContext(), pixelsInDp);
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= px;
                bounds.bottom += px;
                bounds.left -= px;
                bounds.right += px;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
