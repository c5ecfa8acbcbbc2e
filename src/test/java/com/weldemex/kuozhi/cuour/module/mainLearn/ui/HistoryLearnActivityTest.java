/*
 * Covers the learn history list reached through its route. open navigates with ARouter, idles the
 * main looper and builds the activity from the started intent. listOf waits for a row count and
 * lays the list out so that view holders exist. tap clicks a view in a row and returns the next
 * started intent. Any reseed has to run before open, so that the first load sees the changed data.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.ui.ClassroomDetailActivity;
import com.weldemex.kuozhi.cuour.module.course.ui.CourseDetailActivity;
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity;
import com.weldemex.kuozhi.cuour.module.webview.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.ReplacementServer;

/**
 * The other version's learn history (/weldemex/learn/historylearn) lists the histories from the
 * server; a row's class name opens its course's page for a course and its classroom's page
 * otherwise; its open button opens the lesson, the courseware button the lesson's files by its
 * label, else the homework; an empty or failed load shows the empty layout's state.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HistoryLearnActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private HistoryLearnActivity open() {
        ARouter.getInstance().build("/weldemex/learn/historylearn").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        // Building from the router's intent keeps any extras the route added.
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryLearnActivity.class, intent).setup().get();
    }

    private static RecyclerView listOf(HistoryLearnActivity page, int rows) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The adapter count is polled until it equals rows, because the list fills after the
        // server answers.
        KuozhiServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs; the fixed layout then gives the list room to
        // bind both rows, so findViewHolderForAdapterPosition can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The click's start may be posted, so the looper is idled before the started intent is read; a
     * click that starts nothing returns null.
     */
    private Intent tap(RecyclerView list, int row, int button) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(server.app).getNextStartedActivity();
    }

    @Test
    public void listsTheHistoryAndTheClassNameOpensTheCourseOrTheClassroom() throws Exception {
        // Only the first history becomes a course with target 41; the second keeps the seed's
        // values, which lead to a classroom.
        server.reseed(data -> {
            JsonObject first = data.getAsJsonArray("historyLearn").get(0).getAsJsonObject();
            first.addProperty("targetType", "course");
            first.addProperty("targetId", 41);
        });
        HistoryLearnActivity page = open();
        RecyclerView list = listOf(page, 2);
        assertEquals("title 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());

        // A course row opens the course page with the target id as its id extra.
        Intent course = tap(list, 0, R.id.ll_class_name);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(41, course.getIntExtra("id", 0));
        // Row 1 has no course target, so it opens the classroom page with id 2.
        Intent classroom = tap(list, 1, R.id.ll_class_name);
        assertEquals(ClassroomDetailActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals(2, classroom.getIntExtra("id", 0));
    }

    @Test
    public void theButtonsOpenTheLessonItsFilesByTheLabelElseItsHomework() throws Exception {
        RecyclerView list = listOf(open(), 2);
        // Opening the lesson first needs a server lookup, so the start is awaited with peek, which
        // leaves the intent queued for the read below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_open).performClick();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        // the seed's lesson 1 is a text lesson
        Intent lesson = shadowOf(server.app).getNextStartedActivity();
        assertEquals(TextLessonActivity.class.getName(), lesson.getComponent().getClassName());

        // Under its seeded label, row 0's courseware button opens the file list with lesson id 1
        // and the history's title.
        Intent files = tap(list, 0, R.id.tv_open_2);
        assertEquals(LiveLessonFileListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals(1, files.getIntExtra("id", 0));
        assertEquals("title 1", files.getStringExtra("title"));

        TextView button = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_open_2);
        // Relabelling the button as 作业 switches the same button to the homework branch.
        button.setText("作业");
        Intent homework = tap(list, 1, R.id.tv_open_2);
        assertEquals(WebViewActivity.class.getName(), homework.getComponent().getClassName());
        // Homework opens in the web page at lesson 2's homework path, with platform=mobile in the
        // query.
        assertTrue(homework.getStringExtra("url").endsWith("/lesson/2/homework?platform=mobile"));
    }

    @Test
    public void anEmptyHistoryAndAFailedLoadShowTheirStates() throws Exception {
        // An empty historyLearn array makes the first load succeed with no rows.
        server.reseed(data -> data.add("historyLearn", new JsonArray()));
        HistoryLearnActivity page = open();
        EmptyLayout empty = page.findViewById(R.id.empty_layout);
        // NODATA is the empty layout's state for a load that returned nothing.
        KuozhiServer.waitFor(() -> empty.getErrorType() == EmptyLayout.NODATA);
        assertEquals(EmptyLayout.NODATA, empty.getErrorType());

        // a retry that the server does not answer
        ReplacementServer.stop();
        // The empty layout is clickable to reload; with the server stopped, the reload fails and
        // NETWORK_ERROR is shown.
        empty.performClick();
        KuozhiServer.waitFor(() -> empty.getErrorType() == EmptyLayout.NETWORK_ERROR);
        assertEquals(EmptyLayout.NETWORK_ERROR, empty.getErrorType());
    }
}
