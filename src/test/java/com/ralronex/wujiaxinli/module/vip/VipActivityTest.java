/*
 * Drives the membership screen against the host's server with user one signed in. The test waits
 * for the price list to load and checks the default unpaid state. It then switches to the second
 * price and checks the shown price and discount line. Finally it pays and expects a failure toast,
 * with the screen still open and still unpaid. Setup must start the host and sign in before any
 * screen opens, and teardown stops the host.
 */
package com.ralronex.wujiaxinli.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The membership page (/wujia/mine/vip): prices for a user without membership; paying needs WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipActivityTest {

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
    public void showsThePricesUnpaidAndAPaymentWithoutWeChatFails() throws Exception {
        VipActivity activity = WujiaServerHost.open(app, "/wujia/mine/vip", VipActivity.class);
        // The list fills after the screen opens, so the item count is polled first; asserting
        // straight after open could see zero items.
        WujiaServerHost.waitFor(() -> activity.priceAdapter.getItemCount() > 0);
        assertEquals(2, activity.priceAdapter.getItemCount());
        assertEquals("暂未开通晴语VIP会员", activity.tvVipDesc.getText().toString());
        assertEquals("立即开通", activity.tvPay.getText().toString());
        assertEquals("18.0", activity.tvPrice.getText().toString());

        // Selecting index 1 changes the shown price from the first entry's 18.0 to the second
        // entry's 198.0 and fills in the discount line.
        activity.selectPriceAt(1);
        assertEquals("198.0", activity.tvPrice.getText().toString());
        assertEquals("已优惠￥100.00", activity.tvPayDesc.getText().toString());

        activity.pay();
        WujiaServerHost.waitFor(() -> "支付失败".equals(WujiaDialogHost.lastToast()));
        assertEquals("支付失败", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());
        assertEquals("立即开通", activity.tvPay.getText().toString());
    }
}
