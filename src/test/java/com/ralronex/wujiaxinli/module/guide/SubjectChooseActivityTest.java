/*
 * Drives the subject choice screen against the local server that WujiaServerHost starts before
 * each test and stops after it. The screen is opened by its route, and the results are read back
 * from the SearchHistoryPrefs store that prefs() opens. A tapped subject stores its id and the
 * shown flag and then finishes after a short delay. Skip stores 0 and finishes.
 */
package com.ralronex.wujiaxinli.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;

/** The guide's subject choice (/wujia/subjectchoose): a tapped subject is kept and the guide closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubjectChooseActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    /**
     * Opens the same named store the screen writes to, so the assertions read its saved values.
     */
    private SearchHistoryPrefs prefs() {
        return SearchHistoryPrefs.getInstance(app).openPrefs(SearchHistoryPrefs.prefName);
    }

    @Test
    public void aTappedSubjectIsKeptAndTheGuideCloses() throws Exception {
        SubjectChooseActivity activity = WujiaServerHost.open(app, "/wujia/subjectchoose", SubjectChooseActivity.class);
        RecyclerView subjects = activity.findViewById(R.id.rv);
        // The subjects load asynchronously from the server; the seed has two.
        WujiaServerHost.waitFor(() -> subjects.getAdapter().getItemCount() > 0);
        assertEquals(2, subjects.getAdapter().getItemCount());
        // A measure and layout pass creates the view holders, and findViewHolderForAdapterPosition
        // returns null without them.
        subjects.measure(0, 0);
        subjects.layout(0, 0, 1080, 1920);
        // The second row holds the subject with id 2.
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, prefs().getInt(PrefKeys.subjectChooseId, -1));
        // Advances the main looper 500 ms so the delayed finish runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getBoolean(PrefKeys.subjectChooseShown, false));
    }

    @Test
    public void skipKeepsNoSubject() throws Exception {
        SubjectChooseActivity activity = WujiaServerHost.open(app, "/wujia/subjectchoose", SubjectChooseActivity.class);
        activity.findViewById(R.id.tv_skip).performClick();
        // Skipping stores 0 rather than leaving the key absent, which would read as -1.
        assertEquals(0, prefs().getInt(PrefKeys.subjectChooseId, -1));
        assertTrue(activity.isFinishing());
    }
}
