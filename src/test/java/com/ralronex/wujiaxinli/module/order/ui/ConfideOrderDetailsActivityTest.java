package com.ralronex.wujiaxinli.module.order.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A confiding order's details (/wujia/mine/confideOrderDetails): an unpaid order offers payment, which needs WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfideOrderDetailsActivityTest {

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
    public void anUnpaidOrderOffersPaymentThatStaysUnpaidWithoutWeChat() throws Exception {
        ConfideOrderDetailsActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId", 1), ConfideOrderDetailsActivity.class);
        WujiaServerHost.waitFor(() -> activity.orderDetail != null);
        assertEquals("未支付", activity.orderStatusTv.getText().toString());
        assertEquals("SN0001", ((TextView) activity.findViewById(R.id.orderNum)).getText().toString());
        assertEquals("￥79.00", activity.orderPayPriceTv.getText().toString());
        assertEquals(View.VISIBLE, activity.payContainer.getVisibility());
        assertEquals(View.GONE, activity.goCommentTv.getVisibility());

        activity.findViewById(R.id.tv_save).performClick();
        WujiaServerHost.waitFor(() -> "支付失败".equals(WujiaDialogHost.lastToast()));
        assertEquals("支付失败", WujiaDialogHost.lastToast());
        assertEquals(View.VISIBLE, activity.payContainer.getVisibility());
    }
}
