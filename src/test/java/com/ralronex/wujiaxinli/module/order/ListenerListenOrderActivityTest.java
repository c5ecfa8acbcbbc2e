/*
 * Exercises the listener's order pages as seed user 2. Each tab of the listen-order page has its
 * own ListenOrderListFragment list, and the supervision order page lists its single order. The
 * buttons on a row start the chat, summary and problem record pages with the expected extras. The
 * page helper picks a tab's fragment from whichever of the two activities it is given, and each
 * test waits on that fragment's adapter before reading rows.
 */
package com.ralronex.wujiaxinli.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.listener.ChatActivity;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.order.ui.ListenOrderListFragment;
import com.ralronex.wujiaxinli.module.order.ui.extra.ConclusionActivity;
import com.ralronex.wujiaxinli.module.order.ui.extra.ProblemRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** The listener's orders (/wujia/mine/listener/listenorder and the supervision orders): one list per tab, rows' buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerListenOrderActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        // seed user 2 takes the orders as listener
        UserSession.setToken("token-user-2");
        UserSession.saveUser(app, new Gson().fromJson("{\"userId\":2,\"userType\":2,\"orderReceive\":1,"
                + "\"mobile\":\"13800000002\",\"userNickname\":\"倾听师二\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private static ListenOrderListFragment page(androidx.fragment.app.FragmentActivity activity, int index) {
        // Any activity that is not a ListenerListenOrderActivity is cast to
        // SupervisionOrderActivity, so passing another type fails with a ClassCastException.
        return (ListenOrderListFragment) ((activity instanceof ListenerListenOrderActivity)
                ? ((ListenerListenOrderActivity) activity).fragments.get(index)
                : ((SupervisionOrderActivity) activity).fragments.get(index));
    }

    @Test
    public void eachTabListsItsListenOrders() throws Exception {
        ListenerListenOrderActivity activity = WujiaServerHost.open(app, "/wujia/mine/listener/listenorder", ListenerListenOrderActivity.class);
        ListenOrderListFragment all = page(activity, 0);
        WujiaServerHost.waitFor(() -> all.adapter != null && all.adapter.getData().size() > 0);
        // The all tab holds three orders, while the tab at index 2 checked below holds just order
        // 3.
        assertEquals(3, all.adapter.getData().size());

        activity.viewPager.setCurrentItem(2);
        ListenOrderListFragment noSummary = page(activity, 2);
        WujiaServerHost.waitFor(() -> noSummary.adapter != null && noSummary.adapter.getData().size() > 0);
        assertEquals(1, noSummary.adapter.getData().size());
        assertEquals(3, noSummary.adapter.getData().get(0).getId());
    }

    @Test
    public void theSupervisionPageListsTheSupervisionOrders() throws Exception {
        SupervisionOrderActivity activity = WujiaServerHost.open(app, "/wujia/mine/supervision/order", SupervisionOrderActivity.class);
        ListenOrderListFragment all = page(activity, 0);
        WujiaServerHost.waitFor(() -> all.adapter != null && all.adapter.getData().size() > 0);
        assertEquals(1, all.adapter.getData().size());
        assertEquals(4, all.adapter.getData().get(0).getId());
    }

    @Test
    public void rowButtonsOpenTheChatTheSummaryAndTheProblemRecord() throws Exception {
        ListenerListenOrderActivity listen = WujiaServerHost.open(app, "/wujia/mine/listener/listenorder", ListenerListenOrderActivity.class);
        ListenOrderListFragment all = page(listen, 0);
        WujiaServerHost.waitFor(() -> all.adapter != null && all.adapter.getData().size() > 0);
        // Measuring and laying out the list at 1080 by 1920 makes it bind holders, so position 2
        // can be fetched.
        all.recyclerView.measure(0, 0);
        all.recyclerView.layout(0, 0, 1080, 1920);
        View first = all.recyclerView.findViewHolderForAdapterPosition(2).itemView; // order 1, waiting: 再次聊天
        first.findViewById(R.id.toTalkTv).performClick();
        // Intents are taken from the application's shadow. Each getNextStartedActivity call
        // removes the one it returns, so the summary intent below is the next one after the chat.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the order id as the String extra "id", whereas the summary and problem
        // record pages receive it as the int extra "orderId".
        assertEquals("1", chat.getStringExtra("id"));
        // the chat is with the client's IM account, not the one their profile's page names
        assertEquals("im-user-1", chat.getStringExtra("im_id"));
        first.findViewById(R.id.operationTv).performClick();
        Intent summary = shadowOf(app).getNextStartedActivity();
        assertEquals(ConclusionActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(1, summary.getIntExtra("orderId", 0));

        SupervisionOrderActivity supervision = WujiaServerHost.open(app, "/wujia/mine/supervision/order", SupervisionOrderActivity.class);
        ListenOrderListFragment orders = page(supervision, 0);
        WujiaServerHost.waitFor(() -> orders.adapter != null && orders.adapter.getData().size() > 0);
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 1080, 1920);
        // Row 0 of the supervision list is order 4, the only order that page lists here.
        orders.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recordTv).performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("orderId", 0));
    }
}
