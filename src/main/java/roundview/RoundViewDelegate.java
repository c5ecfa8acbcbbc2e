/*
 * Keeps a fill colour and a stroke colour for one view. Each setter replaces the view's background
 * with a new GradientDrawable built from both colours.
 */
package roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paints the background of a round view (RoundTextView, RoundFrameLayout, ...): a fill colour and a
 * one-dp stroke, redrawn whenever either changes.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    private void setBgSelector() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // The stroke is one dp in whole pixels: a density of 2.75 gives 3 px, and 1.5 gives 2. A
        // colour never set stays 0, which is fully transparent.
        int strokeWidth = Math.round(view.getResources().getDisplayMetrics().density);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
