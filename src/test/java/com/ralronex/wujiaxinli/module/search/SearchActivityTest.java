/*
 * Builds the search screen directly with Robolectric from an intent that carries keyword and
 * search=true, under a KuozhiServer rule set up with withRouter. It then checks the result list of
 * the tab that the extras select. Without a type extra the listener results are shown, while type
 * 2 shows meditation results. Row clicks are checked through the application's next started
 * activity and its extras. The searched helper holds the shared build, wait, idle and layout
 * steps, so each tab check starts from a laid-out list.
 */
package com.ralronex.wujiaxinli.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search page, opened with the extras CourseNavigator.openSearch sends, lists the server's matches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void aKeywordFromTheHomeTabIsSearchedOnTheListenerTab() throws Exception {
        // search=true makes the page search as soon as it opens, and keyword fills the edit box,
        // as the second assertion checks.
        Intent intent = new Intent(server.app, SearchActivity.class)
                .putExtra("keyword", "倾听师二").putExtra("search", true);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The pager adapter holds three tabs whatever the extras are.
        assertEquals(3, page.pagerAdapter.getItemCount());
        assertEquals("倾听师二", page.searchEdit.getText().toString());

        RecyclerView results = page.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // The extra idle after the first rows appear keeps the exact count of one from being read
        // while results are still being applied.
        WujiaServerHost.idle();
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        // Each result row is itself a TextView, so the first child's text is the matched name.
        assertEquals("倾听师二", ((TextView) results.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachTabListsItsOwnItemsAndARowOpensItsPage() throws Exception {
        // the meditation tab: the meditations whose title holds the word
        RecyclerView meditations = searched(new Intent(server.app, SearchActivity.class).putExtra("type", 2).putExtra("keyword", "冥想"));
        assertEquals(2, meditations.getAdapter().getItemCount());
        assertEquals("睡前放松冥想", ((TextView) meditations.getChildAt(0)).getText().toString());
        meditations.getChildAt(0).performClick();
        // The row starts its page through the application, so the intent is read from the shadow
        // of server.app. goods_id "1" and type 0 are the extras the first meditation row sends.
        Intent detail = shadowOf(server.app).getNextStartedActivity();
        assertTrue(detail.getComponent().getClassName().endsWith("MeditationDetailActivity"));
        assertEquals("1", detail.getStringExtra("goods_id"));
        assertEquals(0, detail.getIntExtra("type", -1));

        // the listener tab of a search for pair exercise: the pair-exercise teacher page
        RecyclerView listeners = searched(new Intent(server.app, SearchActivity.class).putExtra("keyword", "倾听师二")
                .putExtra("is_pair_exercise", true));
        listeners.getChildAt(0).performClick();
        Intent teacher = shadowOf(server.app).getNextStartedActivity();
        assertTrue(teacher.getComponent().getClassName().endsWith("ListenerIntroductionDetailV2Activity"));
        assertEquals("2", teacher.getStringExtra("teacherId"));
        assertTrue(teacher.getBooleanExtra("is_pair_exercise", false));
    }

    /** The results of the search page opened with intent and searched at once, laid out. */
    private RecyclerView searched(Intent intent) throws Exception {
        // The search extra is always added here, so every caller gets a search run on open,
        // whatever else its intent carries.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("search", true)).setup().get();
        RecyclerView results = page.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> results.getAdapter().getItemCount() > 0);
        WujiaServerHost.idle();
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        return results;
    }
}
