/*
 * Shows the dialog on a real fragment host, clicks its views and checks the title, the tab
 * selection and the count the listener gets. The main looper is idled after showDialog and again
 * after close, because the show and the dismissal only take effect once that queued main-thread
 * work has run.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * "Learn more words" picks 5, 10 or 15 words; start hands the picked count to the listener and
 * close dismisses the dialog.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class AddWordDialogTest {

    @Test
    public void thePickedTabsCountGoesToTheListener() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous listener write the count back, since a captured
        // local must be effectively final; 0 means start was never pressed.
        int[] started = {0};
        AddWordDialog dialog = new AddWordDialog();
        dialog.setListener(new AddWordDialog.WordCountListener() {
            @Override
            public void onKeyCode(int code) {
            }

            @Override
            public void onClick(int count) {
                started[0] = count;
            }
        });
        dialog.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the dialog has no view yet, so it fails here if the show
        // transaction did not run.
        View view = dialog.requireView();

        // Clicking view2 picks 10: both the title and the selection state follow it, and view1
        // loses its selection.
        view.findViewById(R.id.view2).performClick();
        assertEquals("加量学习10词", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(view.findViewById(R.id.view2).isSelected());
        assertFalse(view.findViewById(R.id.view1).isSelected());
        view.findViewById(R.id.tv_start_study).performClick();
        assertEquals(10, started[0]);

        // isAdded turns false only after the dismissal has run, which is why the looper is idled
        // again first.
        view.findViewById(R.id.iv_dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
