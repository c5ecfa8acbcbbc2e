/*
 * Opens the chapter list for practice mode 1 and drives its ExpandableListView by flat position.
 * The list shows the chapter rows and the exams of open chapters in one sequence, so each position
 * the test taps depends on which chapters are open at that moment. The first test expands and
 * collapses chapters and then opens an exam. The second only checks that the empty view is hidden
 * once the chapters load.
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
 * A practice mode's chapters (/weldemex/free_topic/list_1): the first chapter opens with its exams,
 * one chapter is open at a time, an empty chapter does not open, and an exam not yet started opens
 * the exam's catalog when the mode shows descriptions.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class EllaRiaList_1_ActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();
    private final Application app = server.app;

    /**
     * performItemClick runs the list's click handling for the row at that flat position; idling
     * the main looper lets the expansion and any started activity settle before the caller checks.
     */
    private static void tap(ExpandableListView list, int flatPosition) {
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chaptersOpenOneAtATimeAndANewExamOpensItsCatalog() throws Exception {
        Intent intent = new Intent(app, EllaRiaList_1_Activity.class)
                .putExtra("id", 1).putExtra("name", "章节练习").putExtra("isDescOpen", 1);
        EllaRiaList_1_Activity activity = Robolectric.buildActivity(EllaRiaList_1_Activity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        // Five rows: the three chapter headings plus the two exams of the first chapter, which
        // starts open. Row 0 is chapter one, rows 1 and 2 are its exams, row 3 is chapter two and
        // row 4 is chapter three.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3 && list.getChildCount() == 5);

        assertTrue(list.isGroupExpanded(0));
        assertEquals("1.2 管理者的角色", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(2).findViewById(R.id.tv_status)).getText().toString());

        tap(list, 4); // the third chapter has no exams
        assertFalse(list.isGroupExpanded(2));
        tap(list, 3); // the second chapter opens, the first closes
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));

        // Chapter one is always row 0 because it comes first; opening it closes chapter two and
        // brings back the five-row layout, so row 1 is again exam 1.1.
        tap(list, 0);
        waitFor(() -> list.getChildCount() == 5);
        tap(list, 1); // "1.1", not started
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EllaRiaCatalogActivity.class.getName(), next.getComponent().getClassName());
        // The catalog receives the exam's id, 1, as examId; 0 is only the default.
        assertEquals(1, next.getIntExtra("examId", 0));
    }

    @Test
    public void theLoadedChaptersAreNotCoveredByTheLoadingView() throws Exception {
        // Started without isDescOpen, since only the chapter load and the empty layout matter
        // here.
        EllaRiaList_1_Activity activity = Robolectric.buildActivity(EllaRiaList_1_Activity.class,
                new Intent(app, EllaRiaList_1_Activity.class).putExtra("id", 1).putExtra("name", "章节练习")).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);

        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
