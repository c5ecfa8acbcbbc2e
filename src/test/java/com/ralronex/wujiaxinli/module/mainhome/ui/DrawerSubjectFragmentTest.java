/*
 * Runs DrawerSubjectFragment inside a WujiaDialogHost activity against the test server, which
 * WujiaServerHost starts before each test and stops after it. The show helper attaches the drawer
 * with a listener that appends each reported subject id to the picked list, so assertions read
 * that list in report order. One test waits for the server's subjects, clicks the first row, and
 * checks both the report and the stored preference. The other clicks close and expects a report of
 * -1.
 */
package com.ralronex.wujiaxinli.module.mainhome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;

/** The home drawer's subjects: a pick is kept and reported; closing reports no subject. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerSubjectFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Receives every id the drawer reports. JUnit builds a new test object for each test method,
     * so the list starts empty in each test.
     */
    private final List<Integer> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private DrawerSubjectFragment show() {
        WujiaDialogHost host = new WujiaDialogHost();
        DrawerSubjectFragment drawer = new DrawerSubjectFragment();
        drawer.setListener(picked::add);
        // commitNow attaches the fragment synchronously, so recyclerView and closeLayout already
        // exist when show returns.
        host.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        return drawer;
    }

    @Test
    public void aPickedSubjectIsKeptAndReported() throws Exception {
        DrawerSubjectFragment drawer = show();
        RecyclerView subjects = drawer.recyclerView;
        // The subjects arrive asynchronously from the server, so the test waits for rows before it
        // counts them.
        WujiaServerHost.waitFor(() -> subjects.getAdapter().getItemCount() > 0);
        assertEquals(2, subjects.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 gives the list child views, so
        // findViewHolderForAdapterPosition has a holder whose view can be clicked.
        subjects.measure(0, 0);
        subjects.layout(0, 0, 1080, 1920);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Advances the paused main looper by 250 ms, so work the click posted, including work
        // delayed up to that time, runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(List.of(1), picked);
        // The first row's id, 1, must also be stored under subjectChooseId in the search-history
        // preferences. The default of -1 makes an absent entry fail this check.
        assertEquals(1, SearchHistoryPrefs.getInstance(app).openPrefs(SearchHistoryPrefs.prefName)
                .getInt(PrefKeys.subjectChooseId, -1));
    }

    @Test
    public void closingReportsNoSubject() {
        DrawerSubjectFragment drawer = show();
        // Closing without a pick is expected to report -1 through the same listener.
        drawer.closeLayout.performClick();
        assertEquals(List.of(-1), picked);
    }
}
