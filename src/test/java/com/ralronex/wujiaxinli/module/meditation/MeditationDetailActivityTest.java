/*
 * Opens MeditationDetailActivity through ARouter postcards that carry a goods_id and a type,
 * against the test server with user one signed in. The course case uses type 2. It waits for the
 * collection button to become visible, then checks the title, the three pages and navigator
 * entries, the course held by the view model, and that the last tab can be selected. The
 * meditation case uses type 0 and goods_id 2. It waits for the view model's data, taps tv_start,
 * and reads the order the server recorded.
 */
package com.ralronex.wujiaxinli.module.meditation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The meditation and course detail page (/wujia/meditationdetail). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeditationDetailActivityTest {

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
    public void aCourseDetailShowsItsThreeTabsAndTheCourseFromTheServer() throws Exception {
        MeditationDetailActivity activity = WujiaServerHost.open(app, ARouter.getInstance()
                .build("/wujia/meditationdetail").withString("goods_id", "1").withInt("type", 2),
                MeditationDetailActivity.class);
        // The collection button turning visible is the signal that the server's detail has
        // arrived.
        WujiaServerHost.waitFor(() -> activity.collectionButton.getVisibility() == View.VISIBLE);

        assertEquals("课程详情", activity.titleView.getText().toString());
        // The pager adapter and the indicator's navigator adapter must both hold three entries, so
        // tabs and pages stay in step.
        assertEquals(3, activity.viewPager.getAdapter().getItemCount());
        assertEquals(3, activity.navigatorAdapter.getCount());
        assertEquals("courseTitle 1", activity.viewModel.courseEntity.getData().getCourseTitle());
        // false skips the smooth scroll, so an idle is enough for the page change without running
        // an animation.
        activity.viewPager.setCurrentItem(2, false);
        WujiaServerHost.idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aMeditationFromTheSearchIsShownAndOrderedAtItsOwnPrice() throws Exception {
        MeditationDetailActivity activity = WujiaServerHost.open(app, ARouter.getInstance()
                .build("/wujia/meditationdetail").withString("goods_id", "2").withInt("type", 0),
                MeditationDetailActivity.class);
        // For the meditation case the test waits on the view model's data itself instead of on the
        // collection button.
        WujiaServerHost.waitFor(() -> activity.viewModel.courseEntity.getData() != null);
        assertEquals("呼吸冥想", activity.viewModel.courseEntity.getData().getCourseTitle());

        activity.findViewById(R.id.tv_start).performClick();
        // lastOrder is polled until it has courseId, which shows the order request reached the
        // server.
        WujiaServerHost.waitFor(() -> WujiaServerHost.lastOrder().has("courseId"));
        JsonObject order = WujiaServerHost.lastOrder();
        // Joining the three fields into one string compares them in one assert: course 2, price
        // 9.9 and discount 0.00. The values are read as strings, so the number formatting is
        // checked as well.
        assertEquals("2 9.9 0.00", order.get("courseId").getAsString() + " " + order.get("orderProPrice").getAsString()
                + " " + order.get("orderDiscountPrice").getAsString());
    }
}
