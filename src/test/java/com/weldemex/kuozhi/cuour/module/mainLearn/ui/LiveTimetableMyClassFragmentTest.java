/*
 * Drives the "my classes" fragment against the test server rule and checks what its rows show and
 * launch. The open helper signs in, hosts the fragment in a bare activity, waits until the adapter
 * holds all three classes with the third one's report merged in, then lays out the list so that
 * rows exist. Each test taps a row or its report label and reads the next started intent from the
 * application's shadow. An expired class is produced by editing the seed data before open runs,
 * because the fragment loads only once, when it is added.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.ui.ClassroomDetailActivity;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LiveTimetableMyClassFragment;
import com.weldemex.kuozhi.cuour.module.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * The learn tab's "my classes" page: the user's classes from the server with their study reports
 * merged in (a class with a report offers it, the others the study briefing); a class opens its
 * page, its report opens the report's page, and an expired class opens nothing.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveTimetableMyClassFragmentTest {

    /**
     * The rule's router lets taps that navigate by route resolve to real activity intents, which
     * the tests read back from the application's shadow.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Signs in before the fragment is added, because the fragment requests the classes while it is
     * being created. Any reseed has to happen before this call.
     */
    private LiveTimetableMyClassFragment open() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTimetableMyClassFragment page = new LiveTimetableMyClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits for two loads, not one: the class list, and the study reports that are merged into
        // it afterwards. Without the report check, the third row could still show the briefing
        // label when the test reads it.
        waitFor(() -> page.adapter.getData().size() == 3 && page.classes.get(2).getStudyReportId() == 5);
        // Robolectric performs no real layout, so the list is measured and laid out by hand into a
        // 1080×1920 box. Until then getChildAt returns no rows.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        return page;
    }

    /**
     * Reads a row's label by view id, as a string, so that it can be compared with assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aClassOpensItsPageAndItsStudyReport() throws Exception {
        LiveTimetableMyClassFragment page = open();
        // The third class, at index 2, is the one that has a study report, whose id is 5 as
        // awaited in open.
        View third = page.recyclerView.getChildAt(2);
        assertEquals("MPAcc 英语班", text(third, R.id.tv_title));
        assertEquals("学习报告", text(third, R.id.tv_learn_report));
        assertEquals("学习简报", text(page.recyclerView.getChildAt(0), R.id.tv_learn_report));

        third.findViewById(R.id.item_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ClassroomDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("id", 0));

        // The second tap follows the first within the guard's window and would be dropped, so the
        // guards are cleared first.
        KuozhiServer.resetTapGuards();
        third.findViewById(R.id.tv_learn_report).performClick();
        // The report page is opened only after an asynchronous step, so the test waits instead of
        // only idling the looper.
        waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ReplacementServer.url() + "files/0", opened.getStringExtra("url"));
    }

    @Test
    public void anExpiredClassOpensNothing() throws Exception {
        // Marks the third class as no longer effective in the seed data, before open signs in and
        // loads.
        server.reseed(data -> data.getAsJsonArray("classInfo").get(2).getAsJsonObject().addProperty("isEffective", "0"));
        LiveTimetableMyClassFragment page = open();

        page.recyclerView.getChildAt(2).findViewById(R.id.item_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("班级已过期", latestToast());
        assertNull(shadowOf(server.app).getNextStartedActivity());
    }
}
