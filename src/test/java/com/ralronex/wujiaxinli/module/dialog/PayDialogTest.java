/*
 * Tests the talk-coupon pay sheet for listener 2 while signed in as user one against the local
 * server. A shared helper builds and shows the sheet, then waits for the coupon count the server
 * supplies. One test pays once and checks the success callback, the toast and the dismissal. The
 * other reseeds the server with two coupons and taps OK twice in a row. It then opens a fresh
 * sheet to confirm that the count fell by exactly one and that the callback ran only once.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;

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

import server.ReplacementServer;

/** Paying a listener's order with a talk coupon: the coupons the server counts, then the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayDialogTest {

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
    public void payingWithACouponCreatesTheOrderAndTellsTheListener() throws Exception {
        WujiaDialogHost host = new WujiaDialogHost();
        List<String> paid = new ArrayList<>();
        PayDialog dialog = shownWithItsCoupons(host, paid);
        // The count text holds the number of coupons the server reports for this listener, here 1.
        TextView count = dialog.findViewById(R.id.couponsCountTv);
        assertEquals("当前倾诉券数量1张", count.getText().toString());
        assertEquals("15分钟", ((TextView) dialog.findViewById(R.id.timeTv)).getText().toString());
        dialog.findViewById(R.id.okBtn).performClick();
        // The order is created through a server round trip, so the test polls until the success
        // callback has added "paid".
        WujiaServerHost.waitFor(() -> !paid.isEmpty());
        assertEquals(List.of("paid"), paid);
        // After success the dialog shows a toast and closes itself.
        assertEquals("支付成功", WujiaDialogHost.lastToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoQuickTapsMakeOneOrder() throws Exception {
        // user 1 has two talk coupons for listener 2 (the server is started again on its port with them)
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the first entry of data.coupon is changed; setting its couponNum to 2 gives user
        // one two coupons.
        seed.getAsJsonObject("data").getAsJsonArray("coupon").get(0).getAsJsonObject().addProperty("couponNum", 2);
        // The port is taken from the current server url, so the app's configured address reaches
        // the restarted server holding the edited seed.
        ReplacementServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)),
                URI.create(ReplacementServer.url()).getPort());
        WujiaDialogHost host = new WujiaDialogHost();
        List<String> paid = new ArrayList<>();
        PayDialog dialog = shownWithItsCoupons(host, paid);
        TextView count = dialog.findViewById(R.id.couponsCountTv);
        assertEquals("当前倾诉券数量2张", count.getText().toString());

        // Both taps land before any reply arrives; the assertions below show that only one order
        // is created.
        dialog.findViewById(R.id.okBtn).performClick();
        dialog.findViewById(R.id.okBtn).performClick();
        // Once one payment has completed, any second request would also have had time to reach the
        // server before the recount below.
        WujiaServerHost.waitFor(() -> !paid.isEmpty());

        // the server has used one coupon: a new pay sheet counts one left
        PayDialog again = shownWithItsCoupons(host, paid);
        // A count of 1 from a freshly loaded sheet shows that the server used exactly one of the
        // two coupons.
        assertEquals("当前倾诉券数量1张", ((TextView) again.findViewById(R.id.couponsCountTv)).getText().toString());
        assertEquals(List.of("paid"), paid);
    }

    /** Shows the pay sheet for listener 2 and waits for its coupon count; a payment adds "paid". */
    private PayDialog shownWithItsCoupons(WujiaDialogHost host, List<String> paid) throws Exception {
        // The listener is built from JSON with id 2 and userType 1; other fields keep Gson's
        // defaults.
        TeacherInfoBean teacher = new Gson().fromJson("{\"id\":2,\"userType\":1}", TeacherInfoBean.class);
        // host.activity fills both of the first two constructor arguments, and the lambda is the
        // success callback that records "paid".
        PayDialog dialog = new PayDialog(host.activity, host.activity, R.style.CommonDialogStyle, () -> paid.add("paid"), teacher);
        dialog.show();
        TextView count = dialog.findViewById(R.id.couponsCountTv);
        // The helper returns only after the count text is non-empty, so callers can read the count
        // at once.
        WujiaServerHost.waitFor(() -> count.getText().length() > 0);
        return dialog;
    }
}
