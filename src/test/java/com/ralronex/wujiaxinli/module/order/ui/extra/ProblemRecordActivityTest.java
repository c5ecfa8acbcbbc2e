/*
 * Saves a problem record for order 4 as user two, then opens the same route again to see it
 * reloaded. The first open starts with an empty content field. The three fields are filled and
 * confirmed, and the activity finishing marks the save as done. The second open waits for content
 * to arrive and compares all three fields with what was typed.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The supervision problem record (/wujia/mine/supervision/problemrecord): saved, then shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProblemRecordActivityTest {

    private static final String PATH = "/wujia/mine/supervision/problemrecord";
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserTwo(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void aSavedRecordIsShownAgain() throws Exception {
        ProblemRecordActivity first = WujiaServerHost.open(app,
                ARouter.getInstance().build(PATH).withInt("orderId", 4), ProblemRecordActivity.class);
        WujiaServerHost.idle();
        // No record exists yet for order 4, so the content field starts empty.
        assertEquals("", first.contentEt.getText().toString());
        first.contentEt.setText("倾听师难以结束通话");
        first.analysisEt.setText("边界不清");
        first.processEt.setText("演练结束语");
        first.findViewById(R.id.confirmTv).performClick();
        // isFinishing turning true marks that the save was answered.
        WujiaServerHost.waitFor(first::isFinishing);
        assertTrue(first.isFinishing());

        ProblemRecordActivity again = WujiaServerHost.open(app,
                ARouter.getInstance().build(PATH).withInt("orderId", 4), ProblemRecordActivity.class);
        // Content arriving in contentEt means the saved record has loaded. The other two fields
        // are compared after that.
        WujiaServerHost.waitFor(() -> again.contentEt.length() > 0);
        assertEquals("倾听师难以结束通话", again.contentEt.getText().toString());
        assertEquals("边界不清", again.analysisEt.getText().toString());
        assertEquals("演练结束语", again.processEt.getText().toString());
    }
}
