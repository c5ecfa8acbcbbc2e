/*
 * Drives the paper screen from start to finish against the test server. Each test signs user 1 in,
 * opens a paper, clicks answer views found by their text, and hands the paper in through the
 * answer card. The open helper waits until the paper's adapter exists, and handIn returns the
 * intent the finished paper started, which the tests give to the report screen. Stored results are
 * read back over HTTP with get to check what the paper sent. Because several activities are built
 * in turn, each started intent is taken from the shadow of the activity or application that
 * recorded it.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static android.os.Looper.getMainLooper;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.endpoint.ApiUrls;

/**
 * The question bank's paper (/weldemex/exam/testpaper): opened from the catalog, answered, handed
 * in to the server, whose result the report shows; the report's analysis and redo open it again; a
 * course's list opens the user's own attempts.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamTestpaperActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Builds and sets up the activity from the given intent, then blocks until its adapter is set,
     * so that pages and getPageView can be used by find.
     */
    private ExamTestpaperActivity open(Intent intent) throws InterruptedException {
        ExamTestpaperActivity paper = Robolectric.buildActivity(ExamTestpaperActivity.class, intent).setup().get();
        waitFor(() -> paper.adapter != null);
        return paper;
    }

    /** Hands the paper in from its answer card (its types in the server's order) and answers the report it opens. */
    private Intent handIn(ExamTestpaperActivity paper, String... typeNames) throws InterruptedException {
        paper.findViewById(R.id.tv_card).performClick();
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        // The grid's grandparent is the container holding one child per question type, so its
        // child count is the number of types and each child's tv_type is checked in order.
        ViewGroup types = (ViewGroup) card.findViewById(R.id.grid_view).getParent().getParent();
        assertEquals(typeNames.length, types.getChildCount());
        for (int i = 0; i < typeNames.length; i++) {
            assertEquals(typeNames[i], ((TextView) types.getChildAt(i).findViewById(R.id.tv_type)).getText().toString());
        }
        // The positive button hands the paper in; the test then waits for the paper to finish
        // before reading the screen it started.
        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(paper::isFinishing);
        return shadowOf(paper).getNextStartedActivity();
    }

    @Test
    public void aPaperIsAnsweredHandedInAndReported() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ExamCatalogActivity catalog = Robolectric.buildActivity(ExamCatalogActivity.class, new Intent(server.app, ExamCatalogActivity.class)
                .putExtra("title", "整数与分数").putExtra("course_id", 11).putExtra("lesson_id", 111).putExtra("mediaId", 511)).setup().get();
        catalog.findViewById(R.id.tv_open).performClick();
        shadowOf(getMainLooper()).idle();
        // The catalog's open button starts the paper, so the paper is built from the intent the
        // catalog started rather than from one made here.
        ExamTestpaperActivity paper = open(shadowOf(catalog).getNextStartedActivity());
        assertEquals("整数与分数", ((TextView) paper.findViewById(R.id.title)).getText().toString());
        // The paper has four pages; the stored result checked below refers to questions 101 to
        // 104.
        assertEquals(4, paper.pages.size());

        find(paper, "B. 0.75").performClick();
        find(paper, "A. 2").performClick();
        find(paper, "C. 5").performClick();
        find(paper, "错误").performClick();
        // 1/2 + 1/3 is left empty
        Intent reportIntent = handIn(paper, "单选题", "多选题", "判断题");
        assertEquals(ExamReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        // 0 is only the fallback; the report must carry the same result id the paper held while it
        // was being answered.
        int resultId = reportIntent.getIntExtra("testpaperResultId", 0);
        assertEquals(paper.testpaperResultId, resultId);

        // The stored result keeps each answer under a flat key data[question][n], with the chosen
        // option as a zero-based index: B is "1", and A and C of the multiple-choice question are
        // "0" and "2".
        JsonObject result = get("api_v2/examination_result/" + resultId);
        assertEquals("1", result.get("isOpenBook").getAsString());
        assertEquals("1", result.get("data[101][0]").getAsString());
        assertEquals("0", result.get("data[103][0]").getAsString());
        assertEquals("2", result.get("data[103][1]").getAsString());
        assertEquals("0", result.get("data[104][0]").getAsString());
        // No key for 102 shows that an unanswered question is left out of the hand-in rather than
        // sent empty.
        assertFalse(result.has("data[102][0]"));

        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, reportIntent).setup().get();
        LinearLayout cards = report.findViewById(R.id.ll_result);
        // Three result cards mark the report as loaded before its score is read.
        waitFor(() -> cards.getChildCount() == 3);
        // The shown score must equal the score the server stored, so it is compared with the
        // fetched result.
        assertEquals(result.getAsJsonObject("testpaperResult").get("score").getAsString(),
                ((TextView) report.findViewById(R.id.tv_score)).getText().toString());
        // marked by the server: 101 and 103 right, 104 wrong, 102 not answered
        assertEquals("50", result.getAsJsonObject("testpaperResult").get("score").getAsString());
    }

    @Test
    public void theReportOpensTheAnalysisAndTheRedo() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // Opened directly with do_type 4 and no catalog; only one question is answered before the
        // hand-in.
        ExamTestpaperActivity paper = open(new Intent(server.app, ExamTestpaperActivity.class)
                .putExtra("title", "整数与分数").putExtra("mediaId", 511).putExtra("do_type", 4));
        find(paper, "B. 0.75").performClick();
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, handIn(paper, "单选题", "多选题", "判断题")).setup().get();
        waitFor(() -> ((LinearLayout) report.findViewById(R.id.ll_result)).getChildCount() == 3);

        // In analysis the handed-in attempt is read-only: the options are disabled, but the chosen
        // one stays checked.
        report.findViewById(R.id.tv_show_analysis).performClick();
        shadowOf(getMainLooper()).idle();
        // The analysis screen is another paper activity, so open waits for its adapter as well.
        ExamTestpaperActivity analysis = open(shadowOf(server.app).getNextStartedActivity());
        assertEquals("解析", ((TextView) analysis.findViewById(R.id.title)).getText().toString());
        assertFalse(find(analysis, "B. 0.75").isEnabled());
        // the answer handed in is ticked and shown; the questions left empty say so
        assertTrue(((CompoundButton) find(analysis, "B. 0.75")).isChecked());
        // find throws when the text is missing, so each of these calls on its own asserts one line
        // of the analysis.
        find(analysis, "你的答案：B");
        find(analysis, "你未作答");
        find(analysis, "正确答案：B");
        find(analysis, "解析：3 除以 4 等于 0.75。");
        find(analysis, "视频解析").performClick();
        shadowOf(getMainLooper()).idle();
        Intent video = shadowOf(analysis).getNextStartedActivity();
        assertEquals(QuestionParseVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video id arrives as the string "9101", read with getStringExtra.
        assertEquals("9101", video.getStringExtra("video_id"));

        report.findViewById(R.id.tv_show_redo).performClick();
        shadowOf(getMainLooper()).idle();
        // Redo starts a fresh attempt: doType 3, a result id different from the handed-in one, and
        // enabled options.
        ExamTestpaperActivity redo = open(shadowOf(server.app).getNextStartedActivity());
        assertEquals(3, redo.doType);
        assertNotEquals(paper.testpaperResultId, redo.testpaperResultId);
        assertTrue(find(redo, "B. 0.75").isEnabled());
    }

    @Test
    public void aPaperLeftAndGoneOnWithShowsItsAnswers() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // Course 11's list; the first child of the first of its two chapters is the lesson opened
        // twice below.
        ExamList_1_Activity list = Robolectric.buildActivity(ExamList_1_Activity.class,
                new Intent(server.app, ExamList_1_Activity.class).putExtra("id", 11)).setup().get();
        ExpandableListView chapters = list.findViewById(R.id.expand_list);
        waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
        ExamListBean lesson = (ExamListBean) chapters.getExpandableListAdapter().getChild(0, 0);
        list.openExam(lesson);
        shadowOf(getMainLooper()).idle();
        ExamTestpaperActivity paper = open(shadowOf(server.app).getNextStartedActivity());
        find(paper, "B. 0.75").performClick();
        find(paper, "C. 5").performClick();
        // The back button leaves without handing in, so the second openExam below must find the
        // same attempt.
        paper.findViewById(R.id.back).performClick();
        waitFor(paper::isFinishing);

        list.openExam(lesson);
        shadowOf(getMainLooper()).idle();
        ExamTestpaperActivity again = open(shadowOf(server.app).getNextStartedActivity());
        // Reopening resumes the stored attempt: the same result id and the two answers given
        // before leaving, while A. 2, never clicked, stays unchecked.
        assertEquals(paper.testpaperResultId, again.testpaperResultId);
        assertTrue(((CompoundButton) find(again, "B. 0.75")).isChecked());
        assertTrue(((CompoundButton) find(again, "C. 5")).isChecked());
        assertFalse(((CompoundButton) find(again, "A. 2")).isChecked());
    }

    @Test
    public void theCourseListOpensTheStoredReportGoesOnWithTheStoredAttemptAndShowsAHandIn() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ExamList_1_Activity list = Robolectric.buildActivity(ExamList_1_Activity.class,
                new Intent(server.app, ExamList_1_Activity.class).putExtra("id", 21)).setup().get();
        ExpandableListView chapters = list.findViewById(R.id.expand_list);
        waitFor(() -> chapters.getExpandableListAdapter().getGroupCount() == 2);
        // 查看报告 on paper 502: its finished attempt's report
        list.openExam((ExamListBean) chapters.getExpandableListAdapter().getChild(0, 1));
        shadowOf(getMainLooper()).idle();
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, shadowOf(server.app).getNextStartedActivity()).setup().get();
        // Two result cards mark this report as loaded before its score is read.
        waitFor(() -> ((LinearLayout) report.findViewById(R.id.ll_result)).getChildCount() == 2);
        assertEquals("50", ((TextView) report.findViewById(R.id.tv_score)).getText().toString());

        // 继续做题 on paper 501: attempt 9001 with its answer, handed in it shows its report
        list.openExam((ExamListBean) chapters.getExpandableListAdapter().getChild(0, 0));
        shadowOf(getMainLooper()).idle();
        ExamTestpaperActivity paper = open(shadowOf(server.app).getNextStartedActivity());
        assertEquals(9001, paper.testpaperResultId);
        assertTrue(((CompoundButton) find(paper, "C. 200 元")).isChecked());
        // The intent handIn returns is not used here; only the list's status for the paper is
        // checked afterwards.
        handIn(paper, "单选题", "多选题");
        // loadData fetches the list again so the first child's attempt status reflects the
        // hand-in; the test waits until it reads "finished".
        list.loadData();
        waitFor(() -> ((ExamListBean) chapters.getExpandableListAdapter().getChild(0, 0)).getTestpaperResult().getStatus().equals("finished"));
        assertEquals("finished", ((ExamListBean) chapters.getExpandableListAdapter().getChild(0, 0)).getTestpaperResult().getStatus());
    }

    /**
     * Reads a server path directly with URL.openStream and parses the whole body as UTF-8 JSON;
     * try-with-resources closes the stream.
     */
    private JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(ApiUrls.serverUrl + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The view showing this text on one of the paper's pages. */
    private static View find(ExamTestpaperActivity paper, String text) {
        // Pages are searched in order, so the first page holding the text wins; if no page has it,
        // the AssertionError names the missing text.
        for (int i = 0; i < paper.pages.size(); i++) {
            View found = find(paper.adapter.getPageView(i), text);
            if (found != null) return found;
        }
        throw new AssertionError(text);
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches without
        // toString; the search is depth-first and returns null when nothing under the view
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
