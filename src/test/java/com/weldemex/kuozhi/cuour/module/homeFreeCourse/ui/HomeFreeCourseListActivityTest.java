/*
 * Stores category "1" in the preference file, then opens the free course list without extras. Once
 * two rows are bound, it reads their texts to check the course name, the lesson count with and
 * without a chapter count, and the learner count. It also checks that the empty layout is hidden.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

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
 * The free courses (/weldemex/free_course_list) of the category the user picked: each with its
 * learners and its lessons, counted by chapter where the course has chapters.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class HomeFreeCourseListActivityTest {

    /**
     * A plain rule: nothing is routed here.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thePickedCategorysFreeCoursesShow() throws Exception {
        // The category is stored before the activity is built, so the first load already runs for
        // category 1.
        PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.FILE_NAME).putString(PrefKeys.CATEGORY_ID, "1");
        HomeFreeCourseListActivity activity = Robolectric.buildActivity(HomeFreeCourseListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Child views are counted, not adapter items, because the checks below read the bound
        // rows' texts.
        waitFor(() -> rows.getChildCount() == 2);

        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("管理类联考备考指南", text(first, R.id.tv_freecourse_name));
        // The first course has no chapters and shows only its lesson count, 6.
        assertEquals("共6课时", text(first, R.id.tv_freecourse_class_num));
        assertEquals("2300人在学", text(first, R.id.tv_freeCourse_people));
        // The second course has chapters: 3 chapters and 24 lessons.
        assertEquals("共3章24课时", text(rows.getChildAt(1), R.id.tv_freecourse_class_num));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
