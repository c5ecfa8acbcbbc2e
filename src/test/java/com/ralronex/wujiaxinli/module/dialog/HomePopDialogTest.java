/*
 * Shows the home pop-up in its countdown form (show type 3) on a plain AppCompatActivity, with no
 * server involved. The test then advances the main looper's clock to watch the seconds field tick.
 * The callback records "confirm" or "cancel" into a list, so the test can tell which one a tap on
 * the art produced.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home pop-up: a countdown pop-up counts its time down, and a tap on the art confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePopDialogTest {

    @Test
    public void countdownPopupCountsDownAndATapConfirms() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopInfoBean info = new PopInfoBean();
        info.setShowType(3);
        // 90061 seconds is 86400 + 3600 + 60 + 1, that is one day, one hour, one minute and one
        // second, so both the day and second fields read "01".
        info.setExpSecond(90061);
        info.setCanClose(1);
        HomePopDialog dialog = HomePopDialog.newInstance(info);
        List<String> calls = new ArrayList<>();
        dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
            @Override
            public void confirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "pop");
        // Running the pending main-looper tasks sets the first countdown texts before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", ((TextView) dialog.getDialog().findViewById(R.id.day)).getText().toString());
        assertEquals("01", ((TextView) dialog.getDialog().findViewById(R.id.second)).getText().toString());
        // One second of looper time lets one tick run: 90061 becomes 90060, so the seconds field
        // drops to "00".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00", ((TextView) dialog.getDialog().findViewById(R.id.second)).getText().toString());
        dialog.getDialog().findViewById(R.id.home_pop_img).performClick();
        // A tap on the image reports confirm only; cancel is never called.
        assertEquals(List.of("confirm"), calls);
    }
}
