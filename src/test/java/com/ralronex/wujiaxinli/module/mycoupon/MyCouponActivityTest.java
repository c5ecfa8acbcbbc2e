/*
 * Opens the coupon page as user one and checks three things: the CouponTabLayout ends up with two
 * tabs carrying the server's counts, the first list page holds the one usable coupon, and tapping
 * the second tab moves the ViewPager2 to page 1.
 */
package com.ralronex.wujiaxinli.module.mycoupon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.view.CouponTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's coupons (/wujia/mine/mycoupon): the two tabs with their counts and the list pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCouponActivityTest {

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
    public void tabsTakeTheServersCountsAndTheFirstPageListsTheCoupons() throws Exception {
        MyCouponActivity activity = WujiaServerHost.open(app, "/wujia/mine/mycoupon", MyCouponActivity.class);
        CouponTabLayout tabs = activity.findViewById(R.id.ctl);
        // The wait covers the "(1)" label as well as the child count, so the assertions below run
        // only once the counts are written into the tabs, not merely once the tabs exist.
        WujiaServerHost.waitFor(() -> tabs.getChildCount() == 2
                && ((TextView) tabs.getChildAt(0)).getText().toString().contains("(1)"));
        assertEquals("可用优惠券 (1)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("不可用优惠券 (1)", ((TextView) tabs.getChildAt(1)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        WujiaServerHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Index 0 of the support fragment manager is taken as the first page's CouponListFragment.
        // Its adapter field is read directly to count the bound data rather than the visible rows.
        assertEquals(1, ((CouponListFragment) activity.getSupportFragmentManager().getFragments().get(0)).adapter.getData().size());

        tabs.getChildAt(1).performClick();
        WujiaServerHost.idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
