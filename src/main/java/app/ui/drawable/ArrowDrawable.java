/*
 * Draws a filled, downward-pointing arrow made of a shaft and a head, scaled to the drawable's
 * bounds and painted with the base class paint. The path is built in local coordinates from (0, 0)
 * and rebuilt only when the bounds size changes.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseIconDrawable {

    /**
     * Starting at 0 means a zero-size bounds never builds a path. The path stays empty and nothing
     * is drawn.
     */
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path arrowPath = new Path();

    public ArrowDrawable() {
        super();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        int width = bounds.width();
        int height = bounds.height();

        if (cachedWidth != width || cachedHeight != height) {
            // The stroke is 30/225 of the width, using integer math. Width 225 gives 30, and width
            // 90 gives 2700 / 225 = 12.
            int strokeWidth = 30 * width / 225;

            arrowPath.reset();

            // Offsetting a 45° edge by a stroke of thickness s moves it s/√2 along each axis.
            // Where the inner head edge meets the shaft, it sits s·√2 higher than the outer edge.
            // The head edges are at 45° only when the bounds are square.
            double upShift = 1d / Math.sqrt(2d);
            double downShift = Math.sqrt(2d);

            // The outline starts at the tip at the bottom centre. It goes to the left head corner,
            // up the inner left arm, up the left side of the shaft to the top, across, down the
            // right side, out the right arm to the right corner, and closes back at the tip.
            arrowPath.moveTo((float) width / 2, height);
            arrowPath.lineTo(0, (float) height / 2);
            arrowPath.lineTo((float) (strokeWidth * upShift), (float) ((height / 2d) - (strokeWidth * upShift)));
            arrowPath.lineTo((float) ((width / 2d) - (strokeWidth / 2d)), (float) (height - (strokeWidth * downShift) - (strokeWidth / 2d)));
            arrowPath.lineTo((float) ((width / 2d) - (strokeWidth / 2d)), 0);
            arrowPath.lineTo((float) ((width / 2d) + (strokeWidth / 2d)), 0);
            arrowPath.lineTo((float) ((width / 2d) + (strokeWidth / 2d)), (float) (height - (strokeWidth * downShift) - (strokeWidth / 2d)));
            arrowPath.lineTo((float) (width - (strokeWidth * upShift)), (float) ((height / 2d) - (strokeWidth * upShift)));
            arrowPath.lineTo(width, (float) height / 2);
            arrowPath.close();

            cachedWidth = width;
            cachedHeight = height;
        }

        // The path is in local coordinates, so the canvas is moved to the bounds' corner.
        // Restoring to this count keeps that move off the caller's canvas.
        int saveCount = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(arrowPath, paint);
        canvas.restoreToCount(saveCount);
    }
}
