/*
 * Tests cover the live show's loading pad and its invitation to speak, using rooms entered through
 * LiveShowRoomHost. LiveShowCallbackListener.INSTANCE is a shared object that is cleared after
 * each test, so that nothing registered by one test's room carries into the next. The loading test
 * builds a second room screen from the intent of an earlier entry. It registers fragment callbacks
 * before setup, so the pad is seen being created even though it is gone by the end of the test.
 * The invitation test sends a request through the room's speak queue and answers it from the
 * dialog that appears.
 */
package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.widgets.dialog.NoteDialog;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The live show's own pads and dialogs: the loading pad while the room is entered, and the
 * teacher's invitation to speak.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowRoomDialogsTest {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Runs every task queued on the main looper, which commits posted fragment transactions and
     * delivers posted events.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLoadingPadShowsWhileTheRoomIsEnteredAndGoesOnceItIs() {
        // the room screen opened again with the same intent
        ActivityController<LiveShowActivity> entering = Robolectric.buildActivity(LiveShowActivity.class,
                LiveShowRoomHost.enterRoom().getIntent());
        List<Fragment> pads = new ArrayList<>();
        // The false flag limits the callbacks to fragments held directly by the activity's
        // manager, not nested ones.
        entering.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof LoadingPadFragment) pads.add(f);
            }
        }, false);

        entering.setup();
        idle();

        // Exactly one loading pad had a view, it is detached by now, the activity no longer holds
        // it and the chat container has been filled.
        assertEquals(1, pads.size());
        assertFalse(pads.get(0).isAdded());
        assertNull(entering.get().getLoadingFragment());
        assertNotNull(entering.get().getSupportFragmentManager().findFragmentById(R.id.chatContainer));
    }

    @Test
    public void anInvitationToSpeakAsksTheStudentAndAcceptingGoesOnStage() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveRoom room = activity.getRouterViewModel().liveRoom;
        List<LPSpeakInviteConfirmModel> answers = new ArrayList<>();
        // The subscription is made before the invitation, so the student's answer is captured.
        room.getSpeakQueueVM().getObservableOfSpeakInviteRes().subscribe(answers::add);

        // The invitation is addressed to the current user, and the dialog it raises is found by
        // the tag "speakInvite".
        room.getSpeakQueueVM().sendSpeakInviteReq(room.getCurrentUser().getUserId(), true);
        idle();
        NoteDialog invite = (NoteDialog) activity.getSupportFragmentManager().findFragmentByTag("speakInvite");
        assertEquals("老师邀请你上麦发言", ((TextView) invite.requireView().findViewById(R.id.tvMainText)).getText().toString());

        // Accepting sends one answer with accept set to 1 and moves the router's speak status to
        // 2.
        invite.requireView().findViewById(R.id.tvPositive).performClick();
        idle();

        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).accept);
        assertEquals(Integer.valueOf(2), activity.getRouterViewModel().getSpeakStatus().getValue());
    }
}
