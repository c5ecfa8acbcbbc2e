/*
 * Robolectric tests for the courseware panel, LiveShowPPTFragment, and its brush menu. Each test
 * enters a room, switches the show to the courseware type before navigating to the main screen,
 * and then finds the panel in pptContainer. Brush clicks and the router's edit-text LiveData are
 * checked against the edit mode, shape type and text of the router's PPTView. The erase count
 * tracks clear-all requests through the reminder dialog. The teacher tests enter with argument 1
 * and the student test with 0.
 */
package com.baijiayun.liveshow.ui.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A courseware live show: the courseware panel and its brush menu. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LiveShowPPTFragmentTest {

    @After
    public void tearDown() {
        // Clears the shared callback singleton between tests.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /** Enters a courseware (PPT mode) live show: the room's panels open for its kind. */
    private static LiveShowPPTFragment enterCoursewareShow(LiveShowActivity activity) {
        // The show type is set before navigateToMain, so the main screen is built for a courseware
        // show; the idle then lets the fragment transaction commit before the panel is looked up.
        activity.getRouterViewModel().liveRoom.getLiveShowVM().setLiveShowType(2);
        activity.navigateToMain();
        shadowOf(Looper.getMainLooper()).idle();
        return (LiveShowPPTFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pptContainer);
    }

    private static CheckImageView brush(LiveShowPPTFragment panel, int id) {
        return panel.requireView().findViewById(id);
    }

    @Test
    public void aTeachersBrushesSetWhatATouchDoes() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        LiveShowPPTFragment panel = enterCoursewareShow(activity);
        PPTView ppt = activity.getRouterViewModel().ppt;
        // The panel hosts the router's own PPTView instance as the first child of ppt_container,
        // so brush changes on the panel are read from the same object.
        assertSame(ppt, ((ViewGroup) panel.requireView().findViewById(R.id.ppt_container)).getChildAt(0));
        assertEquals(View.VISIBLE, panel.requireView().findViewById(R.id.bjy_show_menu_container).getVisibility());

        // The pen brush checks itself and sets shape mode with the doodle shape.
        brush(panel, R.id.ciPen).performClick();
        assertTrue(brush(panel, R.id.ciPen).isChecked());
        assertEquals(LPConstants.PPTEditMode.ShapeMode, ppt.getPPTEditMode());
        assertEquals(LPConstants.ShapeType.Doodle, ppt.getShapeType());

        // Choosing the eraser unchecks the pen, since only one brush is checked at a time, and
        // switches the view to eraser mode.
        brush(panel, R.id.ciPenClear).performClick();
        assertFalse(brush(panel, R.id.ciPen).isChecked());
        assertEquals(LPConstants.PPTEditMode.EraserMode, ppt.getPPTEditMode());

        // Clicking the checked eraser again turns it off and returns the view to normal mode.
        brush(panel, R.id.ciPenClear).performClick();
        assertEquals(LPConstants.PPTEditMode.Normal, ppt.getPPTEditMode());
    }

    @Test
    public void clearingAllAsksUntilTheTeacherSaysNotToRemind() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        LiveShowPPTFragment panel = enterCoursewareShow(activity);
        PPTView ppt = activity.getRouterViewModel().ppt;

        // The first clear-all opens a reminder dialog as a child fragment, and nothing is erased
        // until it is confirmed, so the count stays 0.
        panel.requireView().findViewById(R.id.ciClearAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment remind = (DialogFragment) panel.getChildFragmentManager().getFragments().get(0);
        assertEquals(0, ppt.getEraseAllCount());
        // "Do not remind" is chosen before confirming; the confirm then erases once, bringing the
        // count to 1.
        remind.requireView().findViewById(R.id.dialog_not_remind_tv).performClick();
        remind.requireView().findViewById(R.id.dialog_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ppt.getEraseAllCount());

        // With the reminder turned off, the next clear-all erases at once: the count goes to 2 and
        // no child dialog is added.
        panel.requireView().findViewById(R.id.ciClearAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ppt.getEraseAllCount());
        assertTrue(panel.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aTypedTextGoesOnTheCoursewareWithTheTextBrush() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        LiveShowPPTFragment panel = enterCoursewareShow(activity);
        PPTView ppt = activity.getRouterViewModel().ppt;

        // Setting the router's edit-text LiveData checks the word brush, selects text shape mode
        // and hands the string to the PPT view.
        activity.getRouterViewModel().getActionEditPPTText().setValue("x+y");
        assertTrue(brush(panel, R.id.ciWord).isChecked());
        assertEquals(LPConstants.PPTEditMode.ShapeMode, ppt.getPPTEditMode());
        assertEquals(LPConstants.ShapeType.Text, ppt.getShapeType());
        assertEquals("x+y", ppt.getEditText());
    }

    @Test
    public void studentsGetNoBrushMenu() {
        LiveShowPPTFragment panel = enterCoursewareShow(LiveShowRoomHost.enterRoom(0));

        // Entered with argument 0 the brush menu container is GONE, while the teacher test sees it
        // VISIBLE.
        assertEquals(View.GONE, panel.requireView().findViewById(R.id.bjy_show_menu_container).getVisibility());
    }
}
