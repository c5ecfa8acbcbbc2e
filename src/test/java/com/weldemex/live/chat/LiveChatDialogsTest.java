/*
 * Checks two live-room chat dialogs under Robolectric. Each dialog is shown on a bare
 * AppCompatActivity, its button is clicked, and the main looper is drained so the posted fragment
 * transactions finish. The input test swaps in a presenter that records sent messages and gives
 * fixed answers to the picture, panel and expression queries. The save test records its listener
 * call in a one-element array. Both tests then check that the callback fired and that the dialog
 * is no longer added.
 */
package com.weldemex.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.live.R;
import com.weldemex.live.chat.input.ChatInputFragment;
import com.weldemex.live.chat.preview.ChatSavePicDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chatinput.ChatInputPresenter;
import expression.ExpressionModel;

/**
 * The live room's chat dialogs: the input dialog sends what was typed, the save sheet saves.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LiveChatDialogsTest {

    /**
     * Runs every task queued on the main looper, so the posted show and dismiss transactions have
     * finished before any view or isAdded is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fully started activity and gives it an AppCompat theme, so the dialogs' AppCompat
     * views inflate.
     */
    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return activity;
    }

    @Test
    public void inputDialogSendsTheTypedTextAndCloses() {
        List<String> sent = new ArrayList<>();
        ChatInputFragment fragment = ChatInputFragment.newInstance();
        // The presenter only collects messages: it reports picture sending as unavailable, picks
        // panel 0 and returns no expressions.
        fragment.setPresenter(new ChatInputPresenter() {
            @Override public void sendMessage(String message) { sent.add(message); }
            @Override public void sendPicture(String path) { }
            @Override public boolean canSendPicture() { return false; }
            @Override public int getDefaultPanel() { return 0; }
            @Override public List<ExpressionModel> getExpressions() { return Collections.emptyList(); }
        });
        AppCompatActivity activity = host();
        fragment.show(activity.getSupportFragmentManager(), "input");
        idle();

        // Reads the view binding directly, which needs the dialog's view to exist; the idle after
        // show ensures it does.
        EditText editText = fragment.binding.chatInputBar.chatEt;
        editText.setText("老师好");
        fragment.binding.chatInputBar.sendOutText.performClick();
        idle();

        assertEquals(Collections.singletonList("老师好"), sent);
        // The send click must also dismiss the dialog, not just deliver the text.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void saveSheetSavesThenCloses() {
        // Uses a one-element array because the lambda can only capture effectively final locals.
        boolean[] saved = {false};
        ChatSavePicDialogFragment sheet = new ChatSavePicDialogFragment();
        sheet.setListener(() -> saved[0] = true);
        AppCompatActivity activity = host();
        sheet.show(activity.getSupportFragmentManager(), "save");
        idle();

        sheet.requireView().findViewById(R.id.dialog_save_pic).performClick();
        idle();

        assertTrue(saved[0]);
        assertFalse(sheet.isAdded());
    }
}
