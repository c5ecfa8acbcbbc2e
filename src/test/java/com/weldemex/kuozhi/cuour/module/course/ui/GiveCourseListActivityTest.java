/*
 * Drives the give-course screen through the router: it navigates by route, checks which activity
 * the recorded intent targets, builds that activity from the intent, and waits for both course
 * groups to arrive. It then clicks a lesson row and checks that the lesson launcher started the
 * text lesson screen. The click timestamp in util.ClickUtils is a static field that every test in
 * the process shares, so it is reset by reflection before anything is opened.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * The courses given with a course (/weldemex/course/give) list with their lessons, opened; a lesson
 * opens through the lesson launcher.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class GiveCourseListActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void listsTheGivenCoursesAndALessonOpens() throws Exception {
        // the lesson launcher ignores an open within 1.5 s of the last one (a previous test's, too)
        forgetLastClick();
        ARouter.getInstance().build("/weldemex/course/give").withInt("id", 1).withString("courseName", "course 1")
                .navigation(server.app);
        // Idling the main looper lets the router's posted navigation run, so the started intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(GiveCourseListActivity.class.getName(), intent.getComponent().getClassName());

        GiveCourseListActivity activity = Robolectric.buildActivity(GiveCourseListActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list);
        // The course list arrives asynchronously from the test server, so waitFor polls until both
        // groups are bound; the assert after it checks the same count explicitly.
        KuozhiServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));

        // the first course's first lesson (flat position 1, under its course's row)
        list.performItemClick(null, 1, 0);
        // Opening the lesson may pass through asynchronous work, so this polls with peek, which
        // leaves the intent queued for getNextStartedActivity below.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent lesson = shadowOf(server.app).getNextStartedActivity();
        assertEquals(TextLessonActivity.class.getName(), lesson.getComponent().getClassName());
    }

    private static void forgetLastClick() throws ReflectiveOperationException {
        // setLong with a null target works only because the field is static, and setAccessible
        // lets the write reach it whatever its access; zero puts the last open far outside the 1.5
        // s window.
        java.lang.reflect.Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
