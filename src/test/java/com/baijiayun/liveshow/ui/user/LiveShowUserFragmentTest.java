/*
 * Tests that enter a live-show room through LiveShowRoomHost, change its members through the
 * room's view models, then open LiveShowUserFragment and read its list rows. Each test follows the
 * same order: the fragment is shown, the main looper is drained so its view exists, and the list
 * is laid out at a fixed size so rows become child views that cell can read. After each later room
 * change, the looper is drained and layout is run again before rows are read. The process-wide
 * LiveShowCallbackListener is cleared after every test.
 */
package com.baijiayun.liveshow.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The live show's member list: the room's members, their badges, and a teacher's invitation to speak. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowUserFragmentTest {

    /**
     * Clears the singleton listener after each test so listeners registered by one room are not
     * still held when the next test enters a room.
     */
    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Shows the dialog fragment, then drains the main looper, because show only queues the
     * fragment transaction and requireView would fail before it runs.
     */
    private static RecyclerView open(LiveShowActivity activity) {
        LiveShowUserFragment fragment = LiveShowUserFragment.Companion.newInstance();
        fragment.show(activity.getSupportFragmentManager(), "users");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    /**
     * RecyclerView only creates and binds row views during layout, so the list is measured exactly
     * at 480 by 800 pixels and laid out at that size before any row is read.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Takes the row by child index, which equals the adapter position only while the list is
     * unscrolled and every row fits in the 800-pixel height.
     */
    private static TextView cell(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void theListShowsTheRoomsMembersAndThoseWhoJoin() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveRoom room = activity.getRouterViewModel().liveRoom;
        // The teacher is added before the fragment opens, so the two rows counted next are the
        // room's current user plus this teacher.
        room.getOnlineUserVM().userIn(new LPUserModel("9", "9", "Wang Laoshi", LPConstants.LPUserType.Teacher));
        RecyclerView list = open(activity);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Li Lei", cell(list, 0, R.id.user_name_tv).getText().toString());
        assertEquals("我", cell(list, 0, R.id.user_role_tv).getText().toString());
        assertEquals("老师", cell(list, 1, R.id.user_role_tv).getText().toString());

        // A member who joins after the list is open is appended as the last row, at position 2.
        room.getOnlineUserVM().userIn(new LPUserModel("7", "7", "Han Meimei", LPConstants.LPUserType.Student));
        // The join reaches the adapter through work queued on the main looper, so the looper is
        // drained and the list laid out again before the new row exists as a child.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Han Meimei", cell(list, 2, R.id.user_name_tv).getText().toString());
        assertEquals(View.GONE, cell(list, 2, R.id.user_role_tv).getVisibility());
        assertEquals(View.GONE, cell(list, 2, R.id.speak_invite_tv).getVisibility());
    }

    @Test
    public void aTeacherInvitesAStudentAndCancelsTheInvitation() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom(1);
        LiveRoom room = activity.getRouterViewModel().liveRoom;
        // Class is started and a student is added before the list opens, and both are needed for
        // the invite label asserted below to show on the student's row.
        room.requestClassStart();
        room.getOnlineUserVM().userIn(new LPUserModel("7", "7", "Han Meimei", LPConstants.LPUserType.Student));
        List<LPSpeakInviteModel> sent = new ArrayList<>();
        // Every invitation the speak-queue view model emits is collected, so the size of sent
        // counts how many times the button reached the room.
        room.getSpeakQueueVM().getObservableOfSpeakInvite().subscribe(sent::add);
        RecyclerView list = open(activity);

        // Row 1 is the student, directly after the current user's row at 0.
        TextView invite = cell(list, 1, R.id.speak_invite_tv);
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals("邀请发言", invite.getText().toString());
        invite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click rebinds the row with a new label, so it is laid out again and looked up afresh
        // instead of reusing the old TextView.
        layout(list);

        assertEquals(1, sent.size());
        assertTrue(activity.getRouterViewModel().getInvitingUserIds().contains("7"));
        invite = cell(list, 1, R.id.speak_invite_tv);
        assertEquals("取消邀请", invite.getText().toString());
        // A second click on the same button emits again and removes id 7 from the router view
        // model's inviting set, leaving it empty.
        invite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertTrue(activity.getRouterViewModel().getInvitingUserIds().isEmpty());
    }
}
