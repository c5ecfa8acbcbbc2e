/*
 * Checks the confide order details screen for order 1 of user one, opened through an ARouter
 * postcard that carries orderId. The first test reads the fields of an unpaid order and presses
 * pay. It expects a failure toast while the pay area stays visible. The second test restarts the
 * stub server with a seed whose order-info route answers with null data, then posts an EventBus
 * event that makes the page reload. It checks that the page keeps its earlier text and that no
 * error reaches RxJava's global handler.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import event.EventMessage;
import io.reactivex.plugins.RxJavaPlugins;
import server.ReplacementServer;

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
        // Fields are read only after orderDetail is set, that is, after the first details answer
        // has been bound.
        WujiaServerHost.waitFor(() -> activity.orderDetail != null);
        assertEquals("未支付", activity.orderStatusTv.getText().toString());
        assertEquals("SN0001", ((TextView) activity.findViewById(R.id.orderNum)).getText().toString());
        assertEquals("￥79.00", activity.orderPayPriceTv.getText().toString());
        // For an unpaid order the pay container is shown and the comment button is hidden.
        assertEquals(View.VISIBLE, activity.payContainer.getVisibility());
        assertEquals(View.GONE, activity.goCommentTv.getVisibility());

        // Pressing tv_save starts payment. Here it ends in the failure toast, and the order stays
        // unpaid on screen.
        activity.findViewById(R.id.tv_save).performClick();
        WujiaServerHost.waitFor(() -> "支付失败".equals(WujiaDialogHost.lastToast()));
        assertEquals("支付失败", WujiaDialogHost.lastToast());
        assertEquals(View.VISIBLE, activity.payContainer.getVisibility());
    }

    @Test
    public void aReloadAnsweredWithoutDataKeepsTheScreen() throws Exception {
        ConfideOrderDetailsActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId", 1), ConfideOrderDetailsActivity.class);
        // The first load must finish first; otherwise a null orderDetail later could not be told
        // apart from a page that never loaded.
        WujiaServerHost.waitFor(() -> activity.orderDetail != null);

        // the server (started again on its port) now answers the order's details with success and no data
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the /order/getConsultOrderInfo route changes: do is set to show and data to
        // JsonNull, so its success answer carries null data. All other seeded routes stay as they
        // are.
        for (JsonElement route : seed.getAsJsonArray("routes")) {
            if ("/order/getConsultOrderInfo".equals(route.getAsJsonObject().get("path").getAsString())) {
                route.getAsJsonObject().addProperty("do", "show");
                route.getAsJsonObject().add("data", JsonNull.INSTANCE);
            }
        }
        // The new server takes the port from ReplacementServer.url(), so the address the app
        // already uses reaches the restarted server.
        ReplacementServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)),
                URI.create(ReplacementServer.url()).getPort());
        // an order changed elsewhere: the page loads its order again (a throw in the answer's
        // callback goes to RxJava's error handler, which on a device ends the app)
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected instead of going to the default handler, so a throw from the
        // answer's callback becomes an entry that fails the empty-list assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // orderDetail turning null shows that the reload's null-data answer was applied.
            EventBus.getDefault().post(new EventMessage<>(10026));
            WujiaServerHost.waitFor(() -> activity.orderDetail == null);
        } finally {
            // The reset runs in finally, so the collecting handler is removed even if waitFor
            // throws.
            RxJavaPlugins.reset();
        }

        // An empty list prints as [], so any collected throwable shows in the failure message. The
        // status text still showing its earlier value proves that the screen kept its content.
        assertEquals("[]", crashes.toString());
        assertEquals("未支付", activity.orderStatusTv.getText().toString());
    }
}
