/*
 * Slides the tab indicator between tabs, with its two edges following different sine easings so it
 * stretches and then shrinks. The edge on the side of travel moves ease-out, fast at first, and
 * the other edge moves ease-in, so mid-way the indicator spans more than either tab alone.
 */
package tabanim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import anim.ValueInterpolator;

public class TabSlideIndicator extends TabIndicatorInterpolator {

    /**
     * Starts slow and ends fast: 0 gives 0, 0.5 gives 1 − cos(π/4) ≈ 0.293, and 1 gives 1.
     */
    public static float easeInSine(@FloatRange float value) {
        return (float) (1.0 - Math.cos(value * Math.PI / 2.0));
    }

    /**
     * Starts fast and ends slow: 0 gives 0, 0.5 gives sin(π/4) ≈ 0.707, and 1 gives 1.
     */
    public static float easeOutSine(@FloatRange float value) {
        return (float) Math.sin(value * Math.PI / 2.0);
    }


    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float tabIndicatorAnimationProgress, @NonNull Drawable tabIndicator) {
        RectF startRect = calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF endRect = calculateIndicatorWidthForTab(tabLayout, endTab);
        final float startLeftFraction;
        final float endRightFraction;
        // When moving right, the left edge trails on ease-in and the right edge leads on ease-out;
        // moving left swaps them. At progress 0.5 the leading edge has covered about 0.707 of its
        // distance and the trailing one about 0.293.
        if (startRect.left < endRect.left) {
            startLeftFraction = easeInSine(tabIndicatorAnimationProgress);
            endRightFraction = easeOutSine(tabIndicatorAnimationProgress);
        } else {
            startLeftFraction = easeOutSine(tabIndicatorAnimationProgress);
            endRightFraction = easeInSine(tabIndicatorAnimationProgress);
        }
        // The RectF edges are cut to int before blending, and top and bottom come from the current
        // bounds.
        tabIndicator.setBounds(
                ValueInterpolator.lerp((int) startRect.left, (int) endRect.left,
                        startLeftFraction),
                tabIndicator.getBounds().top,
                ValueInterpolator.lerp((int) startRect.right, (int) endRect.right,
                        endRightFraction),
                tabIndicator.getBounds().bottom
        );
    }
}
