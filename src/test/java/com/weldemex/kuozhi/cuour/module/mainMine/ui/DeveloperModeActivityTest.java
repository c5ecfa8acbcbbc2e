/*
 * Opens the developer screen on its own, with no server, taps the environment row, and finds the
 * picker dialog fragment by its class's simple name. The test checks the title and the three
 * environment options, then taps one and confirms that the fragment has been removed from the
 * manager.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.common.dialog.DeveloperModeChangeNumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The developer screen: "switch environment" opens the picker with the server environments, and
 * picking one closes it.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class DeveloperModeActivityTest {

    @Test
    public void theEnvironmentPickerListsTheEnvironmentsAndClosesOnAPick() {
        DeveloperModeActivity activity = Robolectric.buildActivity(DeveloperModeActivity.class).setup().get();

        // The picker is shown as a dialog fragment through a fragment transaction, so the looper
        // is idled before the lookup.
        activity.findViewById(R.id.ll_change_host).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeveloperModeChangeNumer picker = (DeveloperModeChangeNumer) activity.getSupportFragmentManager()
                .findFragmentByTag(DeveloperModeChangeNumer.class.getSimpleName());
        ViewGroup options = picker.requireView().findViewById(R.id.ll_options);

        assertEquals("选择环境", ((TextView) picker.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ONLINE", ((TextView) options.getChildAt(0)).getText().toString());
        // Three options, the first of which reads ONLINE.
        assertEquals(3, options.getChildCount());

        options.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an option dismisses the picker, so the tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DeveloperModeChangeNumer.class.getSimpleName()));
    }
}
