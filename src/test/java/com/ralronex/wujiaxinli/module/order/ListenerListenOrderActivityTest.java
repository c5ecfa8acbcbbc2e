package com.ralronex.wujiaxinli.module.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.order.ui.ListenOrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** The listener's orders (/wujia/mine/listener/listenorder and the supervision orders): one list per tab. */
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
        return (ListenOrderListFragment) ((activity instanceof ListenerListenOrderActivity)
                ? ((ListenerListenOrderActivity) activity).fragments.get(index)
                : ((SupervisionOrderActivity) activity).fragments.get(index));
    }

    @Test
    public void eachTabListsItsListenOrders() throws Exception {
        ListenerListenOrderActivity activity = WujiaServerHost.open(app, "/wujia/mine/listener/listenorder", ListenerListenOrderActivity.class);
        ListenOrderListFragment all = page(activity, 0);
        WujiaServerHost.waitFor(() -> all.adapter != null && all.adapter.getData().size() > 0);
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
}
