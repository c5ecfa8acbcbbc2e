/*
 * Binds rows of four order adapters directly, without a RecyclerView, and checks how each order's
 * status and flags decide which buttons show and how durations read. Listener rows offer a call
 * back while waiting and the summary once ended. Confide rows stay usable for this app's orders
 * and turn read-only for another app's. Supervision rows offer their action while waiting.
 */
package com.ralronex.wujiaxinli.module.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderListResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.pickmedia.AppConfig;

/** The order rows: the state decides which actions each row offers, and time left reads by type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRowsTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final FrameLayout parent = new FrameLayout(app);
    private final Gson gson = new Gson();

    /**
     * Holders use view type 0 and are bound by position, so each test reads views straight from
     * the holder.
     */
    private <T> BaseViewHolder bind(BaseQuickAdapter<T, BaseViewHolder> adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(BaseViewHolder holder, int id) {
        return ((TextView) holder.getView(id)).getText().toString();
    }

    @Test
    public void listenerOrderOffersCallBackWhileWaitingAndTheSummaryOnceEnded() {
        List<OrderListResponse.Order> orders = List.of(
                gson.fromJson("{\"userNickName\":\"小周\",\"orderServeStatus\":1,\"showCallBack\":1,\"serviceType\":0,\"productType\":0,\"orderServeRemainDuration\":125}", OrderListResponse.Order.class),
                gson.fromJson("{\"userNickName\":\"小吴\",\"orderServeStatus\":3,\"summaryStatus\":1,\"serviceType\":1,\"primaryType\":1,\"orderServeRemainDuration\":172800}", OrderListResponse.Order.class));
        ListenOrderRecyclerAdapter adapter = new ListenOrderRecyclerAdapter(orders);
        BaseViewHolder waiting = bind(adapter, 0);
        assertEquals("小周", text(waiting, R.id.titleTv));
        // Status 1 with showCallBack 1 labels the talk button "回拨" and hides the operation button
        // while keeping its space.
        assertEquals("回拨", text(waiting, R.id.toTalkTv));
        assertEquals(View.INVISIBLE, waiting.getView(R.id.operationTv).getVisibility());
        // 125 seconds reads as 2分05秒, since 125 = 2 × 60 + 5 and seconds are padded to two digits.
        // In this adapter, serviceType 0 gives the 语音 prefix.
        assertEquals("语音服务订单 剩余时长2分05秒", text(waiting, R.id.contentTv));
        BaseViewHolder ended = bind(adapter, 1);
        // Status 3 removes the talk button, and with summaryStatus 1 the row offers "查看小结".
        assertEquals(View.GONE, ended.getView(R.id.toTalkTv).getVisibility());
        assertEquals(View.VISIBLE, ended.getView(R.id.operationTv).getVisibility());
        assertEquals("查看小结", text(ended, R.id.operationTv));
        // 172800 seconds is exactly 2 × 86400, so the remainder reads in days as 2天.
        assertTrue(text(ended, R.id.contentTv).endsWith("剩余时长2天"));
    }

    @Test
    public void consultOrderFromAnotherAppIsReadOnly() {
        // initDefault is called before getAppVersion, whose result is written into the first
        // order's bizSourceApp.
        AppConfig.initDefault(app);
        List<ConsultOrderListResponse.ConsultOrder> orders = List.of(
                gson.fromJson("{\"teacherNickName\":\"林老师\",\"orderServeStatus\":2,\"showRefund\":1,\"orderPayPrice\":\"49.9\",\"bizSourceApp\":\"" + AppConfig.getAppVersion() + "\"}", ConsultOrderListResponse.ConsultOrder.class),
                gson.fromJson("{\"teacherNickName\":\"王老师\",\"orderServeStatus\":2,\"showRefund\":1,\"bizSourceApp\":\"other\"}", ConsultOrderListResponse.ConsultOrder.class));
        ConfideOrderRecyclerAdapter adapter = new ConfideOrderRecyclerAdapter(orders);
        BaseViewHolder own = bind(adapter, 0);
        // orderPayPrice "49.9" is shown unchanged.
        assertEquals("49.9", text(own, R.id.tv_price));
        assertEquals(View.VISIBLE, own.getView(R.id.tv_refund_application).getVisibility());
        assertTrue(own.itemView.isEnabled());
        BaseViewHolder other = bind(adapter, 1);
        // A bizSourceApp naming another app disables the whole row and hides refund, even though
        // showRefund is 1.
        assertFalse(other.itemView.isEnabled());
        assertEquals(View.INVISIBLE, other.getView(R.id.tv_refund_application).getVisibility());
    }

    @Test
    public void supervisionOrderWaitingForServiceOffersToGoSupervise() {
        List<ConsultOrderListResponse.ConsultOrder> orders = List.of(
                gson.fromJson("{\"teacherNickName\":\"督导张\",\"orderServeStatus\":1,\"serviceType\":0,\"orderServeUsedDuration\":0,\"orderServeDuration\":30}", ConsultOrderListResponse.ConsultOrder.class));
        BaseViewHolder row = bind(new ConsultOrderRecyclerAdapter(orders), 0);
        // Status 1 on a consult order offers "去督导" and the close button. In this adapter
        // serviceType 0 reads as 通话, and the duration is orderServeDuration 30 with none used.
        assertEquals("去督导", text(row, R.id.operationTv));
        assertEquals(View.VISIBLE, row.getView(R.id.tv_close_order).getVisibility());
        assertEquals("通话服务订单 时长30分钟", text(row, R.id.contentTv));
    }

    @Test
    public void supervisorOrderOffersTheCallOnlyWhileWaiting() {
        List<OrderListResponse.Order> orders = List.of(
                gson.fromJson("{\"userNickName\":\"咨询师李\",\"orderServeStatus\":1,\"orderServeDuration\":45}", OrderListResponse.Order.class),
                gson.fromJson("{\"userNickName\":\"咨询师赵\",\"orderServeStatus\":2}", OrderListResponse.Order.class));
        SupervisionOrderRecyclerAdapter adapter = new SupervisionOrderRecyclerAdapter(orders);
        BaseViewHolder waiting = bind(adapter, 0);
        assertEquals(View.VISIBLE, waiting.getView(R.id.toTalkTv).getVisibility());
        // The duration of 45 comes from orderServeDuration.
        assertEquals("通话服务订单 时长45分钟", text(waiting, R.id.contentTv));
        // Status 2 drops the call button from layout.
        assertEquals(View.GONE, bind(adapter, 1).getView(R.id.toTalkTv).getVisibility());
    }
}
