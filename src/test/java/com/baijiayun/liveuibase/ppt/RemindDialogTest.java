/*
 * Tests RemindDialog, a dialog fragment shown on a bare AppCompatActivity with the AppCompat light
 * theme applied. One test records the listener calls in the order they happen, and the other
 * recreates the activity and checks that the fragment manager restores the dialog under its tag.
 */
package com.baijiayun.liveuibase.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The PPT's clear-all prompt: the "don't remind" text ticks its box, the confirm button erases. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class RemindDialogTest {

    @Test
    public void notRemindTicksTheBoxAndConfirmErasesAll() {
        List<String> calls = new ArrayList<>();
        // Each callback appends a label, so the list records both which calls happened and their
        // order.
        RemindDialog dialog = new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override public void check(boolean yes) { calls.add("check " + yes); }
            @Override public void eraseAll() { calls.add("erase"); }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        dialog.show(activity.getSupportFragmentManager(), "remind");
        // show only queues the transaction, so the looper is drained before requireView is used.
        shadowOf(Looper.getMainLooper()).idle();

        // The "not remind" text alone reports check(true), without a tap on any checkbox.
        dialog.requireView().findViewById(R.id.dialog_not_remind_tv).performClick();
        dialog.requireView().findViewById(R.id.dialog_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming reports erase after the check, and the dialog dismisses itself, so after the
        // idle it is no longer added.
        assertEquals(List.of("check true", "erase"), calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aShownPromptComesBackWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override public void check(boolean yes) { }
            @Override public void eraseAll() { }
        }).show(controller.get().getSupportFragmentManager(), "remind");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the activity and builds a new one. The dialog is expected back from
        // saved state, found by the same "remind" tag in the new activity's fragment manager.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("remind") instanceof RemindDialog);
    }
}
