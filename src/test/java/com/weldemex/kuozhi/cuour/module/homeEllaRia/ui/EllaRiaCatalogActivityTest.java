/*
 * Opens the catalog for exams 1 and 2 and reads its text views once the data is shown. The open
 * helper treats a non-empty tv_score as the sign that the exam's details have arrived, so the
 * later reads see the final text. Pressing the close button is then checked to finish the screen.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A free-topic exam's catalog (/weldemex/free_topic/catalog, with examId): the question count of
 * each kind, the total score and the time allowed ("无限制" for 0); picking open or closed book
 * leaves the catalog.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaCatalogActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    /**
     * Waits on tv_score because it stays empty until the data is shown; the other fields are read
     * only after it fills.
     */
    private EllaRiaCatalogActivity open(int examId) throws InterruptedException {
        Intent intent = new Intent(app, EllaRiaCatalogActivity.class).putExtra("examId", examId);
        EllaRiaCatalogActivity activity = Robolectric.buildActivity(EllaRiaCatalogActivity.class, intent).setup().get();
        TextView score = activity.findViewById(R.id.tv_score);
        waitFor(() -> score.getText().length() > 0);
        return activity;
    }

    private static String text(EllaRiaCatalogActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCatalogCountsEachKindAndShowsScoreAndTime() throws Exception {
        EllaRiaCatalogActivity timed = open(1);
        // The kinds are joined with a full-width comma; comparing them as sets keeps the test
        // independent of the order the kinds come in.
        assertEquals(new HashSet<>(Arrays.asList("单选题20道", "多选题10道", "材料题2道")),
                new HashSet<>(Arrays.asList(text(timed, R.id.tv_typenum).split("，"))));
        assertEquals("总分100分", text(timed, R.id.tv_score));
        // The loading dialog must be gone once the data is shown.
        assertFalse(timed.loadingDialog.isShowing());
        assertEquals("90分钟", text(timed, R.id.tv_time));

        // Exam 2 has a single kind, so tv_typenum holds one entry with no separator.
        EllaRiaCatalogActivity untimed = open(2);
        assertEquals("判断题15道", text(untimed, R.id.tv_typenum));
        assertEquals("无限制", text(untimed, R.id.tv_time));
        untimed.findViewById(R.id.tv_close).performClick();
        assertTrue(untimed.isFinishing());
    }
}
