/*
 * Shows SpeedAdjustDialogFragment in a WujiaDialogHost with 1.25 as the current speed and a
 * listener that records each pick. The title must name the current speed, and there must be eight
 * rows, with child 3 selected and child 2 not. Clicking child 6 must report 2 and dismiss the
 * sheet.
 */
package com.ralronex.wujiaxinli.module.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.module.meditation.dialog.SpeedAdjustDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The player's speed sheet: the speeds, the one playing marked, a pick told to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedAdjustDialogFragmentTest {

    @Test
    public void pickedSpeedIsToldAndTheSheetCloses() {
        WujiaDialogHost host = new WujiaDialogHost();
        List<Float> picked = new ArrayList<>();
        // 1.25 is the playing speed passed in. The title and the selected row are both derived
        // from it.
        SpeedAdjustDialogFragment dialog = SpeedAdjustDialogFragment.newInstance(1.25f);
        dialog.setListener(picked::add);
        host.show(dialog);
        // The list is looked up on the dialog's window.
        RecyclerView speeds = dialog.getDialog().findViewById(R.id.rv);
        assertEquals("倍速播放 1.25x", host.text(dialog, R.id.tv_speed_title));
        assertEquals(8, speeds.getAdapter().getItemCount());
        // Child 3 is expected to be the 1.25 row, so it carries the selected state and its
        // neighbour does not.
        assertTrue(speeds.getChildAt(3).isSelected());
        assertFalse(speeds.getChildAt(2).isSelected());

        // Child 6 is expected to be the 2x row. The idle that follows lets the listener call and
        // the dismissal run before the checks.
        speeds.getChildAt(6).performClick();
        WujiaDialogHost.idle();
        assertEquals(List.of(2f), picked);
        assertFalse(host.showing(dialog));
    }
}
