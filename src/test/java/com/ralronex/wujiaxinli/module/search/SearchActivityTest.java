package com.ralronex.wujiaxinli.module.search;

import static org.junit.Assert.assertEquals;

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
        Intent intent = new Intent(server.app, SearchActivity.class)
                .putExtra("keyword", "userNickname 2").putExtra("search", true);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(3, page.pagerAdapter.getItemCount());
        assertEquals("userNickname 2", page.searchEdit.getText().toString());

        RecyclerView results = page.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> results.getAdapter().getItemCount() > 0);
        WujiaServerHost.idle();
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        assertEquals("userNickname 2", ((TextView) results.getChildAt(0)).getText().toString());
    }
}
