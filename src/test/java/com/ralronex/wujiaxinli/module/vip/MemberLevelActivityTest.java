/*
 * Opens the level centre at /wujia/mine/memberlevel as seed user one and checks the task list for
 * the grade in view. The first test reads the first task's progress text. It then checks that
 * clicking the finished second task starts nothing, and that the open first task starts
 * ListenerInfosActivity with route course/list. The second test moves the banner pager to the next
 * grade, where the list holds one exam task whose click answers with the failed-exam toast.
 */
package com.ralronex.wujiaxinli.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The level centre (/wujia/mine/memberlevel): the grades, the user's grade's tasks, and where a task leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberLevelActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    /**
     * Measure and layout create the row views. The same list is returned so the call can be used
     * inline.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsTheUsersGradeTasksAndAnOpenTaskLeadsToTheCourses() throws Exception {
        MemberLevelActivity activity = WujiaServerHost.open(app, "/wujia/mine/memberlevel", MemberLevelActivity.class);
        // The seed user's grade has two tasks: the open course task at position 0 and a finished
        // one at position 1.
        WujiaServerHost.waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(2, activity.adapter.getItemCount());
        RecyclerView list = laidOut(activity.recyclerView);
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_listen_course_desc);
        assertEquals("完成课程学习：45%/60%", desc.getText().toString());

        // a finished task does nothing
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_listen_course).performClick();
        // getNextStartedActivity returns null when nothing was started since the last read, so
        // null here shows that the click on the finished task did nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_listen_course).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenerInfosActivity.class.getName(), next.getComponent().getClassName());
        // The open task leads to the course list through the route extra and not through a
        // separate activity class.
        assertEquals("course/list", next.getStringExtra("route"));
    }

    @Test
    public void anExamBelowThePassMarkSaysSo() throws Exception {
        MemberLevelActivity activity = WujiaServerHost.open(app, "/wujia/mine/memberlevel", MemberLevelActivity.class);
        WujiaServerHost.waitFor(() -> activity.adapter.getItemCount() > 0);
        // Selecting page 1 without animation switches the banner to the second grade, and the idle
        // lets the list follow before its single task is counted.
        activity.bannerView.getViewPager().setCurrentItem(1, false);
        WujiaServerHost.idle();
        assertEquals(1, activity.adapter.getItemCount());
        RecyclerView list = laidOut(activity.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_listen_course).performClick();
        // Below the pass mark the click answers only with a toast, and no page is opened.
        assertEquals("本次考试未通过，记得参加下次补考", WujiaDialogHost.lastToast());
    }
}
