/*
 * Hosts the learning tab in a bare activity against the routed test server. The test waits for the
 * three seeded classrooms to reach the adapter, then taps the history entry and reads the started
 * activity from the application's shadow.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.MainLearnFragmentYHJ;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The learning tab lists the user's classrooms from the server, and its learn-history entry opens
 * the learn history.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MainLearnFragmentYHJTest {

    /**
     * The router is needed because the history entry navigates by route rather than by a direct
     * intent.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheClassroomsAndOpensTheHistory() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainLearnFragmentYHJ tab = new MainLearnFragmentYHJ();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Loading is asynchronous, so the test polls the adapter until it holds the three seeded
        // classrooms.
        KuozhiServer.waitFor(() -> tab.classAdapter.getData().size() == 3);
        assertEquals(3, tab.classAdapter.getData().size());

        tab.view.findViewById(com.weldemex.kuozhi.R.id.learnHistory).performClick();
        // Runs the pending main-thread work so that the route navigation started by the tap has
        // posted its intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LearnHistoryActivity.class.getName(),
                shadowOf(server.app).getNextStartedActivity().getComponent().getClassName());
    }
}
