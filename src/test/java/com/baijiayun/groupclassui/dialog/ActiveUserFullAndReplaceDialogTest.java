/*
 * Tests drive the dialog a teacher sees when the stage is full. setUp gives a teacher's room a
 * stage limit of 2, brings three students online and puts two of them on stage, so the stage is
 * full before the dialog opens for the applicant. The router hands the dialog that room and
 * returns one shared subject for every event code, and each emission on it is collected into
 * addedEvents. The show helper attaches the dialog and lays out its list at 600 by 600 pixels, so
 * that rows exist and can be clicked.
 */
package com.baijiayun.groupclassui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The full stage: a teacher picks a member to step down for an applicant. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ActiveUserFullAndReplaceDialogTest {

    /**
     * Set in setUp and read by the router through getLiveRoom, so setUp must run before any dialog
     * is created.
     */
    private LiveRoom room;
    /**
     * The same subject is returned for every event code, so the tests can check only how many
     * events arrived and which objects they carried, not their codes.
     */
    private final PublishSubject<Object> added = PublishSubject.create();
    private final List<Object> addedEvents = new ArrayList<>();
    private IUserModel first;
    private IUserModel second;
    private IUserModel applicant;

    /** The group classroom's router, as the classroom hands it to its dialogs. */
    private final IRouter router = new IRouter() {
        @NotNull
        @Override
        public LiveRoom getLiveRoom() { return room; }

        @NotNull
        @Override
        public Subject<Object> getSubjectByKey(@NotNull EventKey key) { return PublishSubject.create(); }

        @NotNull
        @Override
        public PublishSubject<Object> getPublishSubjectByKey(@NotNull EventCode key) { return added; }
    };

    @Before
    public void setUp() {
        room = new LiveRoom(1, new LPUserModel("1", "1", "teacher", LPConstants.LPUserType.Teacher, null), (LPRoomStatusListener) null);
        // A limit of 2 with first and second on stage leaves no free place.
        room.getPartnerConfig().liveMaxSpeakers = 2;
        first = new LPUserModel("2", "2", "first", LPConstants.LPUserType.Student, null);
        second = new LPUserModel("3", "3", "second", LPConstants.LPUserType.Student, null);
        applicant = new LPUserModel("4", "4", "applicant", LPConstants.LPUserType.Student, null);
        // All three users must be online before two of them are put on stage; the applicant stays
        // off stage.
        for (IUserModel user : new IUserModel[]{first, second, applicant}) room.getOnlineUserVM().userIn(user);
        room.getOnlineUserVM().requestAddActiveUser(first);
        room.getOnlineUserVM().requestAddActiveUser(second);
        // The subscription is made last, and a PublishSubject does not replay, so only events
        // emitted after setUp are collected.
        added.subscribe(addedEvents::add);
    }

    private ActiveUserFullAndReplaceDialog show(ReplaceUserWithStatus status) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveUserFullAndReplaceDialog dialog = new ActiveUserFullAndReplaceDialog(router, status);
        dialog.show(host.getSupportFragmentManager(), "replace");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.requireView().findViewById(R.id.replace_recycler);
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return dialog;
    }

    /**
     * Lists the names of the active users in the order the room holds them, so tests can check
     * both who is on stage and the order.
     */
    private static List<String> stage(LiveRoom room) {
        List<String> names = new ArrayList<>();
        for (IUserModel user : room.getOnlineUserVM().getActiveUserList()) names.add(user.getName());
        return names;
    }

    @Test
    public void thePickedMemberStepsDownAndTheRaisedHandGoesOn() {
        // This same status object is what the dialog later emits, and its isHandsUp value is
        // checked after the swap.
        ReplaceUserWithStatus status = new ReplaceUserWithStatus(applicant, true, false);
        ActiveUserFullAndReplaceDialog dialog = show(status);
        View view = dialog.requireView();
        RecyclerView list = view.findViewById(R.id.replace_recycler);
        // The list holds the two members on stage.
        assertEquals(2, list.getAdapter().getItemCount());

        // Confirming before any member is picked does nothing, and the dialog stays open.
        view.findViewById(R.id.replace_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        // Row 1 is "second"; picking it and confirming puts the applicant on stage in that
        // member's place, emits the status exactly once, clears its raised hand and closes the
        // dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        view.findViewById(R.id.replace_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "applicant"), stage(room));
        assertEquals(1, addedEvents.size());
        assertSame(status, addedEvents.get(0));
        assertFalse(status.isHandsUp());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aFreedPlaceIsToldAndTheApplicantLeavingEndsTheChoice() {
        ActiveUserFullAndReplaceDialog dialog = show(new ReplaceUserWithStatus(applicant, false, false));
        View view = dialog.requireView();

        // Freeing a place while the dialog is open switches its tip to the vacancy text and
        // shrinks the list to the one remaining member.
        room.getOnlineUserVM().requestRemoveActiveUser(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.bjy_group_activeuser_dialog_vacancy_tips),
                ((TextView) view.findViewById(R.id.replace_tips_tv)).getText().toString());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.replace_recycler)).getAdapter().getItemCount());

        // When the applicant leaves, the countdown panel appears, the confirm button is hidden and
        // the message starts with the applicant's name.
        room.getOnlineUserVM().userOut(applicant);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.replace_countdown_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.replace_positive_tv).getVisibility());
        assertEquals("applicant已离开教室", ((TextView) view.findViewById(R.id.replace_countdown_mes_tv)).getText().toString());

        // The exit button of that panel closes the dialog.
        view.findViewById(R.id.replace_exit_sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
