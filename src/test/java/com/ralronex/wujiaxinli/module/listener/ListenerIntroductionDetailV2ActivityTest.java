/*
 * Opens the counsellor detail page by route with a teacherId, against the local test server with
 * user 1 signed in. The first test waits for the name, the single-price block and the comments. It
 * then taps the single-call button and expects the order page to start with the counsellor's id.
 * The second test asks for an id the server does not have and checks that the talk button leaves
 * the page open.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ralronex.wujiaxinli.module.order.OrderSubmitActivity;

import java.lang.reflect.Field;

import app.util.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The counsellor's detail page (/wujia/listener/detailv2): profile, prices and comments from the server; buying opens the order page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerIntroductionDetailV2ActivityTest {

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
    public void showsTheCounsellorAndItsBuyButtonOpensTheOrderPage() throws Exception {
        ListenerIntroductionDetailV2Activity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", "4"),
                ListenerIntroductionDetailV2Activity.class);
        TextView name = activity.findViewById(R.id.nickNameTv);
        View single = activity.findViewById(R.id.cl_single_price_container);
        RecyclerView comments = activity.findViewById(R.id.recycler_view);
        // The wait covers all three views because each is filled from the server's replies and the
        // assertions read every one of them.
        WujiaServerHost.waitFor(() -> name.length() > 0 && single.getVisibility() == View.VISIBLE
                && comments.getAdapter().getItemCount() > 0);

        assertEquals("userNickname 1", name.getText().toString());
        assertEquals("￥68.00", ((TextView) activity.findViewById(R.id.tv_single_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_package_container).getVisibility());
        assertEquals(2, comments.getAdapter().getItemCount());
        // seed counsellor 4 is followed ("1")
        assertEquals(app.getString(R.string.followed), ((TextView) activity.findViewById(R.id.tv_collection)).getText().toString());

        Field last = ClickGuard.class.getDeclaredField("lastClickTime"); // a tap of another test
        last.setAccessible(true);
        // Setting ClickGuard's lastClickTime to zero by reflection on its shared instance makes
        // the next tap count, even if another test tapped within the guard's interval.
        last.setLong(ClickGuard.getInstance(), 0L);
        activity.findViewById(R.id.iv_single_call).performClick();
        // The started activity is polled with peek, which leaves it queued, and then taken with
        // get, which removes it.
        WujiaServerHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void theTalkButtonDoesNothingWhileTheCounsellorIsUnknown() throws Exception {
        // the server has no counsellor 99, so the page never gets its info
        ListenerIntroductionDetailV2Activity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/listener/detailv2").withString("teacherId", "99"),
                ListenerIntroductionDetailV2Activity.class);
        // The toast carrying the server's not-found message shows that the info request has failed
        // and been handled.
        WujiaServerHost.waitFor(() -> "数据不存在".equals(WujiaDialogHost.lastToast()));

        Field last = ClickGuard.class.getDeclaredField("lastClickTime"); // a tap of another test
        last.setAccessible(true);
        last.setLong(ClickGuard.getInstance(), 0L);
        // With no counsellor info loaded, the tap must not close the page; idling runs anything
        // the click queued before the check.
        activity.findViewById(R.id.talk_btn).performClick();
        WujiaServerHost.idle();
        assertFalse(activity.isFinishing());
    }
}
