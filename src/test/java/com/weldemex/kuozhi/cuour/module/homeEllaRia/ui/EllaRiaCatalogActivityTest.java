package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.ARouterTestHost;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.pickmedia.AppConfig;
import server.ReplacementServer;

/**
 * A free-topic exam's catalog (/weldemex/free_topic/catalog, with examId): the question count of
 * each kind, the total score and the time allowed ("无限制" for 0); picking open or closed book
 * leaves the catalog.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaCatalogActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        ARouterTestHost.init(app);
    }

    @After
    public void stopServer() {
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        assertEquals(new HashSet<>(Arrays.asList("单选题20道", "多选题10道", "材料题2道")),
                new HashSet<>(Arrays.asList(text(timed, R.id.tv_typenum).split("，"))));
        assertEquals("总分100分", text(timed, R.id.tv_score));
        assertEquals("90分钟", text(timed, R.id.tv_time));

        EllaRiaCatalogActivity untimed = open(2);
        assertEquals("判断题15道", text(untimed, R.id.tv_typenum));
        assertEquals("无限制", text(untimed, R.id.tv_time));
        untimed.findViewById(R.id.tv_close).performClick();
        assertTrue(untimed.isFinishing());
    }
}
