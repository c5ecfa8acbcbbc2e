/*
 * Opens the coupon list the way the mine tab does and checks how the server rule's coupons render.
 * MainMineFragment is hosted in a bare FragmentActivity and its coupon row is clicked. The routed
 * intent is then captured and replayed into MyCouponActivity. Rows are read by view id through
 * text(). Selecting the third tab switches the adapter's status and leaves only that status's
 * coupon in the list.
 */
package com.weldemex.kuozhi.cuour.module.myCoupon.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.android.material.tabs.TabLayout;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.ui.fragment.MainMineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * 我的优惠券 (/weldemex/mine/mycoupon), from the mine tab: the user's coupons by status, money off in
 * yuan and discounts; another tab lists that status's coupons.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MyCouponActivityTest {

    /**
     * withRouter is needed because the coupon page is reached by route; the click then shows up as
     * Robolectric's next started activity.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Reads a row's text by view id; an id that is not a TextView fails with a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabOpensTheCouponsByStatus() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMineFragment tab = new MainMineFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null for the click
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.ll_my_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), opened.getComponent().getClassName());

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, opened).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // The rows appear only after the list request is answered, so the child count is awaited
        // before any row is read.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        View minus = list.getChildAt(0);
        assertEquals("新学员满减券", text(minus, R.id.tv_name));
        // A money-off coupon shows a plain amount with the yuan unit, while the second, a
        // discount, shows 8.5 with the discount unit.
        assertEquals("50", text(minus, R.id.tv_money));
        assertEquals("元", text(minus, R.id.tv_unit));
        assertEquals("8.5", text(list.getChildAt(1), R.id.tv_money));
        assertEquals("折", text(list.getChildAt(1), R.id.tv_unit));

        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        // Tab index 2 corresponds to adapter status 3, as asserted below, and the list shrinks to
        // that status's single coupon.
        tabs.getTabAt(2).select();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(3, coupons.adapter.status);
        assertEquals("冬季折扣券", text(list.getChildAt(0), R.id.tv_name));
    }
}
