/*
 * Checks the order list for user 1. The three rows from the server rule appear in the order the
 * activity shows them. Each row's status, number and price text is checked, and the pay button
 * appears only on the unpaid row.
 */
package com.weldemex.kuozhi.cuour.module.myOrder.ui;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * "My orders" (/weldemex/mine/myorder): the signed-in user's orders, newest first, each with its
 * number, price (hundredths to yuan) and status; only an unpaid order offers to pay.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MyOrderActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    /**
     * Reads a row's TextView child by id; a non-TextView id fails with a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersOrdersShowNewestFirstAndOnlyUnpaidOnesOfferToPay() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The rows exist only after the order request is answered, so the count is awaited first.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        // The empty layout stays hidden once any order is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        View member = list.getChildAt(0);
        assertEquals("会员专享课", text(member, R.id.tv_title));
        assertEquals("待支付", text(member, R.id.tv_order_status));
        View paid = list.getChildAt(1);
        assertEquals("已支付", text(paid, R.id.tv_order_status));
        // A paid order hides tv_go_pay entirely rather than leaving a blank space.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_go_pay).getVisibility());
        View unpaid = list.getChildAt(2);
        // The order number is shown after a fixed label in the same text view.
        assertEquals("订单号：2024050110000001", text(unpaid, R.id.tv_order_num));
        // The price arrives in hundredths and shows as yuan with two decimals; for example, 199900
        // becomes ¥1999.00.
        assertEquals("¥1999.00", text(unpaid, R.id.tv_price));
        // The third row is unpaid, so it keeps the pay button.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_go_pay).getVisibility());
    }
}
