/*
 * Robolectric tests for the red packet publishing window. The window is opened from the settings
 * dialog's red packet icon and then looked up by id in the activity's view hierarchy. An amount
 * and a count are typed in, a duration is picked and publish is clicked. A valid rain is posted to
 * the router's show-red-packet LiveData and the window is removed; an invalid one leaves the
 * LiveData null, shows an error and keeps the window.
 */
package com.baijiayun.liveshow.ui.toolbox.more.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A teacher's red packet rain: opened from the settings panel, sent to the whole room. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LiveShowRedPacketPublishWindowTest {

    @After
    public void tearDown() {
        // Clears the shared callback singleton between tests.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    private static View openWindow(LiveShowActivity activity) {
        RouterViewModel router = activity.getRouterViewModel();
        LiveShowSettingDialogFragment panel = new LiveShowSettingDialogFragment(router);
        panel.show(activity.getSupportFragmentManager(), "setting");
        shadowOf(Looper.getMainLooper()).idle();
        // The settings dialog must be shown and idled first so its view exists before the red
        // packet icon is clicked.
        panel.requireView().findViewById(R.id.red_packet_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The window is looked up in the activity rather than in the dialog, so it lives in the
        // activity's view hierarchy; the result is null if it was never opened.
        return activity.findViewById(R.id.red_packet_publish_window);
    }

    /**
     * Fills the amount and count fields as text; the publish handler reads them from there.
     */
    private static void fill(View window, String amount, String count) {
        ((EditText) window.findViewById(R.id.red_packet_amount_et)).setText(amount);
        ((EditText) window.findViewById(R.id.red_packet_count_et)).setText(count);
    }

    @Test
    public void aPublishedRainReachesTheRoom() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        View window = openWindow(activity);
        fill(window, "100", "10");
        ViewGroup times = window.findViewById(R.id.red_packet_time_container);
        // Selecting the second duration child yields a duration of 20 in the published model.
        times.getChildAt(1).performClick();
        assertTrue(times.getChildAt(1).isSelected());

        window.findViewById(R.id.red_packet_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The LiveData holds a pair, and its second element is the published red packet model.
        LPRedPacketModel rain = activity.getRouterViewModel().getShowRedPacketFragment().getValue().getSecond();
        assertEquals(100, rain.amount);
        assertEquals(10, rain.count);
        assertEquals(20, rain.duration);
        // A successful publish removes the window from the activity, so the lookup returns null.
        assertNull(activity.findViewById(R.id.red_packet_publish_window));
    }

    @Test
    public void lessThanOnePointAPacketIsRefused() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        View window = openWindow(activity);
        // 5 spread over 10 packets is 0.5 each, below one per packet, so publishing is refused.
        fill(window, "5", "10");

        window.findViewById(R.id.red_packet_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The LiveData is never set on refusal, so its value stays null; the error text is made
        // visible and the window stays open for correction.
        assertNull(activity.getRouterViewModel().getShowRedPacketFragment().getValue());
        assertEquals(View.VISIBLE, window.findViewById(R.id.red_packet_error_tv).getVisibility());
        assertNotNull(activity.findViewById(R.id.red_packet_publish_window));
    }
}
