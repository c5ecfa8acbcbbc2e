/*
 * Covers two ways into the news detail page. The first saves category 1 and builds the news list,
 * taps its second row and builds the detail page from the exact intent the list started, then
 * inspects the HTML handed to the WebView. The second opens id 99, which the server has no article
 * for, and waits for the empty layout's no-data state.
 */
package com.weldemex.kuozhi.cuour.module.homeNews.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * A news article (/weldemex/news_detail, opened from the news list with the article's id): its
 * title, day and body; an article the server doesn't have (no id in the answer) shows "no content".
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class NewsDetailActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    @Test
    public void anArticleOfTheListOpensWithItsTitleDayAndBody() throws Exception {
        // The list reads its category from this preference, so it must be written before the list
        // is built; with "1" the list gets four rows, as the wait below shows.
        PreferenceHelper.getInstance(app).useFile(PreferenceHelper.FILE_NAME).putString(PrefKeys.CATEGORY_ID, "1");
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // All four rows must be bound before clicking, or getChildAt(1) could return null.
        waitFor(() -> rows.getChildCount() == 4);
        rows.getChildAt(1).performClick();
        // Idling the main looper runs the work the click posted, so the start request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue; it is reused below so the detail
        // page gets exactly the extras the list sent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        // The article body loads asynchronously; the WebView's last loadDataWithBaseURL stays null
        // until the page has rendered it.
        waitFor(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.GONE, detail.findViewById(R.id.empty_layout).getVisibility());
        // Row index 1 is the second article, so its title ends in 2 and its day is 2024-05-02;
        // endsWith shows the body is placed after the title and day.
        String page = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(">MBA 备考资讯 2<"));
        assertTrue(page, page.contains(">2024-05-02<"));
        assertTrue(page, page.endsWith("<p>资讯正文 2</p>"));
    }

    @Test
    public void anArticleTheServerLacksShowsTheNoContentState() throws Exception {
        // No article with id 99 exists on the server, so the answer has no id and the page must
        // fall back to the empty layout.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(app, NewsDetailActivity.class).putExtra("id", 99)).setup().get();
        EmptyLayout empty = detail.findViewById(R.id.empty_layout);
        waitFor(() -> empty.getErrorType() == EmptyLayout.NODATA);
        // The wait already implies this check; the visibility check below confirms the layout is
        // actually shown and not merely set to NODATA.
        assertEquals(EmptyLayout.NODATA, empty.getErrorType());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
