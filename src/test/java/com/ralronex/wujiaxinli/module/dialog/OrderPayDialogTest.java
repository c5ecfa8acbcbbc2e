/*
 * Runs three pay-way dialogs that share one recording callback, with no server involved. The first
 * is preselected with SECOND_PAY_TYPE and paid straight away. The second has no preset; the test
 * taps its second row, then pays. The third is closed with the close mark. The shared list lets
 * the test check the order of every payType and cancel report.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pay.PayInfo2;

/** Choosing how to pay an order: the price shown, the way preselected by the pay info, the pick or the close. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderPayDialogTest {

    @Test
    public void paysWithTheWayPreselectedOrPickedAndCancelsOnClose() {
        WujiaDialogHost host = new WujiaDialogHost();
        List<String> calls = new ArrayList<>();
        // One callback is reused by all three dialogs, so calls accumulates across them in order.
        OrderPayDialog.PayCallback callback = new OrderPayDialog.PayCallback() {
            @Override
            public void onPaySelected(int payType) {
                calls.add("pay " + payType);
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        OrderPayDialog dialog = OrderPayDialog.newInstance(PayInfo2.builder().setPrice(70).setPayType(PayInfo2.SECOND_PAY_TYPE));
        dialog.setCallback(callback);
        host.show(dialog);
        // The price 70 is shown as "70.0", rendered as a floating-point value.
        assertEquals("70.0", host.text(dialog, R.id.tv_price));
        host.click(dialog, R.id.tv_pay);
        // With SECOND_PAY_TYPE preselected, pressing pay reports payType 1 and dismisses the
        // dialog.
        assertEquals(List.of("pay 1"), calls);
        assertFalse(host.showing(dialog));

        OrderPayDialog other = OrderPayDialog.newInstance(PayInfo2.builder().setPrice(70));
        other.setCallback(callback);
        host.show(other);
        // The list is laid out by hand so that its rows exist; the row at index 1 then reports the
        // same payType 1 as the preset did.
        other.recyclerView.measure(0, 0);
        other.recyclerView.layout(0, 0, 1080, 400);
        other.recyclerView.getChildAt(1).performClick();
        host.click(other, R.id.tv_pay);
        assertEquals(List.of("pay 1", "pay 1"), calls);

        OrderPayDialog closed = OrderPayDialog.newInstance(PayInfo2.builder().setPrice(70));
        closed.setCallback(callback);
        host.show(closed);
        // The close mark reports cancel rather than a pay type.
        host.click(closed, R.id.iv_close);
        assertEquals(List.of("pay 1", "pay 1", "cancel"), calls);
    }
}
