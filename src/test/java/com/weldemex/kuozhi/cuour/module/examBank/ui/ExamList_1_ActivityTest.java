/*
 * Signs in, opens the chapter practice screen for subject 21 from an intent, and waits for its two
 * chapters. It reads child rows straight from the adapter to check the paper titles and states.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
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
 * The chapter practice of a subject (/weldemex/exam/list_1): its chapters, the one holding the
 * paper done last opened, each paper with its state.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamList_1_ActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theChapterOfTheLastPaperOpensWithThePapersState() throws Exception {
        // The paper states checked below belong to signed-in user 1.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ExamList_1_Activity activity = Robolectric.buildActivity(ExamList_1_Activity.class,
                new Intent(server.app, ExamList_1_Activity.class).putExtra("id", 21).putExtra("title", "章节练习")).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        // The chapters arrive asynchronously, so this polls until the adapter holds both groups.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        assertEquals("章节练习", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Only the first chapter opens, since it holds the paper done last; the second stays
        // collapsed.
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        // getChildView with a null convertView builds a fresh row from the adapter, so the row can
        // be read without laying out the list; (0, 0) is chapter 0's first paper, which is still
        // in progress.
        android.view.View paper = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("2023 综合能力真题（一）", ((TextView) paper.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("继续做题", ((TextView) paper.findViewById(R.id.tv_status)).getText().toString());
        // (0, 1) is the same chapter's second paper, which is finished, so its status offers the
        // report.
        android.view.View reviewed = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        assertEquals("查看报告", ((TextView) reviewed.findViewById(R.id.tv_status)).getText().toString());
    }
}
