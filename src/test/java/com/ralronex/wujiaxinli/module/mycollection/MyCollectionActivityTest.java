/*
 * Opens the collection page through its route with user one signed in and inspects its ViewPager2
 * and tab adapter. The page helper finds a tab's fragment by the tag ViewPager2 gives it, using
 * the tab id's hashCode as the item id. The first test counts tabs and pages and switches to index
 * 3. The second waits for the listener page to list one listener, then switches to index 3 and
 * checks the course page's adapter type, page state and empty list.
 */
package com.ralronex.wujiaxinli.module.mycollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseListAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My collection (/wujia/mine/mycollection): one tab and page per collection kind the user has; the
 * listener tab lists the listeners the user collected, the course tab only the collected courses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCollectionActivityTest {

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

    @Test
    public void aSupervisingUserGetsFiveTabsAndPages() throws Exception {
        MyCollectionActivity activity = WujiaServerHost.open(app, "/wujia/mine/mycollection", MyCollectionActivity.class);
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // The tabs depend on the server's answer for the user, so the test waits until the pager
        // has pages.
        WujiaServerHost.waitFor(() -> pager.getAdapter().getItemCount() > 0);
        // user type 1: listener and supervisor tabs, then assessments, courses and meditations
        assertEquals(5, activity.tabAdapter.getCount());
        assertEquals(5, pager.getAdapter().getItemCount());
        // The tab indicator must be visible with these five tabs.
        assertEquals(View.VISIBLE, ((MagicIndicator) activity.findViewById(R.id.magic_indicator)).getVisibility());
        // false jumps to the page without a smooth scroll, so an idle is enough.
        pager.setCurrentItem(3, false);
        WujiaServerHost.idle();
        assertEquals(3, pager.getCurrentItem());
    }

    /** The page of the tab with the given id (ViewPager2 tags its pages "f" + item id). */
    private static Fragment page(MyCollectionActivity activity, String tabId) {
        // For tab "1" this looks up "f" + "1".hashCode(), which is the tag f49.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + tabId.hashCode());
    }

    @Test
    public void theListenerTabListsTheCollectedListenersAndTheCourseTabOnlyCourses() throws Exception {
        MyCollectionActivity activity = WujiaServerHost.open(app, "/wujia/mine/mycollection", MyCollectionActivity.class);
        // Waits until the listener page exists and its adapter holds exactly the one seeded
        // listener.
        WujiaServerHost.waitFor(() -> page(activity, "1") != null
                && ((CollectionTeacherListFragment) page(activity, "1")).tAdapter.getData().size() == 1);
        CollectionTeacherListFragment listeners = (CollectionTeacherListFragment) page(activity, "1");
        assertEquals(1, listeners.tAdapter.getData().size());

        // The course page is created when the pager moves to it, so the switch comes before the
        // lookup by tab id "3".
        activity.viewPager.setCurrentItem(3, false);
        WujiaServerHost.waitFor(() -> page(activity, "3") != null
                && ((CollectionCourseListFragment) page(activity, "3")).presenter2.pageState.getValue() != null);
        CollectionCourseListFragment courses = (CollectionCourseListFragment) page(activity, "3");
        // The course tab must use CourseListAdapter, the adapter the course pages use.
        assertTrue(courses.adapter instanceof CourseListAdapter);
        // the seed's only collection is a listener's
        assertEquals(Integer.valueOf(3), courses.presenter2.pageState.getValue());
        // No courses are listed.
        assertEquals(0, courses.adapter.getData().size());
    }
}
