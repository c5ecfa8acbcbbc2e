/*
 * Evaluates order 1 as user one, passing orderId as a string, unlike the int extras in the other
 * tests. The test waits for the listener's name and checks that sending without a level only gives
 * a prompt. It then picks very satisfied and checks that the tags and the submit area appear.
 * Finally it sends and waits for the result section, then checks the toast and which follow-up
 * buttons show.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Evaluating an order (/wujia/listener/evaluate): a satisfaction level is needed, its tags show, then the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluateActivityTest {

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
    public void aLevelIsNeededThenTheEvaluationIsSentAndTheResultShown() throws Exception {
        EvaluateActivity activity = WujiaServerHost.open(app,
                ARouter.getInstance().build("/wujia/listener/evaluate").withString("orderId", "1"), EvaluateActivity.class);
        TextView name = activity.findViewById(R.id.tv_teacher_name);
        // The name is filled from the server's answer, so the test waits for the expected text
        // before going on.
        WujiaServerHost.waitFor(() -> "倾听师二".equals(name.getText().toString()));
        assertEquals("倾听师二", name.getText().toString());

        activity.findViewById(R.id.tv_send_content).performClick();
        // No satisfaction level has been chosen yet, so sending only gives the prompt toast.
        assertEquals("请选择满意度", WujiaDialogHost.lastToast());

        activity.findViewById(R.id.iv_very_satisfied).performClick();
        TagFlowLayout tags = activity.findViewById(R.id.reason_tags);
        // Choosing very satisfied fills the tag layout with two tags and shows the submit area.
        assertEquals(2, tags.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_evaluate_container).getVisibility());

        activity.findViewById(R.id.tv_send_content).performClick();
        View result = activity.findViewById(R.id.cl_evaluate_result);
        // The result section becoming visible marks that the evaluation was answered.
        WujiaServerHost.waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("提交成功", WujiaDialogHost.lastToast());
        // After the result shows, the order-again button is visible and the change-listener button
        // is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_order_again).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_change_listener).getVisibility());
    }
}
