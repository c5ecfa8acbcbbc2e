/*
 * Builds the news list for a category id that openCategory writes into preferences beforehand,
 * then checks either the loaded rows or the empty state. Category 1 yields four articles, the
 * first with its title and day. Category 9 yields none, so the empty layout shows its no-data text
 * and the list binds no rows.
 */
package com.weldemex.kuozhi.cuour.module.homeNews.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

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
 * The news list (/weldemex/news_list): the articles of the picked category with their day; a
 * category without articles shows the empty state.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class NewsListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();
    private final Application app = server.app;

    /**
     * The preference must be written before buildActivity, because the list looks up its category
     * while it is being set up.
     */
    private NewsListActivity openCategory(String categoryId) {
        PreferenceHelper.getInstance(app).useFile(PreferenceHelper.FILE_NAME).putString(PrefKeys.CATEGORY_ID, categoryId);
        return Robolectric.buildActivity(NewsListActivity.class).setup().get();
    }

    @Test
    public void theCategorysArticlesShowWithTheirDay() throws Exception {
        NewsListActivity activity = openCategory("1");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are bound after the asynchronous answer; the count of 4 marks that all articles of
        // category 1 are in.
        waitFor(() -> list.getChildCount() == 4);

        assertEquals(4, list.getChildCount());
        // Index 0 is the first article, so its title ends in 1 and its day is 2024-05-01; with
        // data present the empty layout stays GONE.
        View first = list.getChildAt(0);
        assertEquals("MBA 备考资讯 1", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-05-01", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aCategoryWithoutArticlesShowsTheEmptyState() throws Exception {
        // Category 9 has no articles on the server, so the list must switch the empty layout to
        // NODATA.
        NewsListActivity activity = openCategory("9");
        EmptyLayout empty = activity.findViewById(R.id.empty_layout);
        waitFor(() -> empty.getErrorType() == EmptyLayout.NODATA);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.empty_layout_text)).getText().toString());
        // Zero children confirms that the empty state did not leave stale rows behind.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }
}
