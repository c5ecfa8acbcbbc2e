/*
 * Opens the report screen for result 1 from an intent, waits until two answer cards are added, and
 * checks the figures. These are the score, the share of right answers, the minutes used, and the
 * question count on each card by its type label. The second test reseeds the server data without
 * the paper attached to the first result. It expects the score and cards to still show while the
 * time-cost row is hidden.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A paper's report (/weldemex/exam/report with the result id): the score, the share of right
 * answers, the minutes used and one answer card per question type, from the server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamReportActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theReportShowsTheScoreAndTheCards() throws Exception {
        ExamReportActivity activity = Robolectric.buildActivity(ExamReportActivity.class,
                new Intent(server.app, ExamReportActivity.class).putExtra("testpaperResultId", 1)).setup().get();
        // Each answer card is a child view of this layout, one per question type, so the child
        // count is the number of types.
        LinearLayout cards = activity.findViewById(R.id.ll_result);
        waitFor(() -> cards.getChildCount() == 2);

        // The loading dialog closes with the result.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The share of right answers below is cut rather than rounded: 7 / 9 is 77.8 %, shown as
        // 77; 1500 seconds / 60 gives 25 minutes.
        assertEquals("86", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        // 7 right of 9 questions: 77 %.
        assertEquals("77", ((TextView) activity.findViewById(R.id.tv_right_percent)).getText().toString());
        // 1500 seconds used.
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_time_cost)).getText().toString());
        // Cards are keyed by their type label so the check does not depend on their order. Each
        // card's grid count is its number of questions, and 5 + 4 = 9 matches the 9 questions
        // behind the right-answer share.
        Map<String, Integer> questionsByType = new HashMap<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            questionsByType.put(((TextView) card.findViewById(R.id.tv_type)).getText().toString(),
                    ((GridView) card.findViewById(R.id.grid_view)).getAdapter().getCount());
        }
        assertEquals(Integer.valueOf(5), questionsByType.get("单选题"));
        assertEquals(Integer.valueOf(4), questionsByType.get("判断题"));
    }

    @Test
    public void aResultWithoutItsPaperStillShowsTheScoreAndTheCards() throws Exception {
        // reseed edits the seed JSON before the screen asks for it: the first examTestpaper entry
        // loses its testpaper object, so the result comes back without paper data.
        server.reseed(data -> data.getAsJsonArray("examTestpaper").get(0).getAsJsonObject().remove("testpaper"));
        ExamReportActivity activity = Robolectric.buildActivity(ExamReportActivity.class,
                new Intent(server.app, ExamReportActivity.class).putExtra("testpaperResultId", 1)).setup().get();
        LinearLayout cards = activity.findViewById(R.id.ll_result);
        waitFor(() -> cards.getChildCount() == 2);

        assertEquals(2, cards.getChildCount());
        assertEquals("86", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        // Of the parts checked here, the time-cost row is the only one that depends on the paper;
        // without it the row is hidden rather than filled.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_time_cost).getVisibility());
    }
}
