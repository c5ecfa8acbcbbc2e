/*
 * Feeds a schedule string to OfflineSettingViewModel, loads the week days, and collects the names
 * of the items marked selected in the first list its LiveData emits. The two tests check those
 * names for a comma list of day numbers and for "-1".
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.listener.bean.RepeatTimeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The repeat days of a listener's offline time: the saved days are ticked, "-1" ticks every day. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class OfflineSettingViewModelTest {

    private static List<String> tickedDays(String taskSchedule) throws InterruptedException {
        OfflineSettingViewModel model = new OfflineSettingViewModel();
        List<List<RepeatTimeItem>> got = new ArrayList<>();
        // The observer is attached before the load so the first emission is caught. observeForever
        // needs no lifecycle owner.
        model.getWeekDays().observeForever(got::add);
        // The schedule is set before loadWeekDays, since the ticks are derived from it.
        model.setTaskSchedule(taskSchedule);
        model.loadWeekDays();
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> ticked = new ArrayList<>();
        // Only the first emission is read, and the names come in the model's list order, not the
        // input order. For example, "1,3,0" yields 周一, 周三, 周日, with the day for 0 last.
        for (RepeatTimeItem day : got.get(0)) {
            if (day.isSelect()) ticked.add(day.getName());
        }
        return ticked;
    }

    @Test
    public void theSavedDaysAreTicked() throws Exception {
        assertEquals(List.of("周一", "周三", "周日"), tickedDays("1,3,0"));
    }

    @Test
    public void everyDayIsTickedWithoutASavedSchedule() throws Exception {
        assertEquals(7, tickedDays("-1").size());
    }
}
