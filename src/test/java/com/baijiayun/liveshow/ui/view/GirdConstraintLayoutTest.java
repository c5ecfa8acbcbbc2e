/*
 * Tests GirdConstraintLayout through its builder chain: setData, then initSelected, then build
 * creates one TextView child per string, in list order. A click on a child moves the selection and
 * calls the listener, and enableItem greys out a child.
 */
package com.baijiayun.liveshow.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.liveshow.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live show's item grid (definitions in the settings): one item is selected at a time, and a disabled item greys out. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class GirdConstraintLayoutTest {

    @Test
    public void tappingAnotherItemMovesTheSelectionAndTellsTheListenerOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        GirdConstraintLayout grid = new GirdConstraintLayout(context);
        List<Integer> picked = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        grid.setItemSelectedListener(index -> { picked.add(index); return kotlin.Unit.INSTANCE; });
        grid.setData(Arrays.asList("标清", "高清", "超清", "蓝光")).initSelected(0).build();

        assertEquals(4, grid.getChildCount());
        assertEquals("超清", ((TextView) grid.getChildAt(2)).getText().toString());
        assertTrue(grid.getChildAt(0).isSelected());

        // The second click on the item that is already selected does not call the listener again,
        // so picked holds a single 2.
        grid.getChildAt(2).performClick();
        grid.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), picked);
        assertFalse(grid.getChildAt(0).isSelected());
        assertTrue(grid.getChildAt(2).isSelected());

        // Disabling item 1 both clears its enabled flag and switches its text to the disabled
        // colour resource.
        grid.enableItem(1, false);
        assertFalse(grid.getChildAt(1).isEnabled());
        assertEquals(ContextCompat.getColor(context, R.color.bjy_show_setting_button_disabled_color),
                ((TextView) grid.getChildAt(1)).getCurrentTextColor());
    }
}
