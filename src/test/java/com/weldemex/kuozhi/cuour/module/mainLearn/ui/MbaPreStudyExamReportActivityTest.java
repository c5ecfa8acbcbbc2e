/*
 * Launches the report activity with a result id as an extra and lets it fetch that result from the
 * routed test server. The first test waits for both result cards, then redoes a real-question
 * paper and checks the catalog intent it starts. The second test strips the paper from the seeded
 * result and checks that the report still fills in, with a right percentage of 0.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.ui.ExamCatalogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The MBA pre-study paper's report (/weldemex/exam/report/mba): the result from the server (its loading dialog closed), and
 * redoing a real-question paper, which reopens its catalog to redo (do_type 3) and closes the report.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MbaPreStudyExamReportActivityTest {

    /**
     * Routed, because the redo button opens the catalog by route.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void redoingARealPaperReopensItsCatalog() throws Exception {
        // course_id 4 is passed in so the test can confirm that the redo passes it on to the
        // catalog unchanged.
        MbaPreStudyExamReportActivity report = Robolectric.buildActivity(MbaPreStudyExamReportActivity.class,
                new Intent(server.app, MbaPreStudyExamReportActivity.class).putExtra("testpaperResultId", 1)
                        .putExtra("is_real_question", true).putExtra("course_id", 4)).setup().get();
        LinearLayout cards = report.findViewById(R.id.ll_result);
        // The activity inflates one card per section once the result arrives, so two child views
        // mark the load as done.
        KuozhiServer.waitFor(() -> cards.getChildCount() == 2);
        // The latest dialog is the loading dialog that the activity showed while it waited; it
        // must be closed once the data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("77", ((TextView) report.findViewById(R.id.tv_right_percent)).getText().toString());

        report.findViewById(R.id.tv_show_redo).performClick();
        // The catalog is started asynchronously after the tap, so the test waits for an intent to
        // queue up.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent catalog = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ExamCatalogActivity.class.getName(), catalog.getComponent().getClassName());
        // do_type 3 is the redo mode that the file's header names.
        assertEquals(3, catalog.getIntExtra("do_type", 0));
        assertEquals(4, catalog.getIntExtra("course_id", 0));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aResultWithoutItsPaperStillShowsTheReport() throws Exception {
        // Removes the paper object from the first seeded result, leaving the score but nothing to
        // compute a percentage from.
        server.reseed(data -> data.getAsJsonArray("examTestpaper").get(0).getAsJsonObject().remove("testpaper"));
        MbaPreStudyExamReportActivity report = Robolectric.buildActivity(MbaPreStudyExamReportActivity.class,
                new Intent(server.app, MbaPreStudyExamReportActivity.class).putExtra("testpaperResultId", 1)).setup().get();
        LinearLayout cards = report.findViewById(R.id.ll_result);
        KuozhiServer.waitFor(() -> cards.getChildCount() == 2);
        assertEquals("86", ((TextView) report.findViewById(R.id.tv_score)).getText().toString());
        // With no paper, the right percentage falls back to "0" while the score is still shown.
        assertEquals("0", ((TextView) report.findViewById(R.id.tv_right_percent)).getText().toString());
    }
}
