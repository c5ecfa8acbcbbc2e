/*
 * Robolectric test of the category picker against the KuozhiServer rule. It starts
 * SortListActivity and polls the main looper until the right-hand list has loaded. It then taps
 * one entry on the right and checks that the sub-category's id, its parent's id and its parent's
 * name are written to the shared preference file. It also checks that the activity finishes with
 * RESULT_OK.
 */
package com.weldemex.kuozhi.cuour.module.sort.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * The category picker (/weldemex/select_sort) that the main screen opens until a category is
 * picked: it shows the server's category tree and keeps the sub-category the user taps.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SortListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();
    /**
     * Taken from the rule at construction, which works only because `server` is declared and
     * initialized above this field; the preferences read later come from this same Application.
     */
    private final Application app = server.app;

    @Test
    public void aPickedSubCategoryIsKeptAndClosesThePicker() throws Exception {
        SortListActivity activity = Robolectric.buildActivity(SortListActivity.class).setup().get();
        RecyclerView left = activity.findViewById(R.id.rv_left);
        RecyclerView right = activity.findViewById(R.id.rv_right);
        // The tree loads off the main thread, so the loop idles the main looper and sleeps 20 ms
        // per round, up to 500 rounds (about 10 s), until the right list has items.
        for (int i = 0; i < 500 && right.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the count turns non-zero runs anything the load posted after filling
        // the adapter, such as binding the view holders clicked below.
        shadowOf(Looper.getMainLooper()).idle();

        // Two top categories on the left; on the right each header is followed by its children.
        assertEquals(2, left.getAdapter().getItemCount());
        // Five rows on the right are the 2 headers plus 3 children in all, since each header is
        // followed by its own children.
        assertEquals(5, right.getAdapter().getItemCount());

        // Position 2 must be a child row; the asserts below expect it to be id 12 under parent 10,
        // named 考研.
        right.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This is the same file and keys the picker writes to when a sub-category is tapped.
        SharedPreferences prefs = PreferenceHelper.getInstance(app).useFile(PreferenceHelper.FILE_NAME).getSharedPreferences();
        assertEquals("12", prefs.getString(PrefKeys.ID, null));
        assertEquals("10", prefs.getString(PrefKeys.PARENT_ID, null));
        assertEquals("考研", prefs.getString(PrefKeys.PARENT_NAME, null));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
