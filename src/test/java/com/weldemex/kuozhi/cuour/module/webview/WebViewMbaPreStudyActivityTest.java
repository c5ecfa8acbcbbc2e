/*
 * Robolectric tests of the pre-study page. They drive it through its JavaScript bridge and the
 * message bus. Two tests sign in and call startMBAEvaluation for course 21: one expects the first
 * test paper to open with its questions, and the other, after emptying the first chapter's
 * lessons, expects nothing to open. Another test asks the bridge to download an image and checks
 * where the file lands. The last test posts stay-time messages, checks that only a stay above 60%
 * of the video loads the plan page, then posts the close message.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonArray;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.module.examBank.ui.MbaExamTestpaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;

import bus.MessageBus;
import event.EventMessage;
import server.ReplacementServer;

/**
 * The pre-study web page (/weldemex/webview/mba_study) loads its address; once the stay passes
 * 60% of the video's length it loads the classroom's learning plan (a shorter stay keeps the page),
 * and the close message ends it. Its evaluation opens the first paper of the course's tests.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WebViewMbaPreStudyActivityTest {

    // the plan page's address comes from the configured lesson host
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theEvaluationOpensTheFirstPaperOfTheCourseWithItsQuestions() throws Exception {
        // The evaluation request is made as this signed-in user.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        WebViewMbaPreStudyActivity page = Robolectric.buildActivity(WebViewMbaPreStudyActivity.class, new Intent(server.app, WebViewMbaPreStudyActivity.class)
                .putExtra("url", "http://127.0.0.1/lesson/pre-study.html").putExtra("classRoomId", 1)).setup().get();
        // the page asks for the evaluation of the seed's course 21
        ((WebViewMbaPreStudyActivity.MbaStudyJsBridge) shadowOf(page.webView).getJavascriptInterface("JsMBAPreStudy"))
                .startMBAEvaluation("{\"id\":\"21\",\"type\":\"math\"}");
        // The course's papers are fetched off the main thread; peek waits without consuming, and
        // the get on the next line takes the intent.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        // 501 is the media id of the first paper in the seeded data for course 21.
        assertEquals(501, opened.getIntExtra("mediaId", 0));
        MbaExamTestpaperActivity paper = Robolectric.buildActivity(MbaExamTestpaperActivity.class, opened).setup().get();
        // The adapter is set only after the paper's questions have loaded.
        KuozhiServer.waitFor(() -> paper.adapter != null);
        assertEquals(2, paper.pages.size());
    }

    @Test
    public void anEvaluationOfACourseWhoseFirstChapterHasNoTestsOpensNothing() throws Exception {
        // Empties the lessons of the first chapter of the first exam entry, so that the first
        // chapter has no tests for the evaluation to open.
        server.reseed(data -> data.getAsJsonArray("examList").get(0).getAsJsonObject().getAsJsonArray("chapters")
                .get(0).getAsJsonObject().add("lessons", new JsonArray()));
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        WebViewMbaPreStudyActivity page = Robolectric.buildActivity(WebViewMbaPreStudyActivity.class, new Intent(server.app, WebViewMbaPreStudyActivity.class)
                .putExtra("url", "http://127.0.0.1/lesson/pre-study.html").putExtra("classRoomId", 1)).setup().get();
        ((WebViewMbaPreStudyActivity.MbaStudyJsBridge) shadowOf(page.webView).getJavascriptInterface("JsMBAPreStudy"))
                .startMBAEvaluation("{\"id\":\"21\",\"type\":\"math\"}");
        // until the answer is handed to the main thread, which then runs it
        KuozhiServer.waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        // No paper is started and the page stays open when the first chapter has no tests.
        assertNull(shadowOf(server.app).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aDownloadedImageIsSavedInTheLsFolderOfDownloads() {
        // No classRoomId and no sign-in are needed to save an image.
        WebViewMbaPreStudyActivity page = Robolectric.buildActivity(WebViewMbaPreStudyActivity.class, new Intent(server.app, WebViewMbaPreStudyActivity.class)
                .putExtra("url", "http://127.0.0.1/lesson/pre-study.html")).setup().get();
        ((WebViewMbaPreStudyActivity.MbaStudyJsBridge) shadowOf(page.webView).getJavascriptInterface("JsMBAPreStudy"))
                .startMBADownloadImg("{\"img\":\"" + ReplacementServer.url() + "pictures/invoice.png\"}");
        // The last broadcast sent is the one whose data URI points at the saved file.
        Intent scan = shadowOf(server.app).getBroadcastIntents().get(shadowOf(server.app).getBroadcastIntents().size() - 1);
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.exists());
        // The file is saved in an LS folder under the public Downloads directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LS"), saved.getParentFile());
    }

    @Test
    public void aLongStayLoadsTheLearningPlan() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, WebViewMbaPreStudyActivity.class)
                .putExtra("url", "http://127.0.0.1/lesson/pre-study.html")
                .putExtra("classRoomId", 7);
        WebViewMbaPreStudyActivity page = Robolectric.buildActivity(WebViewMbaPreStudyActivity.class, intent).setup().get();
        // The page first loads its own `url` extra.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/lesson/pre-study.html"));

        HashMap<String, String> stay = new HashMap<>();
        // 50 of a 100 length is 50%, which does not pass 60%, so the page stays as it is.
        stay.put("stayTime", "50");
        stay.put("videoTotal", "100");
        // Message code 71 carries the stay time and the video length.
        MessageBus.getInstance().post(new EventMessage<>(stay, 71));
        // Idling runs anything the post queued on the main thread before the loaded address is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page.webView).getLastLoadedUrl().contains("getPlan.html"));

        // 61 of 100 is 61%, above 60%, so the plan page loads with classroomId=7 from the intent's
        // classRoomId.
        stay.put("stayTime", "61");
        MessageBus.getInstance().post(new EventMessage<>(stay, 71));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("getPlan.html?classroomId=7"));

        assertFalse(page.isFinishing());
        // Message code 70 with no payload closes the page.
        MessageBus.getInstance().post(new EventMessage<>(70));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
