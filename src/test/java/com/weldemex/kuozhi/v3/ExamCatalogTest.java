/*
 * Opens the v3.cuour ExamCatalogActivity for course 1 as a real-practice catalogue. It checks how
 * the expandable list groups the course's lessons into chapters and that tapping a paper starts
 * the paper screen. The second test edits the seeded lessons with reseed before opening, putting a
 * paper ahead of every chapter.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.ExamCatalogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exam catalogue: the exam course's chapters and papers; a paper opens on the paper page. */
@RunWith(RobolectricTestRunner.class)
public class ExamCatalogTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private ExamCatalogActivity open() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The type extra picks the catalogue kind; for TYPE_REAL_PRACTICE the test expects the
        // title checked below.
        return Robolectric.buildActivity(ExamCatalogActivity.class, new Intent().putExtra("courseId", 1)
                .putExtra("type", ExamCatalogActivity.TYPE_REAL_PRACTICE)).setup().get();
    }

    @Test
    public void theCatalogueListsTheChaptersAndAPaperOpensOnThePaperPage() throws Exception {
        ExamCatalogActivity catalog = open();
        assertEquals("真题模拟", catalog.getTitle().toString());
        ExpandableListView list = catalog.findViewById(R.id.expand_list_view);
        KuozhiServer.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The seeded course has two chapters, holding two papers and one paper.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));

        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // getPackedPositionForChild(0, 1) names the second paper of the first chapter.
        // getFlatListPosition turns that into the row index performItemClick needs, and the index
        // counts the paper only because group 0 was expanded first.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen started is the examBank.ui class of the same simple name, so the full class
        // name is compared. It is read from the application's shadow.
        Intent paper = shadowOf(catalog.getApplication()).getNextStartedActivity();
        assertEquals(com.weldemex.kuozhi.cuour.module.examBank.ui.ExamCatalogActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(502, paper.getIntExtra("mediaId", 0));
        assertEquals("2023 综合能力真题（二）", paper.getStringExtra("title"));
    }

    @Test
    public void papersBeforeTheFirstChapterStandOpenUnderABlankHeader() throws Exception {
        server.reseed(data -> {
            JsonArray lessons = data.getAsJsonArray("courseLessons").get(0).getAsJsonObject().getAsJsonArray("lessons");
            // Appends a test paper that belongs to no chapter, with its own mediaId.
            lessons.add(JsonParser.parseString("{\"id\":\"30\",\"courseId\":\"1\",\"title\":\"模拟卷\",\"itemType\":\"lesson\",\"type\":\"testpaper\",\"mediaId\":\"504\"}"));
            JsonArray reordered = new JsonArray();
            // Moves the appended paper to the front: it is removed from the end and added first,
            // and the rest follow in their old order.
            reordered.add(lessons.remove(lessons.size() - 1));
            reordered.addAll(lessons);
            data.getAsJsonArray("courseLessons").get(0).getAsJsonObject().add("lessons", reordered);
        });
        ExpandableListView list = open().findViewById(R.id.expand_list_view);
        KuozhiServer.waitFor(() -> list.getExpandableListAdapter() != null);
        // The leading paper gets a group of its own ahead of the chapters, making three groups. It
        // starts expanded, and the first chapter moves to group 1 with its two papers.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
    }
}
