/*
 * Opens the report activity straight from an intent against the rule's server, without signing in.
 * Result id 1 gives a loaded report. The test reads the score, the right-answer share and the
 * minutes used, then builds a map from each answer card's type label to its grid's cell count.
 * Result id 99 gives a load that fails, and the test checks that the loading dialog hides and that
 * the two buttons leave the activity open.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * A free-topic paper's report (/weldemex/free_topic/report with the result id): the score, the
 * share of right answers, the minutes used and one answer card per question type, from the server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaReportActivityTest {

    /**
     * No router here: neither test checks a started activity.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theReportShowsTheScoreAndTheCards() throws Exception {
        // "examResultId" is the only extra the report needs.
        EllaRiaReportActivity activity = Robolectric.buildActivity(EllaRiaReportActivity.class,
                new Intent(server.app, EllaRiaReportActivity.class).putExtra("examResultId", 1)).setup().get();
        LinearLayout cards = activity.findViewById(R.id.ll_result);
        // The wait uses the number of type cards in ll_result, because those cards are added only
        // once the report has arrived.
        waitFor(() -> cards.getChildCount() == 2);

        // The loading dialog must be closed once the cards are in place.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("60", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("67", ((TextView) activity.findViewById(R.id.tv_right_percent)).getText().toString());
        // 600 seconds used.
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_time_cost)).getText().toString());
        // The cards are keyed by their type label, so the checks below do not depend on the order
        // the cards appear in.
        Map<String, Integer> questionsByType = new HashMap<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            questionsByType.put(((TextView) card.findViewById(R.id.tv_type)).getText().toString(),
                    ((GridView) card.findViewById(R.id.grid_view)).getAdapter().getCount());
        }
        // Two single-choice questions plus one true/false question gives three questions in all.
        assertEquals(Integer.valueOf(2), questionsByType.get("单选题"));
        assertEquals(Integer.valueOf(1), questionsByType.get("判断题"));
    }

    @Test
    public void aReportThatFailedToLoadStaysOpenWhenItsButtonsAreTapped() throws Exception {
        // Id 99 is used for a report that fails to load.
        EllaRiaReportActivity activity = Robolectric.buildActivity(EllaRiaReportActivity.class,
                new Intent(server.app, EllaRiaReportActivity.class).putExtra("examResultId", 99)).setup().get();
        // The dialog hides even when the load fails, so the test waits on that instead of on
        // cards.
        waitFor(() -> !activity.loadingDialog.isShowing());

        // No report is loaded, yet both buttons are tapped. The check below only asks that the
        // activity does not finish.
        activity.findViewById(R.id.tv_show_analysis).performClick();
        activity.findViewById(R.id.tv_show_redo).performClick();
        assertFalse(activity.isFinishing());
    }
}
