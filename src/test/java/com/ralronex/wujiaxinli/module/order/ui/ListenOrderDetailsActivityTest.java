/*
 * Opens two order-detail screens as user two, each through an ARouter postcard carrying an
 * orderId. Each test waits for the order number to be rendered, checks the shown text, clicks the
 * operation button, and then checks the activity Robolectric recorded as started next. Order 3 on
 * the listener's side leads to ConclusionActivity with roleType 1. Order 4 on the supervisor's
 * side leads to ProblemRecordActivity.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.order.ui.extra.ConclusionActivity;
import com.ralronex.wujiaxinli.module.order.ui.extra.ProblemRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** An order's details on the listener's side (listenerOrderDetails) and the supervisor's (supervisionOrderDetails). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenOrderDetailsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserTwo(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void theListenersOrderLeadsToItsSummaryAndTheSupervisorsToItsRecord() throws Exception {
        ListenOrderDetailsActivity listen = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/listener/listenerOrderDetails").withInt("orderId", 3),
                ListenOrderDetailsActivity.class);
        // orderNumTv stays empty until the details answer is bound, so a length above zero means
        // the page has been filled.
        WujiaServerHost.waitFor(() -> listen.orderNumTv.length() > 0);
        assertEquals("SN0003", listen.orderNumTv.getText().toString());
        assertEquals("userNickName 3", listen.userNameTv.getText().toString());
        assertEquals("填写小结", listen.operationTv.getText().toString());
        listen.operationTv.performClick();
        Intent summary = shadowOf(app).getNextStartedActivity();
        assertEquals(ConclusionActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(3, summary.getIntExtra("orderId", 0));
        // roleType 1 is the extra that ConclusionActivityTest passes to open the summary in
        // writing mode.
        assertEquals(1, summary.getIntExtra("roleType", 0));

        // This screen opens after the summary intent has already been taken, so the next
        // getNextStartedActivity returns the record intent.
        SupervisionOrderDetailsActivity supervision = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/supervision/supervisionOrderDetails").withInt("orderId", 4),
                SupervisionOrderDetailsActivity.class);
        WujiaServerHost.waitFor(() -> supervision.orderNumTv.length() > 0);
        assertEquals("SN0004", supervision.orderNumTv.getText().toString());
        assertEquals("问题记录", supervision.operationTv.getText().toString());
        supervision.operationTv.performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemRecordActivity.class.getName(), record.getComponent().getClassName());
        // The record intent carries the same orderId the supervisor's page was opened with.
        assertEquals(4, record.getIntExtra("orderId", 0));
    }
}
