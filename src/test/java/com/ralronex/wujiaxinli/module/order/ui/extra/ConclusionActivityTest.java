/*
 * Writes a summary for order 3 as user two with roleType 1, then opens the same route without
 * roleType and checks that the saved text comes back read-only. Both phases share the stub server,
 * so the read phase depends on the write being accepted.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The service summary (/wujia/mine/listener/conclusion): the listener writes it, the user reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConclusionActivityTest {

    private static final String PATH = "/wujia/mine/listener/conclusion";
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
    public void theListenersSummaryIsWhatTheUserReads() throws Exception {
        ConclusionActivity write = WujiaServerHost.open(app,
                ARouter.getInstance().build(PATH).withInt("orderId", 3).withInt("roleType", 1), ConclusionActivity.class);
        WujiaServerHost.idle();
        // With roleType 1 the editor is enabled for writing.
        assertTrue(write.contentEditText.isEnabled());
        // Pressing confirm with empty content gives the prompt toast.
        write.confirmTv.performClick();
        assertEquals("请输入小结内容", WujiaDialogHost.lastToast());
        write.contentEditText.setText("来访者压力较大，约定下周再聊");
        write.confirmTv.performClick();
        // isFinishing turning true marks the end of the save.
        WujiaServerHost.waitFor(write::isFinishing);
        assertTrue(write.isFinishing());

        // Without roleType the page opens for reading: the editor is disabled and the confirm
        // button is hidden.
        ConclusionActivity read = WujiaServerHost.open(app,
                ARouter.getInstance().build(PATH).withInt("orderId", 3), ConclusionActivity.class);
        WujiaServerHost.waitFor(() -> read.contentEditText.length() > 0);
        assertEquals("来访者压力较大，约定下周再聊", read.contentEditText.getText().toString());
        assertFalse(read.contentEditText.isEnabled());
        assertEquals(View.GONE, read.confirmTv.getVisibility());
    }
}
