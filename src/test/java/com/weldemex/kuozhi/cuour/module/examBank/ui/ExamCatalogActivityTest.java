package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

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

/**
 * A paper's catalog (/weldemex/exam/catalog with the paper's mediaId): its questions by type in
 * the paper's order, its full score and its time limit, from the server: those of the paper asked.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamCatalogActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void thePaperShowsItsQuestionsScoreAndTimeLimit() throws Exception {
        ExamCatalogActivity activity = Robolectric.buildActivity(ExamCatalogActivity.class,
                new Intent(server.app, ExamCatalogActivity.class).putExtra("mediaId", 503).putExtra("title", "2022 综合能力真题")).setup().get();
        waitFor(() -> activity.testpaperResult != null);

        assertEquals("单选题1道,判断题1道", ((TextView) activity.findViewById(R.id.tv_typenum)).getText().toString());
        assertEquals("总分100.0分", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("30分钟", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
