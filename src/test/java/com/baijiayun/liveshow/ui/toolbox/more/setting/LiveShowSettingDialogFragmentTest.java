/*
 * Robolectric tests for the live show's settings dialog. Each test shows
 * LiveShowSettingDialogFragment over an entered room, changes one of its switches or buttons, and
 * reads the result back from the router or the room's recorder. The teacher test (argument 1)
 * covers the effects switch and the camera mirror. The student test (argument 0) sees no mic
 * switch and checks that clear-screen closes the panel.
 */
package com.baijiayun.liveshow.ui.toolbox.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The live show's settings panel: its switches and buttons reach the room. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LiveShowSettingDialogFragmentTest {

    @After
    public void tearDown() {
        // Clears the shared callback singleton between tests.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    private LiveShowSettingDialogFragment open(RouterViewModel router, LiveShowActivity activity) {
        LiveShowSettingDialogFragment panel = new LiveShowSettingDialogFragment(router);
        panel.show(activity.getSupportFragmentManager(), "setting");
        // Idles the main looper so the dialog's show transaction commits and requireView succeeds.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void theTeachersTogglesReachTheRoom() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        RouterViewModel router = activity.getRouterViewModel();
        LiveShowSettingDialogFragment panel = open(router, activity);
        View root = panel.requireView();
        assertEquals("更多设置", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());

        ((Switch) root.findViewById(R.id.effect_switch)).setChecked(false);
        // Unchecking the effects switch turns the router's special-effects setting off at once,
        // with no idle needed.
        assertFalse(router.getShowSpecialEffects());

        // One click on the mirror button sets the recorder's local video to horizontal mirror and
        // marks the button selected.
        root.findViewById(R.id.camera_mirror_iv).performClick();
        assertEquals(BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR, router.liveRoom.getRecorder().getLocalVideoMirrorMode());
        assertTrue(root.findViewById(R.id.camera_mirror_iv).isSelected());
    }

    @Test
    public void aStudentClearsTheScreenAndThePanelCloses() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(0);
        RouterViewModel router = activity.getRouterViewModel();
        LiveShowSettingDialogFragment panel = open(router, activity);
        View root = panel.requireView();
        // With argument 0 the mic switch is GONE.
        assertEquals(View.GONE, root.findViewById(R.id.mic_switch).getVisibility());

        ((Switch) root.findViewById(R.id.clear_screen_switch)).setChecked(true);
        // Checking clear-screen sets the router's clear-screen LiveData to true and, once the
        // looper is idled, the dialog is no longer added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, router.getClearScreen().getValue());
        assertFalse(panel.isAdded());
    }
}
