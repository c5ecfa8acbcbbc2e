/*
 * Puts a RoomTopLayout in an activity and registers three player callbacks, of which only the
 * third, the speed callback, records its argument. It taps the speed label to open the speed list
 * and picks the 1.5 entry. It expects exactly one reported speed of 1.5, the list hidden again,
 * and the label reading "1.5X".
 */
package com.weldemex.live.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's player controls: picking a speed reports it, hides the speed list and shows it on the
 * top bar.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class RoomTopLayoutTest {

    @Test
    public void pickingASpeedReportsItAndShowsItOnTheTopBar() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoomTopLayout layout = new RoomTopLayout(activity);
        activity.setContentView(layout);
        List<Float> speeds = new ArrayList<>();
        // Each lambda returns null because the callbacks are typed to return a value; the first
        // two do nothing.
        layout.setPlayerCallbacks(() -> null, progress -> null, speed -> {
            speeds.add(speed);
            return null;
        });

        layout.findViewById(R.id.tv_speed).performClick();
        View speedView = layout.findViewById(R.id.speed_view);
        // Tapping the label is what reveals the list, confirmed here before an entry is picked.
        assertEquals(View.VISIBLE, speedView.getVisibility());

        speedView.findViewById(R.id.speed_15).performClick();

        assertEquals(List.of(1.5f), speeds);
        // Picking a speed must also close the list, not just report the value.
        assertEquals(View.GONE, speedView.getVisibility());
        assertEquals("1.5X", ((TextView) layout.findViewById(R.id.tv_speed)).getText().toString());
    }
}
