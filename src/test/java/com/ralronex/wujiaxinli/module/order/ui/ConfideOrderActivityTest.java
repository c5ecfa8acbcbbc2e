/*
 * Drives two order-list screens against the stub server, which WujiaServerHost starts before each
 * test and stops after it. The first test runs as user one and the second as user two. Each test
 * opens its screen by route and waits for the list fragment's adapter to fill. It then clicks rows
 * or their buttons and checks the intent Robolectric recorded as the next started activity, both
 * its target class and its extras. The row helper lays out the RecyclerView so that view holders
 * exist before anything is clicked.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.order.dialog.RefundTipsDialog;
import com.ralronex.wujiaxinli.module.our.BeginOrderRefundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The user's own orders (/wujia/mine/confide/order) and the listener's supervision orders (/wujia/mine/listener/consultorder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfideOrderActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out.
     * Laying it out at 1080x1920 binds the visible rows, so findViewHolderForAdapterPosition can
     * return one. Callers fetch a row again each time instead of keeping an old holder.
     */
    private static RecyclerView.ViewHolder row(ConfideOrderListFragment list, int position) {
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        return list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void myOrdersOpenTheirDetailsAskForARefundAndClose() throws Exception {
        WujiaServerHost.signInUserOne(app);
        ConfideOrderActivity activity = WujiaServerHost.open(app, "/wujia/mine/confide/order", ConfideOrderActivity.class);
        ConfideOrderListFragment list = activity.listFragment;
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() > 0);
        assertEquals(2, list.adapter.getData().size());
        // Row 0 holds order id 2, which is why the details and refund intents below expect 2.
        assertEquals(2, list.adapter.getData().get(0).getId());

        row(list, 0).itemView.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfideOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("orderId", 0));

        // The refund button leads to a RefundTipsDialog in the list fragment's child fragment
        // manager, tagged with its class name. The test looks it up only after the host idles.
        row(list, 0).itemView.findViewById(R.id.tv_refund_application).performClick();
        WujiaServerHost.idle();
        RefundTipsDialog tips = (RefundTipsDialog) list.getChildFragmentManager().findFragmentByTag("RefundTipsDialog");
        // Choosing refund in the tips dialog leads to BeginOrderRefundActivity. The order id goes
        // in as an int extra and the teacher id as a string extra.
        tips.getView().findViewById(R.id.refund).performClick();
        WujiaServerHost.idle();
        Intent refund = shadowOf(app).getNextStartedActivity();
        assertEquals(BeginOrderRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(2, refund.getIntExtra("id", 0));
        assertEquals("2", refund.getStringExtra("teacherId"));

        // Closing is confirmed in two steps: first the adapter data for row 1 must reach status 5,
        // then the rebound row must show the closed text.
        row(list, 1).itemView.findViewById(R.id.tv_close_order).performClick(); // order 1, unpaid
        WujiaServerHost.waitFor(() -> list.adapter.getData().get(1).getOrderServeStatus() == 5);
        // The row is fetched again after the data change so that the text comes from the rebound
        // holder.
        assertEquals("已关闭", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void theListenersSupervisionOrdersOpenTheOrderFromTheServer() throws Exception {
        WujiaServerHost.signInUserTwo(app);
        ConsultOrderActivity activity = WujiaServerHost.open(app, "/wujia/mine/listener/consultorder", ConsultOrderActivity.class);
        ConfideOrderListFragment list = activity.listFragment;
        WujiaServerHost.waitFor(() -> list.adapter.getData().size() > 0);
        assertEquals(1, list.adapter.getData().size());
        // User two has one supervision order, and its action button shows the expected label.
        assertEquals("去督导", ((TextView) row(list, 0).itemView.findViewById(R.id.operationTv)).getText().toString());

        row(list, 0).itemView.performClick();
        WujiaServerHost.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records a started activity but does not launch it, so the test builds
        // ConsultOrderDetailsActivity itself from the recorded intent.
        ConsultOrderDetailsActivity details = Robolectric.buildActivity(ConsultOrderDetailsActivity.class, intent).setup().get();
        // orderDetail becomes non-null once the details answer is bound; only then is the order
        // number read.
        WujiaServerHost.waitFor(() -> details.orderDetail != null);
        assertEquals("SN0005", details.orderNumTv.getText().toString());
    }
}
