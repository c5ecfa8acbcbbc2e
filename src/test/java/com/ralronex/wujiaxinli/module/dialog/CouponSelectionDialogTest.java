/*
 * Drives the coupon picker against the local test server, signed in as user one, and checks the
 * tab counts, the adapter size and what the listener receives. setUp starts the server and signs
 * in before the test, and tearDown stops it afterwards. The coupon texts are filled only once the
 * server has replied, so the test waits for the available tab's text before it asserts anything.
 * Each pick is recorded as "sourceId:couponName", so a chosen coupon and a "none" choice (a null
 * coupon) can be compared in one list.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Choosing an order's coupon: the server's usable and unusable coupons in two tabs, a pick or none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponSelectionDialogTest {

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
    public void listsTheServersCouponsAndHandsOnThePick() throws Exception {
        WujiaDialogHost host = new WujiaDialogHost();
        // Only the goods id and the pareExercise flag are given, so every other field keeps Gson's
        // default.
        PriceItemBean price = new Gson().fromJson("{\"goodId\":1,\"pareExercise\":false}", PriceItemBean.class);
        List<String> picks = new ArrayList<>();
        // The listener echoes the -1 source id back unchanged, so every recorded pick starts with
        // "-1:".
        CouponSelectionDialog dialog = CouponSelectionDialog.newInstance(-1, price, null);
        dialog.setOnCouponSelectedListener((sourceId, coupon) -> picks.add(sourceId + ":" + (coupon == null ? null : coupon.getCouponName())));
        host.show(dialog);
        WujiaServerHost.waitFor(() -> host.text(dialog, R.id.tv_coupon_available).length() > 0);
        assertEquals("可用优惠券（1）", host.text(dialog, R.id.tv_coupon_available));
        assertEquals("不可用优惠券（0）", host.text(dialog, R.id.tv_coupon_unavailable));
        assertEquals(1, dialog.adapter.getItemCount());

        // The list is measured and laid out by hand at 1080x1200 so that it has child rows;
        // getChildAt(0) needs a laid-out row to click.
        dialog.rvList.measure(0, 0);
        dialog.rvList.layout(0, 0, 1080, 1200);
        dialog.rvList.getChildAt(0).performClick();
        assertEquals(List.of("-1:couponName 1"), picks);

        // The unusable tab refilters the same adapter: the server's count for that tab is 0, and
        // filterType switches to 1.
        host.click(dialog, R.id.tv_coupon_unavailable);
        assertEquals(0, dialog.adapter.getItemCount());
        assertEquals(1, dialog.filterType);

        host.click(dialog, R.id.tv_coupon_available);
        // "Do not use" hands the listener a null coupon, which is recorded as "-1:null" after the
        // earlier pick.
        host.click(dialog, R.id.tv_do_not_use_coupon);
        assertEquals(List.of("-1:couponName 1", "-1:null"), picks);
    }
}
