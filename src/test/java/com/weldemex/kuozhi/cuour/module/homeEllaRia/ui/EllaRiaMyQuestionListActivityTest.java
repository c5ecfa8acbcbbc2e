/*
 * Drives the wrong-question list and its detail screen under Robolectric against the rule's
 * server, signed in as user 1 in both tests. The list test lays the RecyclerView out by hand so
 * that its rows exist as children. It then selects two of the three rows, confirms their removal
 * through the activity's confirmDialog, and taps the row that is left to check the intent it
 * starts. The detail test opens on the third question, removes it, and uses the card fragment
 * tagged "dialog" to jump back to the first page. Every step that depends on the server's answer
 * waits on a condition instead of asserting at once.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.fragment.EllaRiaMyErrorCardFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The free-topic wrong questions (/weldemex/free_topic/my_question/list, as the free-topic home
 * opens it): the rows from the server, choosing rows to remove them, a row opening the detail;
 * the detail's pages, removing a question there and its card.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaMyQuestionListActivityTest {

    /**
     * A new rule instance is created for each test. withRouter is asked for here, as in each test
     * in this document that checks which activity a tap starts.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void chosenRowsAreRemovedAndARowOpensTheDetail() throws Exception {
        // The sign-in comes before the activity is built, so the load that runs during setup()
        // already goes out as user 1.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The "isMyError" extra is passed as true here, and the end of the test checks that the
        // detail intent carries it on as well.
        EllaRiaMyQuestionListActivity list = Robolectric.buildActivity(EllaRiaMyQuestionListActivity.class,
                new Intent(server.app, EllaRiaMyQuestionListActivity.class).putExtra("isMyError", true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_listview);
        // The adapter count is checked first. Rows from the server arrive after setup(), so
        // reading the children earlier would find none.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Without this explicit measure and layout, the RecyclerView has not bound views for the
        // new data yet, and getChildAt would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("《章节练习-1.1 管理的职能》", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_mode)).getText().toString());
        // A fill question's blanks are numbered.
        assertEquals("决策的第一步是(1)。", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // Turns on select mode. After this, a tap on a row's item_child marks the row instead of
        // opening it.
        list.findViewById(R.id.tv_right_select).performClick();
        rows.getChildAt(0).findViewById(R.id.item_child).performClick();
        rows.getChildAt(2).findViewById(R.id.item_child).performClick();
        // Rows 0 and 2 are selected, and the delete label shows that count: 2.
        assertEquals("移除（2）", ((TextView) list.findViewById(R.id.tv_delete)).getText().toString());
        list.findViewById(R.id.tv_delete).performClick();
        // confirmDialog has no view until it is shown, so the test waits for that view before
        // tapping its sure button.
        waitFor(() -> list.confirmDialog.getView() != null);
        list.confirmDialog.getView().findViewById(R.id.tv_sure).performClick();
        // Three rows minus the two removed leaves one.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("移除成功", KuozhiServer.latestToast());
        // offset matches the rows left after the removal: 3 loaded minus 2 removed gives 1.
        assertEquals(1, list.offset);

        // The row set has changed, so it is laid out again before its only child is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // After the removal the same kind of tap opens the detail, so select mode is off by this
        // point.
        rows.getChildAt(0).findViewById(R.id.item_child).performClick();
        // peek only looks at the next started intent, so the wait does not consume it.
        // getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(server.app).getNextStartedActivity();
        assertEquals(EllaRiaMyQuestionDtlActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isMyError", false));
    }

    @Test
    public void theDetailPagesRemoveAndShowTheCard() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // "position" is zero-based, so 2 opens the third of the three questions.
        EllaRiaMyQuestionDtlActivity page = Robolectric.buildActivity(EllaRiaMyQuestionDtlActivity.class,
                new Intent(server.app, EllaRiaMyQuestionDtlActivity.class).putExtra("isMyError", true)
                        .putExtra("position", 2)).setup().get();
        ESExamViewPager pager = page.findViewById(R.id.question_pager);
        // The pager's adapter is null until the questions load, so the condition checks for null
        // before reading the current item.
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 2);
        assertEquals(3, pager.getAdapter().getCount());
        // The questions show: the loading layout and dialog are gone.
        assertEquals(EmptyLayout.HIDE_LAYOUT, page.emptyLayout.getErrorType());
        assertFalse(page.loadingDialog.isShowing());
        // The third question is collected already.
        assertTrue(page.findViewById(R.id.iv_collect).isSelected());

        // This removes the question on the current page, which is the third one.
        page.findViewById(R.id.ll_remove).performClick();
        // The page goes 300 ms after the server's answer.
        waitFor(() -> {
            // Each poll moves the paused main looper's clock forward by 100 ms. After a few polls
            // the delayed page removal becomes due and runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter().getCount() == 2;
        });
        assertEquals("移除成功", KuozhiServer.latestToast());
        // The last of three pages (index 2) was removed, so the view moves to index 1, which is
        // now the last page.
        assertEquals(1, page.currentIndex);

        // The card opens as a fragment tagged "dialog", and the test waits for that fragment to be
        // found.
        page.findViewById(R.id.ll_card).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View card = page.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        GridView grid = card.findViewById(R.id.grid_view);
        // One cell for each question left after the removal: 3 minus 1 gives 2.
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks the grid's first cell with no view and id 0. The test relies on the position
        // alone.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> pager.getCurrentItem() == 0);
        // Either outcome means the card has closed: the fragment is gone, or it is still found but
        // no longer added.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("dialog") == null
                || !((EllaRiaMyErrorCardFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).isAdded());
    }
}
