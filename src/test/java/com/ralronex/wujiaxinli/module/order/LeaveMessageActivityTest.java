/*
 * Opens the leave-message page for order 5 as user one and checks its submit rule. Text made only
 * of spaces is refused with a toast and the page stays open. Real text is submitted, after which
 * the page finishes and a success toast appears.
 */
package com.ralronex.wujiaxinli.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.order.ui.extra.LeaveMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message on an order (/wujia/mine/listener/leavemessage, as the message list opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaveMessageActivityTest {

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
    public void messageIsSentOnlyWhenItHasText() throws Exception {
        LeaveMessageActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/listener/leavemessage").withInt("orderId", 5),
                LeaveMessageActivity.class);
        EditText content = activity.findViewById(R.id.contentEditText);
        content.setText("   ");
        // The counter counts the three spaces as characters ("3/200"), even though the submit step
        // treats the text as empty.
        assertEquals("3/200", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());
        activity.findViewById(R.id.confirmTv).performClick();
        // The refusal toast is read right after the click with no wait, so the refusal happens
        // synchronously within the click.
        assertEquals("请输入留言内容", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());

        content.setText("谢谢老师");
        activity.findViewById(R.id.confirmTv).performClick();
        // Unlike the refusal, success is waited for, so the finish and the "提交成功" toast may arrive
        // after the click returns.
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", WujiaDialogHost.lastToast());
    }
}
