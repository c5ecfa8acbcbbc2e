/*
 * Tests drive the group class's send dialog against a real LiveRoom built for each test. The show
 * helper wires the dialog's callback so that sent text goes to the room's chat view model and
 * picture requests are recorded in a list. It then attaches the dialog to a Robolectric activity
 * and drains the main looper. Each test clicks views and drains the looper again before asserting,
 * because showing and dismissing a dialog are posted rather than run in place. The quick reply
 * test first seeds the shared preferences file from which reply use counts are read and to which
 * they are written.
 */
package com.baijiayun.groupclassui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The group class's send dialog: its text goes to the room's chat; quick replies follow their use. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class GroupMessageSendFragmentTest {

    /**
     * Each onSendPicture call adds one entry, so the list's size counts picture requests. JUnit
     * makes a new test instance for each method, so the list starts empty in every test.
     */
    private final List<String> pictures = new ArrayList<>();

    /**
     * The callback and the quick reply list are set before show, so they are in place when the
     * dialog is attached; passing null gives the dialog no reply list.
     */
    private GroupMessageSendFragment show(FragmentActivity host, LiveRoom room, List<String> quickReplies) {
        GroupMessageSendFragment fragment = new GroupMessageSendFragment();
        fragment.setMessageCallBack(new GroupMessageSendFragment.MessageSendCallBack() {
            @Override
            public void onSendMessage(String message) {
                // Only this callback and onSendPicture leave a trace the tests can check; the
                // emoji and edit callbacks do nothing here.
                room.getChatVM().sendMessage(message);
            }

            @Override
            public void onSendPicture() {
                pictures.add("picture");
            }

            @Override
            public void onSendEmoji() {
            }

            @Override
            public void onMessageEdited(String message) {
            }
        });
        fragment.setQuickReplyList(quickReplies);
        fragment.show(host.getSupportFragmentManager(), "send");
        // Draining the main looper commits the show transaction, so requireView returns the
        // dialog's view right after this helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Each call builds a fresh student room with no status listener, so its chat count starts at 0
     * in every test.
     */
    private static LiveRoom room() {
        LPUserModel user = new LPUserModel("1", "1", "student", LPConstants.LPUserType.Student, null);
        return new LiveRoom(1, user, (LPRoomStatusListener) null);
    }

    @Test
    public void theTypedTextIsSentToTheRoomAndAnEmptyOneIsNot() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoom room = room();
        GroupMessageSendFragment fragment = show(host, room, null);
        View view = fragment.requireView();

        // With the text empty and image sending not turned on, a click sends nothing, requests no
        // picture and leaves the dialog open.
        view.findViewById(R.id.bjy_group_text_send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, room.getChatVM().getMessageCount());
        assertTrue(pictures.isEmpty());
        assertTrue(fragment.isAdded());

        ((EditText) view.findViewById(R.id.bjy_group_chat_editText)).setText("hello");
        // Once there is text, one click sends exactly that text as the room's single message and
        // closes the dialog.
        view.findViewById(R.id.bjy_group_text_send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, room.getChatVM().getMessageCount());
        assertEquals("hello", room.getChatVM().getMessage(0).getContent());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void anEmptyTextSendsAPictureWhenImagesAreOn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoom room = room();
        GroupMessageSendFragment fragment = show(host, room, null);
        // Turning image sending on after the dialog is shown makes the same empty-text click call
        // onSendPicture instead, so the list becomes ["picture"] and the chat stays empty.
        fragment.setShowImageSend(true);

        fragment.requireView().findViewById(R.id.bjy_group_text_send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("picture"), pictures);
        assertEquals(0, room.getChatVM().getMessageCount());
    }

    @Test
    public void quickRepliesAreListedByUseAndTheirCountsKept() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Keys in this file are reply texts and values are their use counts; "gone" is a key that
        // is not in the reply list given below.
        SharedPreferences prefs = host.getSharedPreferences("group_class_quick_reply", Context.MODE_PRIVATE);
        prefs.edit().putInt("b", 5).putInt("gone", 9).commit();
        GroupMessageSendFragment fragment = show(host, room(), Arrays.asList("a", "b", "c"));
        View view = fragment.requireView();
        LinearLayout replies = view.findViewById(R.id.bjy_group_dialog_quick_reply_container);

        assertEquals(View.VISIBLE, view.findViewById(R.id.bjy_group_dialog_quick_reply_sclv).getVisibility());
        // Three replies give three rows, and "b", with a stored count of 5, is listed first, ahead
        // of the replies that have no count.
        assertEquals(3, replies.getChildCount());
        assertEquals("b", ((TextView) replies.getChildAt(0)).getText().toString());
        // Clicking a reply row copies its text into the edit box.
        replies.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((TextView) replies.getChildAt(2)).getText().toString(),
                ((EditText) view.findViewById(R.id.bjy_group_chat_editText)).getText().toString());

        // Counts are written once the dialog is dismissed: "b" keeps 5, the reply clicked once
        // gets 1, and "gone" is removed because it is no longer a reply.
        fragment.dismissNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getInt("b", -1));
        assertEquals(1, prefs.getInt(((TextView) replies.getChildAt(2)).getText().toString(), -1));
        assertFalse(prefs.contains("gone"));
    }
}
