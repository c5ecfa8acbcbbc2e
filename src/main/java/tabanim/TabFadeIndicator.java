/*
 * Moves the tab indicator by fading rather than sliding. In the first half of the animation it
 * stays under the start tab and fades out; in the second half it sits under the end tab and fades
 * in. Only the left and right bounds and the alpha change, and top and bottom are kept.
 */
package tabanim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import anim.ValueInterpolator;

public class TabFadeIndicator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float tabIndicatorAnimationProgress, @NonNull Drawable tabIndicator) {
        // At exactly 0.5 progress the end tab is already used.
        View targetTab = (tabIndicatorAnimationProgress < 0.5f) ? startTab : endTab;
        RectF targetRect = calculateIndicatorWidthForTab(tabLayout, targetTab);
        float alpha =
                (tabIndicatorAnimationProgress < 0.5f)
                        ? ValueInterpolator.remap(1f, 0f, 0f, 0.5f, tabIndicatorAnimationProgress)
                        : ValueInterpolator.remap(0f, 1f, 0.5f, 1f, tabIndicatorAnimationProgress);
        tabIndicator.setBounds(
                (int) targetRect.left,
                tabIndicator.getBounds().top,
                (int) targetRect.right,
                tabIndicator.getBounds().bottom
        );
        // Scales the fraction to the drawable's 0–255 alpha range. The cast truncates, so 0.5
        // gives 127.
        tabIndicator.setAlpha((int) (alpha * 255f));
    }
}
