/*
 * Tests of CustomerIndicator built on the application context: createIndicators(count, selected)
 * rebuilds the dot children and sets the selected position, and animatePageSelected moves that
 * position.
 */
package com.baijiayun.liveshow.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The live show's page indicator: one dot a page, and the dot of the page selected moves along. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class CustomerIndicatorTest {

    @Test
    public void oneDotAPageAndTheSelectionFollowsThePage() {
        CustomerIndicator indicator = new CustomerIndicator(ApplicationProvider.getApplicationContext());
        indicator.createIndicators(3, 0);
        assertEquals(3, indicator.getChildCount());
        assertEquals(0, indicator.getMLastPosition());

        indicator.animatePageSelected(2);
        assertEquals(2, indicator.getMLastPosition());

        // A rebuild with fewer pages replaces the children rather than adding to them: three dots
        // become two, and the selection is the new argument 1.
        indicator.createIndicators(2, 1);
        assertEquals(2, indicator.getChildCount());
        assertEquals(1, indicator.getMLastPosition());
    }

    @Test
    public void onePageAfterSeveralLeavesNoDot() {
        CustomerIndicator indicator = new CustomerIndicator(ApplicationProvider.getApplicationContext());
        indicator.createIndicators(3, 2);
        // Rebuilding with a single page after three leaves no dot at all and resets the selected
        // position to -1.
        indicator.createIndicators(1, 0);
        assertEquals(0, indicator.getChildCount());
        assertEquals(-1, indicator.getMLastPosition());
    }
}
