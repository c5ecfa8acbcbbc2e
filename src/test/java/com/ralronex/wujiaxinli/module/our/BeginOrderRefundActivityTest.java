/*
 * Asks for a refund of order 1 with teacher 2 as user one, using the same extra names and types
 * that ConfideOrderActivityTest reads from the refund intent. The test waits for the three refund
 * causes to load and checks that submit starts disabled. It selects the second cause and types a
 * reason that is too short, which gives the minimum-length toast. It then types a longer reason
 * and waits for the activity to finish with a success toast.
 */
package com.ralronex.wujiaxinli.module.our;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Asking for an order's refund (/wujia/mine/beginorderrefund): a cause and at least five words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeginOrderRefundActivityTest {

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
    public void refundNeedsACauseAndFiveWordsThenIsSent() throws Exception {
        BeginOrderRefundActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/mine/beginorderrefund").withInt("id", 1).withString("teacherId", "2"),
                BeginOrderRefundActivity.class);
        RecyclerView causes = activity.findViewById(R.id.recyclerView);
        WujiaServerHost.waitFor(() -> causes.getAdapter().getItemCount() > 0);
        assertEquals(3, causes.getAdapter().getItemCount());
        // Submit starts disabled, before any cause is chosen.
        assertFalse(activity.submitButton.isEnabled());

        // Measuring and laying out create the cause rows' holders so that position 1 can be
        // clicked.
        causes.measure(0, 0);
        causes.layout(0, 0, 1080, 1920);
        causes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        WujiaServerHost.idle();
        // Laid out again after selection, so the row at position 1 is rebound before its
        // et_content field is fetched.
        causes.layout(0, 0, 1080, 1920);
        EditText details = causes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_content);
        details.setText("太短");
        // Submit is now enabled, but the two-character text is below the five-character minimum,
        // so pressing it only gives the toast.
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        assertEquals("请填写最少5个字的内容", WujiaDialogHost.lastToast());
        // Position 1 maps to cause id 2, and the selection is kept after the rejected submit.
        assertEquals(2, activity.causeAdapter.getSelectedCauseId());

        // This text passes the length check, so the submit is sent and the activity finishes with
        // the success toast.
        details.setText("回复很慢，也不够耐心");
        activity.submitButton.performClick();
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("success", WujiaDialogHost.lastToast());
    }
}
