/*
 * Signs in, opens the wrong-question list for id 1, waits for the adapter to hold two rows, and
 * checks the tabs and the first row. Tapping the second row starts the detail through the router,
 * with the single-choice type as an extra. The detail is built from that intent, and its pager is
 * checked against the same two questions and opened on the tapped one. Removing a question then
 * shrinks the pager to one page.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.material.tabs.TabLayout;
import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wrong-question list (/weldemex/exam/my_question/list): one tab per question type that has
 * questions, the first type's questions from the server; a row opens the detail, whose pages are
 * the same questions and where a question can be removed.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ExamMyQuestionListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theListLoadsByTypeAndOpensTheDetail() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        ExamMyQuestionListActivity list = Robolectric.buildActivity(ExamMyQuestionListActivity.class,
                new Intent(server.app, ExamMyQuestionListActivity.class).putExtra("id", 1)).setup().get();
        // The questions load asynchronously, so the adapter count is polled rather than read at
        // once.
        RecyclerView rows = list.findViewById(R.id.swipe_listview);
        KuozhiServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The list and, below, the detail close their loading dialogs when the questions arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TabLayout tabs = list.findViewById(R.id.tl_titles);
        assertEquals(2, tabs.getTabCount());
        assertEquals("判断题", tabs.getTabAt(1).getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out, so this forces
        // a layout at 1080 by 1920 before rows are read by index.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("管理的首要职能是什么？", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The click goes to item_child inside the row, which is the view that opens the detail.
        rows.getChildAt(1).findViewById(R.id.item_child).performClick();
        // peek leaves the intent queued so that getNextStartedActivity can take it on the next
        // line.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ExamMyQuestionDtlActivity.class.getName(), detail.getComponent().getClassName());
        // The type travels as a serializable extra and must match the enum value itself.
        assertEquals(QuestionType.single_choice, detail.getSerializableExtra("questionType"));

        ExamMyQuestionDtlActivity page = Robolectric.buildActivity(ExamMyQuestionDtlActivity.class, detail).setup().get();
        ESExamViewPager pager = page.findViewById(R.id.question_pager);
        KuozhiServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(page.loadingDialog.isShowing());
        // The pager opens on index 1, the second question, which is the row that was tapped.
        assertEquals(1, pager.getCurrentItem());

        // Removing the current question drops it from the pager's adapter, and the wait watches
        // the count fall from 2 to 1.
        page.findViewById(R.id.ll_remove).performClick();
        KuozhiServer.waitFor(() -> pager.getAdapter().getCount() == 1);
        assertEquals("移除成功", KuozhiServer.latestToast());
    }
}
