/*
 * Opens MeditationIndexActivity through ARouter with data 1 and inspects the fragment it hosts in
 * R.id.rootView, whose ViewPager2 holds two pages. The page helper finds child fragments by class,
 * so tests reach the TeacherListFragment without knowing its tag. The first test opens with
 * one_tag_id 2. It checks the title, the filter and history views, the preselected second page,
 * the list's dataId, the unpaid-order float driven by EventModel's lastedOrderSurplusTime, and the
 * fast recommend button. The second test forces the list's presenter to page 3, changes the sort
 * filter, and expects the list to reload from an earlier page.
 */
package com.ralronex.wujiaxinli.module.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.our.RecommendListenerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import recommend.FastRecommendLauncher;

/** The meditation index (/wujia/meditationindex): its filter tabs and the teacher list pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeditationIndexActivityTest {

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
     * Returns the first child fragment of host, in the child manager's order, that is an instance
     * of type. If none matches it throws an AssertionError that names the class, so a page that
     * has not appeared fails with a readable message.
     */
    private static <T extends Fragment> T page(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theListenerVariantOpensThePreselectedTabWithItsFilterTeachersAndFloats() throws Exception {
        // Any activity start recorded by this launch is popped on the next line. That way the
        // later getNextStartedActivity sees only the start caused by the fast recommend click.
        FastRecommendLauncher.launch(app, "{\"tag\":1}");
        shadowOf(app).getNextStartedActivity();
        MeditationIndexActivity activity = WujiaServerHost.open(app, ARouter.getInstance()
                .build("/wujia/meditationindex").withInt("data", 1).withInt("one_tag_id", 2),
                MeditationIndexActivity.class);
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        View root = index.getView();
        ViewPager2 pager = root.findViewById(R.id.vp2_content);
        // The && chain is evaluated left to right. page is only called once the index fragment has
        // children, and the wait ends only when the teacher list also holds data.
        WujiaServerHost.waitFor(() -> pager.getAdapter().getItemCount() == 2
                && !index.getChildFragmentManager().getFragments().isEmpty()
                && !page(index, TeacherListFragment.class).teacherAdapter.getData().isEmpty());

        assertEquals("即时倾诉", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.teacher_filter_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_history).getVisibility());
        // one_tag_id 2 must preselect the second page, index 1, and reach the teacher list as its
        // dataId.
        assertEquals(1, pager.getCurrentItem());
        TeacherListFragment teachers = page(index, TeacherListFragment.class);
        assertEquals(2, teachers.dataId);

        // LiveData.setValue notifies active observers synchronously on the main thread, so the
        // float can be checked right away. 65 seconds must read as 1:05, that is minutes followed
        // by two-digit seconds.
        EventModel.getInstance().lastedOrderSurplusTime.setValue(65);
        assertEquals(View.VISIBLE, teachers.orderFloatView.getVisibility());
        assertEquals("1:05", ((TextView) teachers.orderFloatView.findViewById(R.id.tv_un_pay_countdown))
                .getText().toString());
        // A remaining time of 0 must hide the float again.
        EventModel.getInstance().lastedOrderSurplusTime.setValue(0);
        assertEquals(View.GONE, teachers.orderFloatView.getVisibility());

        // The fast recommend button must be visible, and clicking it must start
        // RecommendListenerActivity.
        View fast = teachers.getView().findViewById(R.id.fast_recommend);
        assertEquals(View.VISIBLE, fast.getVisibility());
        fast.performClick();
        WujiaServerHost.idle();
        assertEquals(RecommendListenerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilterChangeReloadsTheTeacherListFromItsFirstPage() throws Exception {
        MeditationIndexActivity activity = WujiaServerHost.open(app, ARouter.getInstance()
                .build("/wujia/meditationindex").withInt("data", 1), MeditationIndexActivity.class);
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
        WujiaServerHost.waitFor(() -> !index.getChildFragmentManager().getFragments().isEmpty()
                && !page(index, TeacherListFragment.class).teacherAdapter.getData().isEmpty());
        TeacherListFragment teachers = page(index, TeacherListFragment.class);

        // The page is set by hand to 3, so a reload from the start shows up as the page number
        // dropping below 3.
        teachers.presenter2.page = 3;
        // The current sort choice is fetched from the activity-scoped CourseFilterViewModel and
        // passed to the filter view's select together with 1, which stands in for a user changing
        // the filter.
        index.getView().<com.ralronex.wujiaxinli.module.meditation.view.TeacherFilterSelectView>findViewById(
                R.id.teacher_filter_view).select(
                androidx.lifecycle.ViewModelProviders.of(activity).get(app.lesson.CourseFilterViewModel.class)
                        .getFilterCondition().getSortChoice(), 1);
        // The page falling below 3 while the list holds data again shows that the presenter
        // reloaded from its first page.
        WujiaServerHost.waitFor(() -> teachers.presenter2.page < 3
                && !teachers.teacherAdapter.getData().isEmpty());
        assertTrue(teachers.presenter2.page < 3);
        assertFalse(teachers.teacherAdapter.getData().isEmpty());
    }
}
