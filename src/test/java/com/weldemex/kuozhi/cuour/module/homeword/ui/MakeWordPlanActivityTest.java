/*
 * Follows the book picker's 下一步 into the plan page for the day-plan book and builds that page from
 * the intent the picker started. It checks the book name and its daily count of 50, changes the
 * count to 30 and makes the plan. It then waits for both the success toast and the two words of
 * the new plan.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * 制定计划 (/weldemex/word/make/plan), from the book picker's 下一步 for the user's day-plan book:
 * the book and its words a day; a new plan is made and the plan's words listed.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MakeWordPlanActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void aPlanIsMadeForTheBookAndItsWordsListed() throws Exception {
        // The picker and the plan page work on user 1's books, so the user signs in before the
        // picker is built.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        SelectionWordBookActivity picker = Robolectric.buildActivity(SelectionWordBookActivity.class).setup().get();
        RecyclerView books = picker.findViewById(R.id.recycler_view);
        // Two bound rows mean the books have loaded and the server's day-plan book is selected, so
        // 下一步 leads to the plan page.
        waitFor(() -> books.getChildCount() == 2);
        picker.findViewById(R.id.tv_next).performClick();
        // The start comes after an asynchronous step, so the queue is peeked, which leaves the
        // intent in place until it is taken on the next line.
        waitFor(() -> Shadows.shadowOf(server.app).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(server.app).getNextStartedActivity();
        assertEquals(MakeWordPlanActivity.class.getName(), opened.getComponent().getClassName());

        MakeWordPlanActivity plan = Robolectric.buildActivity(MakeWordPlanActivity.class, opened).setup().get();
        // The book name and the count of 50 come from the selected book, carried in the intent.
        assertEquals("考研英语核心词汇", ((TextView) plan.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("50", plan.everyDayText.getText().toString());
        // The count is edited before the click, so the plan is made from an edited value rather
        // than the book's default.
        plan.everyDayText.setText("30");
        plan.findViewById(R.id.tv_make_plan).performClick();
        // Both conditions are awaited together, because the toast can appear before the adapter
        // has been refilled with the plan's words.
        waitFor(() -> "制定成功".equals(KuozhiServer.latestToast()) && plan.adapter.getData().size() == 2);

        assertEquals("制定成功", KuozhiServer.latestToast());
        RecyclerView words = plan.findViewById(R.id.recycler_view);
        // Adapter data of size 2 does not mean the rows are laid out, so the child views are
        // awaited before they are read.
        waitFor(() -> words.getChildCount() == 2);
        // The first word shows its name and its part of speech with meaning in separate views.
        assertEquals("abandon", ((TextView) words.getChildAt(0).findViewById(R.id.tv_word_name)).getText().toString());
        assertEquals("v. 放弃；抛弃", ((TextView) words.getChildAt(0).findViewById(R.id.tv_word_properties)).getText().toString());
    }
}
