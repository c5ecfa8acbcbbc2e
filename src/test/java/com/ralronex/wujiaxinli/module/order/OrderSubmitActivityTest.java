/*
 * Walks through the two order submission pages as user one. On the order page it reads prices,
 * switches goods, is stopped until the agreement is accepted, pays through the OrderPayDialog
 * sheet, and follows the unpaid order to its details page and to the confide order list.
 * WujiaServerHost.lastOrder exposes the submitted fields. On the practice page it checks the
 * minutes left and consumed, and that submitting keeps the page open with a WeChat toast.
 */
package com.ralronex.wujiaxinli.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.dialog.OrderPayDialog;
import com.ralronex.wujiaxinli.module.order.ui.ConfideOrderActivity;
import com.ralronex.wujiaxinli.module.order.ui.ConfideOrderDetailsActivity;

import java.lang.reflect.Field;

import app.util.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The order page (/wujia/ordersubmit): prices from the counsellor's goods, the agreement, and an order that stays unpaid without WeChat;
 * the practice page (/wujia/exercisedordersubmit): the minutes left and the chosen length, paid through WeChat (not on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderSubmitActivityTest {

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

    /** The click guard drops a tap within half a second of the last one (of any test). */
    private static void allowNextTap() throws Exception {
        // lastClickTime is private on the ClickGuard singleton, so reflection resets it to 0. The
        // next tap then comes far more than half a second after the recorded one and is not
        // dropped.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickGuard.getInstance(), 0L);
    }

    private static void click(RecyclerView list, int position) {
        // The list scrolls first, then measures with an exact 1080 width and at most 1920 height,
        // so it binds a holder for that position. This keeps findViewHolderForAdapterPosition from
        // returning null before the click.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pricesTheChosenGoodsAndSubmitsAnUnpaidOrder() throws Exception {
        OrderSubmitActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/ordersubmit").withString("id", "2"), OrderSubmitActivity.class);
        WujiaServerHost.waitFor(() -> activity.produceResult != null);
        assertEquals("倾听师二", activity.teacherNameText.getText().toString());
        // the server's selected single session: 68 of 88, 30 minutes
        assertEquals("￥68.00/30分钟", activity.totalPriceText.getText().toString());
        // The discount of 20.00 is 88 minus 68.
        assertEquals("已优惠￥20.00", activity.salePriceText.getText().toString());
        assertEquals(1, activity.packageAdapter.getItemCount());

        click(activity.voiceRecycler, 1);
        // Tapping row 1 reprices the order to 128 for 60 minutes and clears row 0's select flag.
        assertEquals("￥128.00/60分钟", activity.totalPriceText.getText().toString());
        assertEquals(0, activity.voiceAdapter.getData().get(0).getSelect());

        // the agreement must be answered first
        allowNextTap();
        activity.toPayButton.performClick();
        assertEquals("请选择安禾服务适用情况须知", WujiaDialogHost.lastToast());

        // allowNextTap comes before each toPayButton tap because the two taps follow each other
        // closely within one test.
        activity.acceptServiceView.performClick();
        allowNextTap();
        activity.toPayButton.performClick();
        // the pay sheet: Alipay is chosen and paid
        WujiaServerHost.idle();
        OrderPayDialog sheet = (OrderPayDialog) activity.getSupportFragmentManager().findFragmentByTag("OrderPayDialog");
        // Row 1 of the pay sheet is chosen, and the recorded order shows payType "1" for it.
        click(sheet.recyclerView, 1);
        sheet.payButton.performClick();
        // peekNextStartedActivity waits for the details intent without consuming it, so
        // getNextStartedActivity below still returns that intent.
        WujiaServerHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("未安装微信", WujiaDialogHost.lastToast());
        assertEquals("1", WujiaServerHost.lastOrder().get("payType").getAsString());
        // the order is the chosen goods' with the counsellor of the page
        assertEquals("128.0 2 倾听师二", WujiaServerHost.lastOrder().get("orderProPrice").getAsString() + " "
                + WujiaServerHost.lastOrder().get("teacherId").getAsString() + " " + WujiaServerHost.lastOrder().get("userName").getAsString());

        // the order was made and is left unpaid: the page hands over to its details
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfideOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Only a lower bound on the new order id is checked, so the test does not depend on the
        // exact id given to it.
        assertTrue(details.getIntExtra("orderId", 0) > 4);
        assertTrue(activity.isFinishing());

        // 我的倾诉 lists it first as the app's own order: the counsellor's name, 去支付 and 关闭订单
        ConfideOrderActivity mine = WujiaServerHost.open(app, "/wujia/mine/confide/order", ConfideOrderActivity.class);
        WujiaServerHost.waitFor(() -> mine.listFragment.adapter.getData().size() > 0);
        mine.listFragment.recyclerView.measure(0, 0);
        mine.listFragment.recyclerView.layout(0, 0, 1080, 1920);
        View row = mine.listFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        TextView pay = row.findViewById(R.id.operationTv);
        assertEquals("倾听师二 去支付", ((TextView) row.findViewById(R.id.titleTv)).getText() + " " + pay.getText());
        // isShown holds only if the view and all its ancestors are visible and attached, which is
        // why the list was laid out above.
        assertTrue(pay.isShown() && row.findViewById(R.id.tv_close_order).isShown() && row.isEnabled());
    }

    @Test
    public void thePracticePageShowsTheMinutesLeftAndTheChosenLengthAndNeedsWeChatToPay() throws Exception {
        OrderSubmitExercisedActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/exercisedordersubmit").withString("id", "4"), OrderSubmitExercisedActivity.class);
        WujiaServerHost.waitFor(() -> activity.produceResult != null);
        assertEquals("userNickname 1", activity.teacherName.getText().toString());
        assertEquals("1 分钟", activity.remainingMinutes.getText().toString());
        // the server's selected length
        assertEquals("goodsTitle 1", activity.selectedGoodsTitle.getText().toString());
        assertEquals("消耗 30 分钟", activity.consumedMinutes.getText().toString());

        // Row 1 switches both the title and the minutes consumed, from 30 to 60.
        click(activity.voiceGoodsList, 1);
        assertEquals("goodsTitle 2", activity.selectedGoodsTitle.getText().toString());
        assertEquals("消耗 60 分钟", activity.consumedMinutes.getText().toString());

        allowNextTap();
        activity.findViewById(R.id.submitBtn).performClick();
        // The test waits for any toast, then expects the WeChat one with the page still open.
        WujiaServerHost.waitFor(() -> WujiaDialogHost.lastToast() != null);
        assertEquals("未安装微信", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());
    }
}
