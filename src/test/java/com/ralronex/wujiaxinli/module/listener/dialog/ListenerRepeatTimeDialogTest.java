/*
 * Opens the repeat-days dialog in a test activity whose view model it shares, seeds the schedule,
 * then toggles day rows and confirms. It checks that an empty pick is refused with a toast and the
 * dialog stays open, and that a valid pick is written back to the view model as comma-separated
 * ids and closes the dialog.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.schedule.OfflineSettingViewModel;

/** The rest time's repeat days: picked days go to the shared schedule view model as ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerRepeatTimeDialogTest {

    @Test
    public void pickedDaysBecomeTheScheduleAndNoneIsRefused() throws Exception {
        WujiaDialogHost host = new WujiaDialogHost();
        OfflineSettingViewModel viewModel = ViewModelProviders.of(host.activity).get(OfflineSettingViewModel.class);
        // The schedule holds day ids; seeding "1" is expected to mark the first row as picked when
        // the dialog opens.
        viewModel.setTaskSchedule("1");
        ListenerRepeatTimeDialog dialog = host.show(ListenerRepeatTimeDialog.newInstance(null));
        RecyclerView days = dialog.getDialog().findViewById(R.id.rv);
        // The list fills and lays out after the dialog shows. The loop polls up to 100 times at 20
        // ms each, about two seconds, until there are seven items and seven child views, because
        // getChildAt only reaches rows that have been laid out.
        for (int i = 0; i < 100 && (days.getAdapter().getItemCount() < 7 || days.getChildCount() < 7); i++) {
            Thread.sleep(20);
            WujiaDialogHost.idle();
        }
        assertEquals(7, days.getAdapter().getItemCount());
        assertTrue(days.getChildAt(0).findViewById(R.id.iv_check).isSelected());

        // Unpicking the only picked day leaves none, so confirming must be refused.
        days.getChildAt(0).performClick();
        WujiaDialogHost.idle();
        host.click(dialog, R.id.tv_sure);
        assertEquals("请选择您要重复的时段！", WujiaDialogHost.lastToast());
        assertTrue(host.showing(dialog));

        // Rows 2 and 6 map to ids 3 and 0, and the result keeps list order: "3,0". Together with
        // row 0 mapping to "1", this shows row i carries id (i + 1) mod 7.
        days.getChildAt(2).performClick();
        days.getChildAt(6).performClick();
        WujiaDialogHost.idle();
        host.click(dialog, R.id.tv_sure);
        assertEquals("3,0", viewModel.getTaskSchedule());
        assertFalse(host.showing(dialog));
    }
}
