/*
 * Tests the three tabs of the learn history screen. Each tab is a fragment held in the activity's
 * fragments list at index 0, 1 or 2. The activity is reached through its route and built from the
 * started intent. A tab is brought up by moving the view pager, and then its fragment's
 * recyclerView and adapter are polled. Rows are measured and laid out by hand before they are
 * clicked, and started screens are read from the application's queue.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryLiveFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryQuestionFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The learn history (/weldemex/learn/learnhistory) lists the live lessons learnt from the server;
 * a row's courseware button checks the classroom, loads the lesson's files and, as there are
 * several, opens the lesson's file list. The video and question-bank tabs list their histories; a
 * row checks its classroom (an expired one opens nothing) and opens the lesson.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LearnHistoryActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheLiveHistoryAndCoursewareOpensTheFileList() throws InterruptedException {
        ARouter.getInstance().build("/weldemex/learn/learnhistory").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        // The route must resolve to LearnHistoryActivity, and this intent is what the activity is
        // built from.
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LearnHistoryActivity.class.getName(), intent.getComponent().getClassName());

        LearnHistoryActivity activity = Robolectric.buildActivity(LearnHistoryActivity.class, intent).setup().get();
        // Fragment 0 is the live tab, shown without moving the pager.
        LearnHistoryLiveFragment live = (LearnHistoryLiveFragment) activity.fragments.get(0);
        // recyclerView is checked for null because the fragment's view may not exist yet when
        // polling begins.
        KuozhiServer.waitFor(() -> live.recyclerView != null && live.adapter.getData().size() == 2);
        assertEquals(2, live.adapter.getData().size());

        RecyclerView list = live.recyclerView;
        // Measuring and laying out creates the view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        // The courseware button checks the classroom and loads the files before it starts
        // anything, so the start is awaited with peek.
        row.itemView.findViewById(R.id.tv_courseware).performClick();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent files = shadowOf(server.app).getNextStartedActivity();
        assertEquals(LiveLessonFileListActivity.class.getName(), files.getComponent().getClassName());
        // The file list is opened for lesson id 1.
        assertEquals(1, files.getIntExtra("id", 0));
    }

    private LearnHistoryActivity open() {
        ARouter.getInstance().build("/weldemex/learn/learnhistory").navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        return Robolectric.buildActivity(LearnHistoryActivity.class, intent).setup().get();
    }

    /**
     * Used by the video and question tabs; the tap goes to the whole row, not to a button inside
     * it.
     */
    private static void tapFirstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void theVideoTabListsItsHistoryAndARowOfAnExpiredClassOpensNothing() throws Exception {
        // An effectiveDay of 0 on the first class is what marks it as expired.
        server.reseed(data -> data.getAsJsonArray("classInfo").get(0).getAsJsonObject().addProperty("effectiveDay", "0"));
        LearnHistoryActivity activity = open();
        // Page 1 is the video tab, matching fragments index 1.
        activity.viewPager.setCurrentItem(1);
        LearnHistoryVideoFragment video = (LearnHistoryVideoFragment) activity.fragments.get(1);
        KuozhiServer.waitFor(() -> video.recyclerView != null && video.adapter.getData().size() == 2);
        assertEquals("targetTitle 1", video.adapter.getData().get(0).getTargetTitle());

        tapFirstRow(video.recyclerView);
        // The expiry is reported as a toast once the classroom check returns, so the toast text is
        // polled.
        KuozhiServer.waitFor(() -> "班级已过期".equals(KuozhiServer.latestToast()));
        assertEquals("班级已过期", KuozhiServer.latestToast());
        // The queue is empty, so the expired class stopped the lesson from opening.
        assertNull(shadowOf(server.app).getNextStartedActivity());
    }

    @Test
    public void theQuestionTabListsItsHistoryAndARowOpensItsLesson() throws InterruptedException {
        LearnHistoryActivity activity = open();
        // Page 2 is the question-bank tab, matching fragments index 2.
        activity.viewPager.setCurrentItem(2);
        LearnHistoryQuestionFragment question = (LearnHistoryQuestionFragment) activity.fragments.get(2);
        KuozhiServer.waitFor(() -> question.recyclerView != null && question.adapter.getData().size() == 2);

        tapFirstRow(question.recyclerView);
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        // the seed's lesson 1 is a text lesson
        Intent lesson = shadowOf(server.app).getNextStartedActivity();
        assertEquals(TextLessonActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson's HTML text reaches the lesson screen as the content extra.
        assertEquals("<p>lesson 1 text</p>", lesson.getStringExtra("content"));
    }
}
