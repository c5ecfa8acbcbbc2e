/*
 * Gives dialog tests an AppCompat activity that hosts DialogFragments. Its helpers show a dialog,
 * click or read views inside its Dialog, and tell whether it is showing. show and click idle the
 * main looper afterwards, so fragment transactions and posted work finish before the test looks.
 * The static helpers read the latest toast's text, record confirm and cancel calls into a list,
 * and idle the looper.
 */
package com.ralronex.wujiaxinli;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.robolectric.Robolectric;

/** An AppCompat host activity for the wujiaxinli dialogs: shows one, clicks its views, reads texts. */
public class WujiaDialogHost {

    public final AppCompatActivity activity;

    public WujiaDialogHost() {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // show a dialog at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    }

    public <T extends DialogFragment> T show(T dialog) {
        // Every dialog is shown under the same tag.
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        return dialog;
    }

    public void click(DialogFragment dialog, int id) {
        // getDialog is null until the fragment has built its dialog, so these helpers expect a
        // dialog already shown through show.
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    public String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    public boolean showing(DialogFragment dialog) {
        // The null check comes first, so a fragment that was dismissed or never shown reads as not
        // showing.
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /** The text of the latest toast (the app's toasts carry a custom view with tv_toast). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.ralronex.wujiaxinli.R.id.tv_toast)).getText().toString();
    }

    /** A confirm/cancel listener that notes each call in calls. */
    public static com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment.ConfirmListener recorder(java.util.List<String> calls) {
        return new com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment.ConfirmListener() {
            @Override
            public void confirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
